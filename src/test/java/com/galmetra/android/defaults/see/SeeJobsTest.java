/*
 * Drives the AR scan screen through its scan callback and through its help and feedback links,
 * under Robolectric. The @Before method starts the driver's server, logs in, and opens
 * SeeMainActivity with enter_from FIND, so every test begins on the scan screen. Scan results are
 * not produced by a camera: the test feeds them straight into onScanResult. Assertions read the
 * toasts, the activity the driver lands on, and the URL that the shadowed WebView last loaded.
 */
package com.galmetra.android.defaults.see;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.VideoView;

import com.galmetra.android.defaults.AppDriver;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.see.ui.SeeHelpActivity;
import com.galmetra.android.defaults.see.ui.SeeMainActivity;
import com.galmetra.android.defaults.see.ui.SeeVideoPlayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * See (AR) with the AR engine a device stand-in: the scan page, what a scan found (a video played), its help and
 * feedback pages.
 */
@RunWith(RobolectricTestRunner.class)
public class SeeJobsTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own driver.
     */
    private final AppDriver driver = new AppDriver();

    @Before
    public void startServer() throws Exception {
        driver.startServer();
        // Login comes after the server starts, and the scan screen is opened from whatever screen
        // login leaves current.
        driver.login();
        // as the discover tab opens it (the camera allowed)
        Intent intent = new Intent(driver.current(), SeeMainActivity.class);
        intent.putExtra("enter_from", "FIND");
        driver.open(intent);
    }

    @After
    public void stopServer() {
        driver.stopServer();
    }

    private String loadedUrl() {
        // The current activity must contain base_tbc_webview, because the shadow is taken of that
        // view.
        return shadowOf((WebView) driver.current().findViewById(R.id.base_tbc_webview)).getLastLoadedUrl();
    }

    @Test
    public void aVideoTheScanFoundIsPlayed() throws Exception {
        // This cast holds only while the screen opened in startServer is still current.
        SeeMainActivity scan = (SeeMainActivity) driver.current();
        // the engine recognises nothing, or nothing bound to the picture
        scan.onScanResult("NO_FIND", null, null);
        // Each failing result must raise its own toast, so the two messages are checked one at a
        // time, in order.
        assertEquals("无法识别图片", driver.newToast());
        scan.onScanResult("NO_MATCH", null, null);
        assertEquals("找不到匹配内容", driver.newToast());

        // Built from AppEnvConstants.host, so the address uses the host the app is configured
        // with.
        String video = "http://" + AppEnvConstants.host + "/media/see-1.mp4";
        scan.onScanResult("SUCCESS", "VIDEO", video);
        // settle lets the started player screen come up before it is inspected.
        driver.settle();
        assertTrue(driver.current() instanceof SeeVideoPlayActivity);
        VideoView player = driver.current().findViewById(R.id.see_video_player_videoview);
        // The player receives exactly the URL the scan returned, with no rewriting.
        assertEquals(video, shadowOf(player).getVideoURIString());
        assertTrue(player.isPlaying());
    }

    @Test
    public void helpAndFeedbackPages() throws Exception {
        driver.tap("常见问题");
        driver.settle();
        assertTrue(driver.current() instanceof SeeHelpActivity);
        String url = loadedUrl();
        assertTrue(url, url.matches("http://127.0.0.1:\\d+/mobile/html/mobile/seeAnyThing.index.do\\?eln_session_id=\\w+&app_id=CloudStudy"
                + "&terminal=app&mobileType=android&from=SEE&.*#/commonProblem"));

        driver.tap(driver.current().findViewById(R.id.see_help_feedback_btn));
        driver.settle();
        assertTrue(driver.current() instanceof AppWebViewActivity);
        assertTrue(driver.texts().contains("意见反馈"));
        // Only the fragment is checked for the feedback page.
        assertTrue(loadedUrl().endsWith("#/reportProblem"));
    }
}
