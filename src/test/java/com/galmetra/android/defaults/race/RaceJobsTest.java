package com.galmetra.android.defaults.race;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.galmetra.android.defaults.AppDriver;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.race.ctrl.RaceJsInterface;
import com.galmetra.android.defaults.race.ui.RaceWebViewActivity;
import com.galmetra.android.defaults.square.util.MobileAppUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Races: the race page, opened as the app square opens the app, and what its JavaScript calls.
 */
@RunWith(RobolectricTestRunner.class)
public class RaceJobsTest {

    private final AppDriver driver = new AppDriver();

    @Before
    public void startServer() throws Exception {
        // The server must be up before login, because the login goes through it.
        driver.startServer();
        driver.login();
    }

    @After
    public void stopServer() {
        driver.stopServer();
    }

    @Test
    public void racePageAndItsWayHome() throws Exception {
        // The last argument, "HOME", comes back as from=HOME in the URL checked below.
        MobileAppUtil.openDefaultApp(driver.current(), "ems_race_manage", "知识竞赛", "HOME");
        driver.settle();
        assertTrue(driver.current() instanceof RaceWebViewActivity);
        assertTrue(driver.texts().contains("知识竞赛"));
        WebView page = driver.current().findViewById(R.id.base_tbc_webview);
        String url = shadowOf(page).getLastLoadedUrl();
        // The check ends at eln_session_id=, so any session value passes. The whole URL is the
        // failure message.
        assertTrue(url, url.contains("/race-mobile/mobile/index.do?titleName=知识竞赛&app_id=CloudStudy&terminal=app&mobileType=android"
                + "&from=HOME&corp_code=galmetra&eln_session_id="));

        // the page's way back home closes it
        ((RaceJsInterface) shadowOf(page).getJavascriptInterface("mobile_android")).goToHomePage();
        // goToHomePage is called on the registered "mobile_android" object directly, not from
        // script. Finishing is enough here; the activity need not be destroyed yet.
        assertTrue(driver.current().isFinishing());
    }
}
