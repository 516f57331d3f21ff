package com.galmetra.android.defaults.els;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.galmetra.android.defaults.AppDriver;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.mapper.ElsCourseStudyRecord;
import com.galmetra.android.defaults.app.mapper.ElsScoStudyRecord;
import com.galmetra.android.defaults.dm.ui.CourseDownloadDetailActivity;
import com.galmetra.android.defaults.els.api.ElsService;
import com.galmetra.android.defaults.els.repository.ElsCourseStudyRecordLocalDataSource;
import com.galmetra.android.defaults.els.repository.ElsScoStudyRecordLocalDataSource;
import com.galmetra.android.defaults.els.service.ElsSyncService;
import com.galmetra.android.defaults.els.ui.ElsIndexActivity;
import com.galmetra.android.defaults.els.ui.ElsMainActivity;
import com.galmetra.android.defaults.els.ui.ElsScoPlayerActivity;
import com.galmetra.android.defaults.els.ui.category.ElsCategoriesMainActivity;
import com.galmetra.android.defaults.els.ui.category.ElsCategoriesResultMainActivity;
import com.galmetra.android.defaults.els.ui.detail.ElsDetailsMainActivity;
import com.galmetra.android.defaults.els.ui.search.ElsSearchCourseMainActivity;
import com.galmetra.android.defaults.els.widget.IjkVideoView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The course centre (els) against the server stand-in, reached from the index's "我的课程" as zhangsan: its tabs,
 * categories and search, a course's web page with its JavaScript functions, the course detail, and an SCO played
 * with its study record saved and synced. The video players are the device's: the SCO player's media player is told
 * the length of the video, and the test lets its time pass.
 */
@RunWith(RobolectricTestRunner.class)
public class ElsJobsTest {

    private final AppDriver driver = new AppDriver();
    private int syncRunsSeen;

    @Before
    public void startServer() throws Exception {
        driver.startServer();
    }

    @After
    public void stopServer() {
        driver.stopServer();
    }

    // ------------------------------------------------------------------ helpers

    /** Logs in as the user and opens the course centre from the index's "我的课程". */
    private void myCourses(String loginName, String password) throws InterruptedException {
        driver.login(loginName, password);
        driver.tap("我的课程");
        driver.settle();
        assertTrue(driver.current() instanceof ElsIndexActivity);
    }

