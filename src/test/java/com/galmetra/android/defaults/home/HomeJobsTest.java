/*
 * Exercises the home tab of IndexActivity after logging in against the server the @Before starts.
 * Checks read views by id or the driver's flat list of texts. A tap's target is checked in one of
 * two ways: by the next Intent Robolectric recorded as started, through next(), without running
 * that screen, or by settle() returning the new activity when the target must load first. The
 * sign-in test also reads the server's stored records through driver.data and relaunches the app
 * to see the saved state. The third test changes the saved cloud setting and reopens the index so
 * its menu gains an entry.
 */
package com.galmetra.android.defaults.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galmetra.android.defaults.AppDriver;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.app.mapper.CloudSetting;
import com.galmetra.android.defaults.dis.ui.DisRankListActivity;
import com.galmetra.android.defaults.els.ui.ElsIndexActivity;
import com.galmetra.android.defaults.els.ui.ElsMainActivity;
import com.galmetra.android.defaults.headline.ui.HeadlineIndexActivity;
import com.galmetra.android.defaults.index.ui.IndexActivity;
import com.galmetra.android.defaults.nc.ui.NoticeCenterActivity;
import com.galmetra.android.defaults.qrc.ui.QrcodeMainActivity;
import com.galmetra.android.defaults.see.ui.SeeMainActivity;
import com.galmetra.android.defaults.square.ui.AppSquareActivity;
import com.galmetra.android.defaults.tam.ui.TamMainFragment;
import com.galmetra.android.defaults.task.ui.TaskMainActivity;
import com.galmetra.android.defaults.tmc.ui.TmcCourseMultitaskAndDetailsActivity;
import com.galmetra.android.defaults.uc.repository.WelcomeLocalDataSource;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The home tab (HomeFragment with its banner pages, HomeBannerBarFragment): the server's banners, apps, headlines,
 * top-three ranking, today's tasks, latest courses and notices; the week's sign-in and signing today; the entries
 * each opens.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * A fresh driver per test; app is the Robolectric application whose shadow records the started
     * activities and the popup windows.
     */
    private final AppDriver driver = new AppDriver();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        // Login is left to each test because login returns the index activity the test then holds
        // on to.
        driver.startServer();
    }

    @After
    public void stopServer() {
        driver.stopServer();
    }

    @Test
    public void homeShowsTheServersDataAndItsEntriesOpen() throws Exception {
        Activity index = driver.login();
        assertTrue(index instanceof IndexActivity);
        // A single snapshot of the screen's texts; the taps further down don't refresh it, so only
        // the opening checks use it.
        List<String> texts = driver.texts();
        // the apps for the home page (not those only in the app square)
        assertTrue(texts.contains("培训活动"));
        assertTrue(texts.contains("我的考试"));
        assertFalse(texts.contains("知识库"));
        // the five latest headlines
        assertTrue(texts.contains("公司年度学习季正式启动"));
        assertFalse(texts.contains("Java编程入门课程上新"));
        // the week's top three: most online, best score, most coins
        assertEquals("王五", text(index, R.id.home_active_name));
        assertEquals("张三", text(index, R.id.home_super_scholar_name));
        assertEquals("李四", text(index, R.id.home_rich_redneck_name));
        // today's tasks: four of them with the count of the undone ones, so "more" is offered
        assertEquals("3", text(index, R.id.home_today_task_uncompleted_count_tv));
        // getChildCount counts the rows the RecyclerView has laid out, so this relies on all four
        // fitting on the default test screen; the same holds for the six latest courses below.
        assertEquals(4, ((RecyclerView) index.findViewById(R.id.home_today_task_listview)).getChildCount());
        assertEquals(View.VISIBLE, index.findViewById(R.id.home_today_task_read_more_btn).getVisibility());
        assertEquals(6, ((RecyclerView) index.findViewById(R.id.home_latest_courses_listview)).getChildCount());
        assertTrue(texts.contains("新任经理的领导力"));
        // unread notices
        assertEquals(View.VISIBLE, index.findViewById(R.id.home_msg_notice_point).getVisibility());

        // two banners, with a copy of each at the other end for the endless carousel
        ViewPager banners = index.findViewById(R.id.home_extension_bar_pager);
        // Four pages: the two real banners plus one copy at each end. The dot row has one dot per
        // real banner, so two.
        assertEquals(4, banners.getAdapter().getCount());
        assertEquals(2, ((LinearLayout) index.findViewById(R.id.home_extend_bar_sliding_pot_layout)).getChildCount());
        // With the pages ordered copy-of-second, first, second, copy-of-first, page 1 is the first
        // real banner and page 2 the second.
        banners.setCurrentItem(1);
        // bannerImage asks the adapter for the fragment of the page now shown and taps its image
        // view.
        driver.tap(bannerImage(banners));
        // next() takes the Intent off Robolectric's queue, so each check sees only the start
        // caused by its own tap.
        Intent course = next();
        assertEquals(ElsMainActivity.class.getName(), course.getComponent().getClassName());
        assertTrue(course.getStringExtra("url").contains("course-101"));
        banners.setCurrentItem(2);
        driver.tap(bannerImage(banners));
        Intent link = next();
        assertEquals(AppWebViewActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("安全生产月", link.getStringExtra("title"));
        assertTrue(link.getStringExtra("url").contains("/mobile/safety.html"));

        // next() never starts the recorded screens, so the index stays the current activity and
        // these taps all reach the home page.
        driver.tap("培训活动");
        assertEquals(TamMainFragment.class.getName(), next().getComponent().getClassName());
        // the grid's entry of all apps: the app square
        driver.tap("全部应用");
        assertEquals(AppSquareActivity.class.getName(), next().getComponent().getClassName());
        driver.tap("公司年度学习季正式启动");
        assertEquals(HeadlineIndexActivity.class.getName(), next().getComponent().getClassName());
        driver.tap(index.findViewById(R.id.home_msg_notice_btn));
        assertEquals(NoticeCenterActivity.class.getName(), next().getComponent().getClassName());

        // a task of a module opens its page; a micro course task loads the course first
        driver.tap("信息安全月度测验");
        Intent exam = next();
        assertEquals(AppWebViewActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals("信息安全月度测验", exam.getStringExtra("title"));
        assertTrue(exam.getStringExtra("url").contains("exam-401"));
        driver.tap("21天养成时间管理习惯");
        // The micro course task needs a load before its details screen opens, so it is checked
        // through settle() instead of next().
        assertTrue(driver.settle() instanceof TmcCourseMultitaskAndDetailsActivity);
        // Going back returns to the index so that the ranking tap below finds the home page.
        assertTrue(driver.back() instanceof IndexActivity);

        // a ranking opens its list
        driver.tap("李四");
        // The name tapped is the one shown in the coin ranking slot above, and the list opened is
        // that ranking's.
        assertTrue(driver.settle() instanceof DisRankListActivity);
        assertTrue(driver.texts().contains("周土豪榜"));
    }

    @Test
    public void signingTodayFromTheMenuThenTheWeekShowsItSigned() throws Exception {
        Activity index = driver.login();
        assertTrue(index instanceof IndexActivity);
        driver.tap(index.findViewById(R.id.home_more_menu_btn));
        // The menu is not part of the activity's view tree, so the test gets it from the
        // application's shadow as the latest popup.
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        // The entry is looked up inside the popup's content view; the same view is later checked
        // for its changed label.
        View sign = AppDriver.find(menu.getContentView(), "签到");
        driver.tap(sign);
        assertFalse(menu.isShowing());
        driver.settle();
        // The toast carries a custom view, so its text is looked up inside that view.
        View toast = ShadowToast.getLatestToast().getView();
        assertNotNull(AppDriver.find(toast, "签到成功，获得5积分"));
        assertEquals("已签到", ((TextView) sign).getText().toString());
        assertFalse(menu.getContentView().findViewById(R.id.home_function_menu_sign_btn).isClickable());
        // The server's stored sign records: exactly one shows that a single sign request reached
        // it, and the stored credit, "5", matches the toast.
        JsonArray signs = driver.data("dailySigns");
        assertEquals(1, signs.size());
        JsonObject mine = signs.get(0).getAsJsonObject();
        assertEquals("u1001", mine.get("userId").getAsString());
        assertEquals("5", mine.get("signCredit").getAsString());

        // the app starts again (the saved account): the week's signs show today signed
        driver.launch();
        index = driver.settle();
        assertTrue(index instanceof IndexActivity);
        driver.tap(index.findViewById(R.id.home_more_menu_btn));
        menu = shadowOf(app).getLatestPopupWindow();
        // This is a new popup, so its signed label comes from the week's signs loaded again, not
        // from the view changed earlier.
        assertNotNull(AppDriver.find(menu.getContentView(), "已签到"));
        assertFalse(menu.getContentView().findViewById(R.id.home_function_menu_sign_btn).isClickable());

        // the scan entry of the same menu
        driver.tap("扫一扫");
        Intent scan = next();
        assertEquals(QrcodeMainActivity.class.getName(), scan.getComponent().getClassName());
        // The extra tells the scan screen that it was opened from the home page.
        assertEquals("HOME", scan.getStringExtra("enter_from"));
    }

    @Test
    public void theMoreButtonsAndTheMenusSeeRowOpenByTheirLabels() throws Exception {
        Activity index = driver.login();
        assertTrue(index instanceof IndexActivity);
        // The two "more" buttons are found by their labels.
        driver.tap("更多任务");
        assertEquals(TaskMainActivity.class.getName(), next().getComponent().getClassName());
        driver.tap("更多课程");
        assertEquals(ElsIndexActivity.class.getName(), next().getComponent().getClassName());

        // the menu's 看一看 (the AR scan) is there when the company's cloud setting turns AR on
        CloudSetting setting = WelcomeLocalDataSource.getCloudSetting();
        setting.setEnabledAR(true);
        WelcomeLocalDataSource.saveCloudSetting(setting);
        index = driver.open(new Intent(index, IndexActivity.class));
        driver.tap(index.findViewById(R.id.home_more_menu_btn));
        driver.tap("看一看");
        Intent see = next();
        assertEquals(SeeMainActivity.class.getName(), see.getComponent().getClassName());
        // The AR entry passes a different origin value from the scan entry's.
        assertEquals("HOME_PAGE", see.getStringExtra("enter_from"));
    }

    /** The next screen the app started (not followed). */
    private Intent next() {
        // getNextStartedActivity removes the Intent it returns, so repeated calls walk through the
        // started screens in order; null means the tap started nothing.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        return intent;
    }

    private static String text(Activity activity, int id) {
        // The view with that id must be a TextView, or the cast fails.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The image of the banner page shown now. */
    private static View bannerImage(ViewPager pager) {
        // The fragment that getItem returns must already have its view, since getView() is
        // dereferenced at once.
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        return adapter.getItem(pager.getCurrentItem()).getView().findViewById(R.id.home_extension_fragment_image);
    }
}
