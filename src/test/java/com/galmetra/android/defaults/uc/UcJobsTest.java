/*
 * Drives the start and login screens through AppDriver, which starts its server before each test
 * and stops it after. Each test first reaches the login screen, through toLogin or driver.login.
 * It then types, presses or taps, and calls settle so that queued activity starts and callbacks
 * run before anything is checked. The checks read the current activity, the newest toast, saved
 * preferences, MainApplication's static user and session state, and the records the server keeps.
 * Because that static and saved state outlives a screen, the order of steps inside a test matters:
 * a later launch sees what an earlier login or logout wrote.
 */
package com.galmetra.android.defaults.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.galmetra.android.defaults.AppDriver;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.app.utils.AppPathUtil;
import com.galmetra.android.defaults.dm.ui.DmMainActivity;
import com.galmetra.android.defaults.index.ui.IndexActivity;
import com.galmetra.android.defaults.uc.ui.AdActivity;
import com.galmetra.android.defaults.uc.ui.AdWebViewActivity;
import com.galmetra.android.defaults.uc.ui.AppEnvListActivity;
import com.galmetra.android.defaults.uc.ui.DebugConfigActivity;
import com.galmetra.android.defaults.uc.ui.HelpActivity;
import com.galmetra.android.defaults.uc.ui.LoginActivity;
import com.galmetra.android.mc.storage.TbcSharedpreferences;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start and login jobs (uc): the welcome screen's login with the given and the saved account and the app data it
 * loads, the login screen's checks, environment switch, debug switch and offline path, the ad and its page, the first
 * start's guide and the guide from the settings, and the logout broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class UcJobsTest {

    /**
     * JUnit builds a new instance for each test, so every test gets its own driver and nothing
     * carries over through this field.
     */
    private final AppDriver driver = new AppDriver();
    /**
     * Robolectric's application, used here for the content resolver, broadcasts and system
     * services.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test, so the requests made during login have a server to answer them.
     */
    @Before
    public void startServer() throws Exception {
        driver.startServer();
    }

    /**
     * JUnit runs this even when the test fails, so a failed test does not leave the server
     * running.
     */
    @After
    public void stopServer() {
        driver.stopServer();
    }

    @Test
    public void welcomeLogsInWithTheGivenAccountThenTheSavedOneUntilLogout() throws Exception {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-zs");
        // Collects one string per screen that settle passes through, in order; indexes 1 and 2
        // then show that the welcome screen came before the ad.
        List<String> screens = new ArrayList<>();
        toLogin();
        driver.enterLogin("galmetra", "zhangsan", "zs123456");
        driver.settle(Duration.ofMillis(500), screens::add);
        // the given account: the welcome screen logs in, loads the app data, shows the ad, then the index
        assertTrue(driver.current() instanceof IndexActivity);
        assertTrue(screens.get(1).startsWith("[WelcomeActivity]"));
        assertTrue(screens.get(2).startsWith("[AdActivity] 跳过"));
        // The user name, the saved ad image URL and the cached welcome image together show that
        // the app data loaded after the login.
        assertEquals("张三", MainApplication.getUserName());
        assertTrue(TbcSharedpreferences.get("AD_IMG_URL", "").endsWith("/img/startup.png"));
        assertTrue(new File(AppPathUtil.getImageDiskCacheDir(app), "welcome.jpg").exists());
        // only() requires exactly one record, so registering the device twice would fail the test.
        JsonObject rel = only(driver.data("mobileAppRels"));
        assertEquals("device-zs", rel.get("deviceId").getAsString());
        assertEquals("u1001", rel.get("userId").getAsString());

        // the app starts again: the saved account logs in without the login screen
        MainApplication.setSessionId("");
        driver.launch();
        assertTrue(driver.settle() instanceof IndexActivity);
        assertFalse(MainApplication.getSessionId().isEmpty());

        // kicked off (the logout broadcast): back to the login screen, and the next start asks for a login
        app.sendBroadcast(new Intent("broadcast_logout"));
        // The logout receiver's work is posted to the main looper, and idling it here runs that
        // work before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您的账号已在电脑端登录，您已被迫下线", driver.newToast());
        assertTrue(driver.settle() instanceof LoginActivity);
        // The default passed is true, so reading false proves that the logout wrote the flag and
        // did not merely leave it unset.
        assertFalse(TbcSharedpreferences.get("auto_login", true));
        driver.launch();
        assertTrue(driver.settle() instanceof LoginActivity);
        // The relaunch stays on the login screen and asks for all three fields, which shows that
        // auto login is now off.
        assertEquals("请输入企业编号、用户名和密码", driver.newToast());
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyCall() throws Exception {
        toLogin();
        driver.type(R.id.uc_login_corpcode_edittext, "galmetra");
        driver.press(R.id.login_login_btn);
        assertEquals("请输入用户名", driver.newToast());
        driver.type(R.id.uc_login_username_edittext, "zhangsan");
        driver.press(R.id.login_login_btn);
        assertEquals("请输入密码", driver.newToast());
        assertTrue(driver.settle() instanceof LoginActivity);
        // With no user info set, no login completed despite the two presses.
        assertEquals(null, MainApplication.getUserInfo());
    }

    @Test
    public void ipconfigListsTheEnvironmentsAndSwitchingOneSavesIt() throws Exception {
        toLogin();
        driver.type(R.id.uc_login_username_edittext, "ipconfig");
        assertTrue(driver.settle() instanceof AppEnvListActivity);
        List<String> texts = driver.texts();
        assertTrue(texts.contains("默认"));
        assertTrue(texts.contains("测试"));
        assertTrue(texts.contains("staging.galmetra.example"));
        // the list's item views take the tap themselves (AppEnvListAdapter's click listener)
        driver.tap("测试");
        assertEquals("已切换到测试环境", driver.newToast());
        assertTrue(driver.settle() instanceof LoginActivity);
        // Switching updates both the static host and the saved CURRENTENV JSON; the substring
        // check needs the JSON to be written with no spaces around the colon.
        assertEquals("test.galmetra.example", AppEnvConstants.host);
        assertTrue(TbcSharedpreferences.get("CURRENTENV", "").contains("\"host\":\"test.galmetra.example\""));

        // back to 默认, the environment the start set (the stand-in): the login works there
        driver.type(R.id.uc_login_username_edittext, "ipconfig");
        assertTrue(driver.settle() instanceof AppEnvListActivity);
        driver.tap("默认");
        assertEquals("已切换到默认环境", driver.newToast());
        assertTrue(driver.settle() instanceof LoginActivity);
        // Back on the first environment, a full login reaches the index, so that environment's
        // host is the one the driver's server answers.
        driver.enterLogin("galmetra", "zhangsan", "zs123456");
        assertTrue(driver.settle() instanceof IndexActivity);
        assertEquals("张三", MainApplication.getUserName());
    }

    @Test
    public void debugSwitchShowsTheCauseOfANetworkError() throws Exception {
        toLogin();
        // With the server stopped, the relaunch's request fails, and the screen stays on login
        // showing the generic network message.
        driver.stopServer();
        driver.launch();
        assertTrue(driver.settle() instanceof LoginActivity);
        // debug off: the cause (a java.net.ConnectException) is hidden behind the network message
        assertEquals("网络异常请求失败，请检查您的网络设置后再试", driver.newToast());
        // This special user name opens the debug configuration screen.
        driver.type(R.id.uc_login_username_edittext, "cloudDebug");
        assertTrue(driver.settle() instanceof DebugConfigActivity);
        // Clicks the radio button directly, while the test below taps the row by its label.
        driver.current().findViewById(R.id.debug_config_developer_radio).performClick();
        // The default passed is false, so reading true proves that the click saved the switch.
        assertTrue(TbcSharedpreferences.get("DEBUG_CONFIG", false));
        assertTrue(driver.settle() instanceof LoginActivity);
        driver.enterLogin("galmetra", "zhangsan", "zs123456");
        assertTrue(driver.settle() instanceof LoginActivity);
        // With debug on, the same kind of connection failure shows the exception's class name in
        // the toast.
        assertTrue(driver.newToast().contains("java.net.ConnectException"));
    }

    @Test
    public void theLoginScreenAndTheDebugSwitchShowTheirLabels() throws Exception {
        toLogin();
        // The helper reads each field's hint from the current activity.
        assertEquals("请输入企业编号", hint(R.id.uc_login_corpcode_edittext));
        assertEquals("请输入用户名", hint(R.id.uc_login_username_edittext));
        assertEquals("请输入密码", hint(R.id.uc_login_password_edittext));
        // the debug switch's row, tapped by its label, turns it on and goes back to the login screen
        driver.type(R.id.uc_login_username_edittext, "cloudDebug");
        assertTrue(driver.settle() instanceof DebugConfigActivity);
        driver.tap("开发者模式");
        assertTrue(TbcSharedpreferences.get("DEBUG_CONFIG", false));
        assertTrue(driver.settle() instanceof LoginActivity);
        // the login button by its label
        driver.type(R.id.uc_login_corpcode_edittext, "galmetra");
        driver.type(R.id.uc_login_username_edittext, "zhangsan");
        driver.type(R.id.uc_login_password_edittext, "zs123456");
        driver.tap("登录");
        assertTrue(driver.settle() instanceof IndexActivity);
    }

    @Test
    public void withoutNetworkOnlyTheLastAccountLogsInOffline() throws Exception {
        // Keeps the real network info so it can be restored after no network is simulated.
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        toLogin();
        // A null active network is how the app sees no connection; with no earlier login saved,
        // the first login is refused.
        shadowOf(network).setActiveNetworkInfo(null);
        driver.enterLogin("galmetra", "zhangsan", "zs123456");
        assertEquals("首次登录需要连接网络", driver.newToast());
        shadowOf(network).setActiveNetworkInfo(online);
        // Pressing again reuses the fields that are still typed in, now with the network back.
        driver.press(R.id.login_login_btn);
        assertTrue(driver.settle() instanceof IndexActivity);
        app.sendBroadcast(new Intent("broadcast_logout"));
        assertTrue(driver.settle() instanceof LoginActivity);
        // Reads the logout's toast so that the next newToast call returns the offline check's
        // message.
        driver.newToast();

        shadowOf(network).setActiveNetworkInfo(null);
        // Offline, the entry is compared with the last login saved: first the wrong password, then
        // another user, then the matching account.
        driver.enterLogin("galmetra", "zhangsan", "wrong");
        assertEquals("密码与上次登录的不一致", driver.newToast());
        driver.enterLogin("galmetra", "lisi", "ls123456");
        assertEquals("无网络时只能使用上次登录的账号", driver.newToast());
        driver.enterLogin("galmetra", "zhangsan", "zs123456");
        // Only the matching account gets a confirmation dialog; the test finds its message text
        // inside the dialog's decor view.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(AppDriver.find(dialog.getWindow().getDecorView(), "当前无网络，是否以离线方式继续登录？"));
        driver.tap("继续");
        // Going on offline opens DmMainActivity rather than the index, and marks the start with
        // the offline login method extra.
        assertTrue(driver.settle() instanceof DmMainActivity);
        assertEquals("login_method_offline", driver.current().getIntent().getStringExtra("login_method"));
    }

    @Test
    public void theAdCountsDownOrIsSkippedOrOpensItsPage() throws Exception {
        // A real login first, so that the ad has the app data it shows and the index to go on to.
        driver.login();
        // the ad as the welcome screen starts it (its intent carries the push message's type and value)
        Intent intent = new Intent(driver.current(), AdActivity.class);
        // The casts to String pick putExtra's String overload; a bare null would match several
        // overloads and fail to compile.
        intent.putExtra("messageType", (String) null);
        intent.putExtra("messageValue", (String) null);

        // Built outside the driver, so shadowOf(ad).getNextStartedActivity reports only what this
        // ad started.
        Activity ad = Robolectric.buildActivity(AdActivity.class, intent).setup().get();
        assertEquals("跳过", ((TextView) ad.findViewById(R.id.uc_ad_skip_btn)).getText().toString());
        // Skip starts the index and finishes the ad at once.
        driver.tap(ad.findViewById(R.id.uc_ad_skip_btn));
        assertEquals(IndexActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ad.isFinishing());

        ad = Robolectric.buildActivity(AdActivity.class, intent).setup().get();
        // A fresh ad left alone for 3 seconds of looper time reaches the index by itself, so its
        // countdown ends within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(IndexActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());

        ad = Robolectric.buildActivity(AdActivity.class, intent).setup().get();
        // Tapping the image starts the ad's page with its title and URL extras.
        driver.tap(ad.findViewById(R.id.uc_ad_img));
        Intent page = shadowOf(ad).getNextStartedActivity();
        assertEquals(AdWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("年度学习季", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("url").contains("/mobile/season.html"));
        // the countdown does not go on to the index once the ad was tapped
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(null, shadowOf(ad).getNextStartedActivity());

        // The page started by the ad is opened for real; its close button leads to the index.
        assertTrue(driver.open(page) instanceof AdWebViewActivity);
        assertTrue(driver.texts().contains("年度学习季"));
        driver.tap(driver.current().findViewById(R.id.close_btn));
        assertTrue(driver.settle() instanceof IndexActivity);
    }

    @Test
    public void theFirstStartShowsTheGuideThenTheLogin() throws Exception {
        // the first start, without an account: the guide (login_method_firstLogin) before the login screen
        driver.launch();
        assertTrue(driver.settle() instanceof HelpActivity);
        assertEquals("login_method_firstLogin", driver.current().getIntent().getStringExtra("login_method"));
        ViewPager pager = driver.current().findViewById(R.id.uc_help_activity_viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        // The page image does not react to taps, so on this path swiping is the only way forward.
        assertFalse(AppDriver.pageImage(pager).isClickable());
        // swiped to the last page and on past it (a tap on the last page, the skip, is the way toLogin() plays it)
        AppDriver.swipeLeft(pager);
        assertEquals(1, pager.getCurrentItem());
        assertFalse(driver.current().isFinishing());
        AppDriver.swipeLeft(pager);
        assertTrue(driver.settle() instanceof LoginActivity);
        // The default passed is true, so false proves that leaving the guide recorded the first
        // start as done.
        assertFalse(TbcSharedpreferences.get("first_login", true));
        // the next start goes straight to the login screen
        driver.launch();
        assertTrue(driver.settle() instanceof LoginActivity);
        assertEquals("请输入企业编号、用户名和密码", driver.newToast());

        // from the settings (no method): swiping on past the last page closes the guide
        assertTrue(driver.open(new Intent(driver.current(), HelpActivity.class)) instanceof HelpActivity);
        pager = driver.current().findViewById(R.id.uc_help_activity_viewpager);
        AppDriver.swipeLeft(pager);
        assertFalse(driver.current().isFinishing());
        AppDriver.swipeLeft(pager);
        assertTrue(driver.current().isFinishing());
    }

    /**
     * Fails the test at once if the driver does not end up on the login screen.
     */
    private void toLogin() throws InterruptedException {
        assertTrue(driver.toLogin() instanceof LoginActivity);
    }

    /**
     * Reads the hint of a view on the current activity; the view must be a TextView or a subclass.
     */
    private String hint(int id) {
        return ((TextView) driver.current().findViewById(id)).getHint().toString();
    }

    /**
     * Asserts exactly one record before returning it as an object, so duplicates or no record at
     * all fail here.
     */
    private static JsonObject only(JsonArray records) {
        assertEquals(1, records.size());
        return records.get(0).getAsJsonObject();
    }
}
