package com.galmetra.android.defaults.nc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galmetra.android.defaults.AppDriver;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.nc.ui.NoticeCenterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The notice center from the home tab's notice button, after zhangsan's login against the server stand-in: the
 * unread counts NcService gives for the apps the user has, and opening one.
 */
@RunWith(RobolectricTestRunner.class)
public class NcJobsTest {

    /**
     * A new driver per test, with the index kept from the login.
     */
    private final AppDriver driver = new AppDriver();
    private Activity index;

    @Before
    public void login() throws Exception {
        driver.startServer();
        index = driver.login();
    }

    @After
    public void stopServer() {
        driver.stopServer();
    }

    private Activity openNotices() throws InterruptedException {
        // The tap goes to the kept index directly, so this also works after another screen was
        // opened above it.
        driver.tap(index.findViewById(R.id.home_msg_notice_btn));
        Activity notices = driver.settle();
        assertTrue(notices instanceof NoticeCenterActivity);
        return notices;
    }

    @Test
    public void noticesShowTheUnreadCountsAndOpenTheirApp() throws Exception {
        openNotices();
        // message center 3 and exams 1 unread, surveys none; evaluation is no app of the company; the chat's unread
        assertEquals(List.of("消息中心", "3", "我的考试", "1", "调查中心", "资讯"), driver.texts());

        driver.tap("我的考试");
        driver.settle();
        assertTrue(driver.current() instanceof AppWebViewActivity);
        assertEquals("我的考试", driver.current().getIntent().getStringExtra("title"));
        assertTrue(driver.current().getIntent().getStringExtra("url").endsWith("#/myExam"));

        openNotices();
        driver.tap("消息中心");
        driver.settle();
        assertTrue(driver.current().getIntent().getStringExtra("url").endsWith("#/myMsg"));
    }

    @Test
    public void withoutTheCountsTheAppsAreStillListed() throws Exception {
        // the session has run out on the server: its error, and the apps without counts
        MainApplication.setSessionId("expired");
        openNotices();
        assertEquals("登录已失效，请重新登录", driver.newToast());
        assertEquals(List.of("消息中心", "我的考试", "调查中心", "资讯"), driver.texts());
        assertFalse(driver.texts().contains("3"));
    }
}
