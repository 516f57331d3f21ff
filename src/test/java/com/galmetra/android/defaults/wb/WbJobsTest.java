/*
 * Logs in, opens the micro blog app through the app square's entry point, and checks the screen's
 * title and the URL its WebView loaded. The URL is checked piece by piece: the front page path,
 * the query with source, corp code and session id, and the fragment route.
 */
package com.galmetra.android.defaults.wb;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.galmetra.android.defaults.AppDriver;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.square.util.MobileAppUtil;
import com.galmetra.android.defaults.wb.ui.WbMainWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Micro blog (wb_user): its web page, opened as the app square opens the app.
 */
@RunWith(RobolectricTestRunner.class)
public class WbJobsTest {

    /**
     * Each test instance gets its own driver.
     */
    private final AppDriver driver = new AppDriver();

    /**
     * The app square entry needs a logged-in session, which the URL's session parameter carries.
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

    @Test
    public void microBlogOpensItsPage() throws Exception {
        MobileAppUtil.openDefaultApp(driver.current(), "wb_user", "微博", "HOME");
        driver.settle();
        assertTrue(driver.current() instanceof WbMainWebViewActivity);
        assertTrue(driver.texts().contains("微博"));
        // Robolectric's WebView shadow records the last URL requested instead of loading it, so
        // the URL can be inspected directly.
        String url = shadowOf((WebView) driver.current().findViewById(R.id.base_tbc_webview)).getLastLoadedUrl();
        // Each assert passes the URL as its message, so a failure shows the whole address.
        assertTrue(url, url.contains("/wx/html/front/index.do?"));
        // The from value matches the "HOME" passed to openDefaultApp, and a session id parameter
        // is present.
        assertTrue(url, url.contains("&from=HOME&corp_code=galmetra&eln_session_id="));
        assertTrue(url, url.endsWith("#/myWb"));
    }
}