    /** What a column of a list shows, row by row as the user scrolls through it. */
    private static List<String> column(AbsListView list, int textId) {
        List<String> shown = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            TextView text = adapter.getView(i, null, list).findViewById(textId);
            if (text != null) {
                shown.add(text.getText().toString());
            }
        }
        return shown;
    }

    /** Scrolls the list to the row showing the title and taps it. */
    private void tapRow(AbsListView list, String title) throws InterruptedException {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (AppDriver.find(row, title) != null) {
                list.performItemClick(row, i, adapter.getItemId(i));
                driver.settle();
                return;
            }
        }
        throw new AssertionError("no row shows " + title);
    }

    /** The list of the page a view pager shows now. */
    private AbsListView pageList(int pagerId, int listId) {
        ViewPager pager = driver.current().findViewById(pagerId);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            View list = page.findViewById(listId);
            if (list != null && page.getLeft() == pager.getScrollX()) {
                return (AbsListView) list;
            }
        }
        throw new AssertionError("no list on the current page");
    }

    private List<String> courseTitles(int pagerId, int listId) {
        return column(pageList(pagerId, listId), R.id.native_course_name);
    }

    /** Swipes the view pager one page on, as a finger does. */
    private void swipe(int pagerId) throws InterruptedException {
        ViewPager pager = driver.current().findViewById(pagerId);
        float y = pager.getHeight() / 2f;
        float from = pager.getWidth() * 0.9f;
        float to = pager.getWidth() * 0.1f;
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (from + to) / 2, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, to, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, to, y, 0));
        driver.settle();
    }

    /** The web page calls a function of the page's JavaScript interface "mobile_android". */
    private void callPage(String function, String... args) throws Exception {
        View webView = driver.current().findViewById(R.id.base_tbc_webview);
        Object js = shadowOf((WebView) webView).getJavascriptInterface("mobile_android");
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        Method method = js.getClass().getMethod(function, types);
        method.setAccessible(true);
        method.invoke(js, (Object[]) args);
        driver.settle();
    }

    /** The user drags the SCO player's progress bar to the given position. */
    private void dragThePlayerTo(int progress) {
        SeekBar bar = driver.current().findViewById(R.id.els_video_player_progress_seekbar);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        drag.onStopTrackingTouch(bar);
    }

    /** How many times the study-record sync service ran since the last look (the host runs the services the app starts). */
    private int syncServiceRuns() throws InterruptedException {
        driver.settle();
        int all = (int) driver.services().stream()
                .filter(intent -> ElsSyncService.class.getName().equals(intent.getComponent().getClassName())).count();
        int runs = all - syncRunsSeen;
        syncRunsSeen = all;
        return runs;
    }

    /** Opens a course's detail as the me tab's "my courses" does: with the course the server gives for the app. */
    private void openDetail(String courseId) throws InterruptedException {
        Intent intent = new Intent(driver.current(), ElsDetailsMainActivity.class);
        intent.putExtra("courseinfo", ServiceManager.getService(ElsService.class).getCourseByIdForApp(courseId).toBlocking().first());
        driver.open(intent);
    }

    private String text(int id) {
        return ((TextView) driver.current().findViewById(id)).getText().toString();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void theTabsAndCategoriesListTheCoursesEachInItsOrder() throws Exception {
        myCourses("zhangsan", "zs123456");
        assertEquals(Arrays.asList("职场礼仪", "安全生产知识", "数据库设计实战", "Java编程入门", "高效会议与沟通", "新任经理的领导力"),
                courseTitles(R.id.viewpager_course, R.id.all_courses_list));
        driver.tap("精品课程");
        driver.settle();
        assertEquals(Arrays.asList("Java编程入门", "新任经理的领导力", "职场礼仪", "高效会议与沟通", "数据库设计实战", "安全生产知识"),
                courseTitles(R.id.viewpager_course, R.id.excellent_courses_list));
        driver.tap("热门排行");
        driver.settle();
        assertEquals(Arrays.asList("安全生产知识", "Java编程入门", "职场礼仪", "新任经理的领导力", "高效会议与沟通", "数据库设计实战"),
                courseTitles(R.id.viewpager_course, R.id.top_ranking_courses_list));
        driver.tap("课程分类");
        driver.settle();
        assertTrue(driver.texts().containsAll(Arrays.asList("管理技能", "团队管理", "战略规划", "专业技术", "软件开发", "通用素质", "职业素养")));

        // a first-level category: its courses by the chosen order, its sub-categories
        driver.tap("管理技能");
        driver.settle();
        assertTrue(driver.current() instanceof ElsCategoriesMainActivity);
        AbsListView list = driver.current().findViewById(R.id.child_categories_courses_list);
        assertEquals(Arrays.asList("高效会议与沟通", "新任经理的领导力"), column(list, R.id.native_course_name));
        driver.tap("最近更新");
        driver.tap("好评最多");
        driver.settle();
        list = driver.current().findViewById(R.id.child_categories_courses_list);
        assertEquals(Arrays.asList("新任经理的领导力", "高效会议与沟通"), column(list, R.id.native_course_name));

        // a sub-category without sub-categories: its courses in the three orders
        driver.tap("分类");
        driver.tap("团队管理");
        driver.settle();
        assertTrue(driver.current() instanceof ElsCategoriesResultMainActivity);
        assertEquals("团队管理", text(R.id.tv_three_child_categories_title));
        assertEquals(Arrays.asList("高效会议与沟通", "新任经理的领导力"),
                courseTitles(R.id.three_child_viewpager_course, R.id.category_result_newest_courses_list));
        driver.tap("学习最多");
        driver.settle();
        assertEquals(Arrays.asList("新任经理的领导力", "高效会议与沟通"),
                courseTitles(R.id.three_child_viewpager_course, R.id.category_result_most_study_courses_list));
    }

    @Test
    public void searchFindsCoursesAndACourseOpensItsWebPageIfAllowed() throws Exception {
        myCourses("zhangsan", "zs123456");
        driver.tap(driver.current().findViewById(R.id.els_search_course));
        driver.settle();
        assertTrue(driver.current() instanceof ElsSearchCourseMainActivity);
        EditText keyword = driver.current().findViewById(R.id.search_course_keyword_edittext);
        // the user puts the cursor into the keyword field (Robolectric's window keeps the focus apart)
        keyword.requestFocus();
        shadowOf(driver.current()).setCurrentFocus(keyword);
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("关键词不能为空", driver.newToast());
        driver.type(R.id.search_course_keyword_edittext, "老师");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        driver.settle();
        AbsListView results = driver.current().findViewById(R.id.search_course_list_view);
        assertEquals(Arrays.asList("职场礼仪", "高效会议与沟通", "新任经理的领导力"), column(results, R.id.native_course_name));

        // a course that needs approval: not allowed
        driver.type(R.id.search_course_keyword_edittext, "数据库");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        driver.settle();
        tapRow(results, "数据库设计实战");
        assertEquals("您没有权限查看该课程", driver.newToast());

        // an open course: its web page, with the session and the course in its address
        driver.type(R.id.search_course_keyword_edittext, "Java");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        driver.settle();
        assertEquals(Arrays.asList("Java编程入门"), column(results, R.id.native_course_name));
        tapRow(results, "Java编程入门");
        assertTrue(driver.current() instanceof ElsMainActivity);
        assertEquals("我的课程", text(R.id.els_main_title_tv));
        String url = shadowOf((WebView) driver.current().findViewById(R.id.base_tbc_webview)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("#/courseInfo/course-103|null"));
        assertTrue(url, url.contains("/wx/html/front/index.do?") && url.contains("corp_code=galmetra"));
        // the page's download function opens the course's downloads
        callPage("courseDownload", "course-105");
        assertTrue(driver.current() instanceof CourseDownloadDetailActivity);
        assertTrue(driver.texts().containsAll(Arrays.asList("安全生产知识", "安全生产法规", "安全标识图解")));
    }

    @Test
    public void theDetailShowsTheCourseAndChoosesItAppliesOrCollects() throws Exception {
        myCourses("zhangsan", "zs123456");
        openDetail("course-102");
        // intro: title, completion, comments, meaning, audience, aim and the teacher
        assertTrue(driver.texts().containsAll(Arrays.asList("高效会议与沟通", "结业条件：COURSE_COURSE_STUDY", "2人评",
                "减少无效会议，提高决策效率", "经常组织会议的员工", "开短会、开有结论的会", "刘老师", "十年会议引导经验")));
        driver.tap("选课");
        driver.settle();
        JsonObject chosen = driver.record("studyRecords", "courseId", "course-102", "userId", "u1001");
        assertEquals("SELECTED", chosen.get("courseStudyType").getAsString());
        assertEquals(97, driver.record("courses", "id", "course-102").get("selectCount").getAsInt());
        assertFalse(driver.texts().contains("选课"));

        swipe(R.id.viewpager_course_details);
        assertTrue(driver.texts().containsAll(Arrays.asList("第一章 会前准备", "1.1 议程与材料", "1.2 会中引导")));
        swipe(R.id.viewpager_course_details);
        AbsListView comments = driver.current().findViewById(R.id.els_course_comment_listView);
        assertEquals(Arrays.asList("会中引导的技巧很受用。", "会议模板在哪里下载？"), column(comments, R.id.els_course_comment_content));
        assertEquals(Arrays.asList("1条回复", "0条回复"), column(comments, R.id.els_course_comment_count));

        driver.tap(driver.current().findViewById(R.id.els_collection_linearlayout));
        driver.settle();
        assertTrue(driver.record("courses", "id", "course-102").getAsJsonArray("_collectedBy").toString().contains("u1001"));
        // the menu's "移除课程" takes the course out of my courses again
        driver.tap(driver.current().findViewById(R.id.els_details_more));
        driver.tap("移除课程");
        driver.settle();
        assertNull(driver.record("studyRecords", "courseId", "course-102", "userId", "u1001"));

        // a course that needs approval is applied for, not chosen
        openDetail("course-104");
        assertEquals("该课程需要申请", text(R.id.textview_me_demand_study));
        driver.tap("该课程需要申请");
        driver.settle();
        assertEquals("申请中", text(R.id.textview_me_demand_study));
        // the application is the user's own
        assertNotNull(driver.record("courseApplications", "courseId", "course-104", "userId", "u1001"));
        assertNull(driver.record("studyRecords", "courseId", "course-104", "userId", "u1001"));

        // a chosen course opens on its chapters; a tapped SCO plays in the detail's video view
        openDetail("course-105");
        driver.tap("安全生产法规");
        driver.settle();
        ShadowVideoView video = shadowOf((VideoView) driver.current().findViewById(R.id.els_details_video_player_videoview));
        assertTrue(video.getVideoPath(), video.getVideoPath().endsWith("/media/course-105-1.mp4"));
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void anScoPlayedToItsEndSavesAndSyncsTheRecordAndEarnsTheCoin() throws Exception {
        myCourses("zhangsan", "zs123456");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        tapRow(pageList(R.id.viewpager_course, R.id.all_courses_list), "安全生产知识");
        assertTrue(driver.current() instanceof ElsMainActivity);
        // the course page starts the sync of all the study records
        assertEquals(1, syncServiceRuns());
        callPage("playSco", "course-105", "sco-105-1");
        assertTrue(driver.current() instanceof ElsScoPlayerActivity);
        assertEquals("安全生产法规", text(R.id.els_video_player_sco_name));
        assertEquals("10:00", text(R.id.els_video_player_total_time));

        // paused on the way: the position is kept, the SCO not yet studied
        driver.tap(driver.current().findViewById(R.id.els_video_player_play_btn));
        shadowOf(Looper.getMainLooper()).idle();
        ElsScoStudyRecord sco = ElsScoStudyRecordLocalDataSource.getElsScoStudyRecordById("sco-105-1");
        assertFalse(sco.getStudyComplete());
        assertTrue(sco.getCurrentPosition() > 0);
        assertEquals(50f, ElsCourseStudyRecordLocalDataSource.getElsCourseStudyRecordByCourseId("course-105").getStudyRate(), 0.01f);
        // a three-screen course cannot be dragged on past what was studied
        dragThePlayerTo(500000);
        assertEquals("对不起，只能移动到曾经学习过的位置", driver.newToast());

        // played on to the end: the SCO and with it the course are studied
        driver.tap(driver.current().findViewById(R.id.els_video_player_play_btn));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11));
        assertTrue(ElsScoStudyRecordLocalDataSource.getElsScoStudyRecordById("sco-105-1").getStudyComplete());
        assertEquals(100f, ElsCourseStudyRecordLocalDataSource.getElsCourseStudyRecordByCourseId("course-105").getStudyRate(), 0.01f);
        int coins = driver.record("userStatistics", "_userId", "u1001").get("coinAmount").getAsInt();

        // the back key asks before leaving the player
        driver.back();
        assertTrue(driver.describe(), driver.current() instanceof ElsScoPlayerActivity);
        driver.tap("取消");
        // leaving the player syncs the course's record with the server and earns the course's coin
        driver.tap("安全生产法规");
        driver.tap("确定");
        driver.settle();
        assertTrue(driver.current().isFinishing());
        assertEquals(1, syncServiceRuns());
        JsonObject synced = driver.record("studyRecords", "courseId", "course-105", "userId", "u1001");
        assertEquals(100.0, synced.get("studyRate").getAsDouble(), 0.01);
        assertTrue(synced.getAsJsonArray("scoStudyRecordList").toString().contains("\"scoId\":\"sco-105-1\",\"courseId\":\"course-105\""));
        JsonObject coin = driver.record("coinLogs", "referld", "course-105");
        assertEquals("APP_COMPLETE_COURSE", coin.get("ruleType").getAsString());
        assertEquals(coins + 1, driver.record("userStatistics", "_userId", "u1001").get("coinAmount").getAsInt());
    }

    @Test
    public void aOneScreenCourseResumesAtItsStudyRateOfTheVideosOwnLength() throws Exception {
        myCourses("zhangsan", "zs123456");
        // studied to 40% on this phone before
        ElsCourseStudyRecord studied = new ElsCourseStudyRecord();
        studied.setCourseId("course-101");
        studied.setUserId("u1001");
        studied.setStudyRate(40f);
        ElsCourseStudyRecordLocalDataSource.saveElsCourseStudyRecord(studied);
        // a length no other test's video has, so that a length kept from an earlier video shows
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000000, 0));
        tapRow(pageList(R.id.viewpager_course, R.id.all_courses_list), "新任经理的领导力");
        callPage("playSco", "course-101", "sco-101-2");
        // the video goes on from 40% of its 1000 seconds
        int position = ((IjkVideoView) driver.current().findViewById(R.id.els_video_player_videoview)).getCurrentPosition();
        assertTrue(String.valueOf(position), position >= 400000 && position < 410000);
    }

    @Test
    public void aChosenCoursePlaysForEachUserWithTheirOwnScoRecords() throws Exception {
        myCourses("lisi", "ls123456");
        openDetail("course-102");
        driver.tap("1.1 议程与材料");
        driver.settle();
        ShadowVideoView video = shadowOf((VideoView) driver.current().findViewById(R.id.els_details_video_player_videoview));
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertTrue(video.getVideoPath(), video.getVideoPath().endsWith("/media/course-102-1.mp4"));
        // the server keeps an unstudied record of lisi's for each lecture of the course, none for its chapter
        String scos = driver.record("studyRecords", "courseId", "course-102", "userId", "u1002").get("scoStudyRecordList").toString();
        assertTrue(scos, scos.contains("{\"scoId\":\"sco-102-2\",\"courseId\":\"course-102\",\"userId\":\"u1002\",\"studyComplete\":false"));
        assertTrue(scos, scos.contains("{\"scoId\":\"sco-102-3\",\"courseId\":\"course-102\",\"userId\":\"u1002\",\"studyComplete\":false"));
        assertFalse(scos, scos.contains("sco-102-1"));
    }

    @Test
    public void aCourseWithChaptersIsCompletedByItsLecturesAndEarnsTheCoin() throws Exception {
        myCourses("lisi", "ls123456");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        tapRow(pageList(R.id.viewpager_course, R.id.all_courses_list), "高效会议与沟通");
        int coins = driver.record("userStatistics", "_userId", "u1002").get("coinAmount").getAsInt();
        // both lectures played to the end, each synced as the player is left
        for (String sco : new String[]{"sco-102-2", "sco-102-3"}) {
            callPage("playSco", "course-102", sco);
            // a lecture not yet studied cannot be dragged on, also the one whose record keeps no position
            dragThePlayerTo(300000);
            assertEquals("对不起，只能移动到曾经学习过的位置", driver.newToast());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11));
            assertTrue(ElsScoStudyRecordLocalDataSource.getElsScoStudyRecordById(sco).getStudyComplete());
            driver.tap(driver.current().findViewById(R.id.els_video_player_sco_name));
            driver.tap("确定");
            driver.settle();
            driver.back();
        }
        assertEquals(100f, ElsCourseStudyRecordLocalDataSource.getElsCourseStudyRecordByCourseId("course-102").getStudyRate(), 0.01f);
        assertEquals(100.0, driver.record("studyRecords", "courseId", "course-102", "userId", "u1002").get("studyRate").getAsDouble(), 0.01);
        assertEquals("u1002", driver.record("coinLogs", "referld", "course-102").get("accountId").getAsString());
        assertEquals(coins + 1, driver.record("userStatistics", "_userId", "u1002").get("coinAmount").getAsInt());
    }

    @Test
    public void eachCourseDetailCollectsItsOwnCourse() throws Exception {
        myCourses("zhangsan", "zs123456");
        openDetail("course-106");
        driver.tap(driver.current().findViewById(R.id.els_collection_linearlayout));
        driver.settle();
        openDetail("course-103");
        driver.tap(driver.current().findViewById(R.id.els_collection_linearlayout));
        driver.settle();
        assertEquals("[\"u1001\"]", driver.record("courses", "id", "course-106").get("_collectedBy").toString());
        assertEquals("[\"u1001\"]", driver.record("courses", "id", "course-103").get("_collectedBy").toString());
    }

    @Test
    public void aCourseIsOfferedForChoosingOnlyToUsersWhoHaveNotChosenIt() throws Exception {
        myCourses("lisi", "ls123456");
        // lisi chose 高效会议与沟通, not 新任经理的领导力 (which zhangsan studies)
        openDetail("course-102");
        assertFalse(driver.texts().contains("选课"));
        openDetail("course-101");
        assertTrue(driver.texts().contains("选课"));
    }
}
