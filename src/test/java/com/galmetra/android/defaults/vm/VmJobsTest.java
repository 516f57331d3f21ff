/*
 * After a login, opens the video meeting app the way the app square does and checks the meetings
 * listed. It then taps meetings in different states: an ended one and a future one only show a
 * toast and stay on the list, while the one in progress opens a web page with its title and URL.
 * The h2000dp qualifier gives a tall screen, so more list rows are laid out for the text lookups.
 */
package com.galmetra.android.defaults.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galmetra.android.defaults.AppDriver;
import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.square.util.MobileAppUtil;
import com.galmetra.android.defaults.vm.ui.VmActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Video meetings against the server stand-in: the meetings grouped by day, joining one that is on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class VmJobsTest {

    /**
     * JUnit makes a new test instance for each test, so each one gets its own driver.
     */
    private final AppDriver driver = new AppDriver();

    /**
     * Every test starts logged in, with the index as the current activity that openDefaultApp is
     * given.
     */
    @Before
    public void startServer() throws Exception {
        driver.startServer();
        driver.login();
    }

    @After
    public void stopServer() {
        driver.stopServer();
    }

    /**
     * Settles after each tap, so that the toast or the activity it starts can be checked straight
     * away.
     */
    private void tap(String text) throws InterruptedException {
        driver.tap(text);
        driver.settle();
    }

    @Test
    public void meetingsByDayAndJoiningTheOneThatIsOn() throws Exception {
        // the app's entry, as the app square opens it
        MobileAppUtil.openDefaultApp(driver.current(), "vm_user", "视频会议", "HOME");
        driver.settle();
        assertTrue(driver.current() instanceof VmActivity);
        List<String> texts = driver.texts();
        assertTrue(texts.contains("训练营周例会"));
        assertTrue(texts.contains("课程评审会"));
        assertTrue(texts.contains("新员工入职说明会"));

        // Tapping an ended meeting or one not yet started shows a toast and keeps VmActivity on
        // screen.
        tap("训练营周例会");
        assertEquals("会议已结束", driver.newToast());
        tap("百年战略研讨会");
        assertEquals("会议尚未开始", driver.newToast());
        assertTrue(driver.current() instanceof VmActivity);

        tap("常设答疑会议室");
        assertTrue(driver.current() instanceof AppWebViewActivity);
        assertTrue(driver.texts().contains("常设答疑会议室"));
        // The meeting in progress is opened through AppWebViewActivity, whose intent carries the
        // meeting page's URL.
        assertTrue(driver.current().getIntent().getStringExtra("url").endsWith("/mobile/meeting-4.html"));
    }
}
