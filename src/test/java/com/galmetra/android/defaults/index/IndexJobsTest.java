/*
 * Logs in against the server started in @Before and checks the index screen. The tab test taps the
 * four bottom labels by text and tells which fragment is shown by texts that only that fragment
 * shows. The version test lowers the installed versionName through Robolectric's package manager
 * before login. The version check then brings up the update dialog, whose confirm button starts a
 * view Intent for the package file.
 */
package com.galmetra.android.defaults.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.galmetra.android.defaults.AppDriver;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.index.ui.IndexActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The index (IndexActivity): its four tabs switch their fragments, and the new-version dialog shows when the server
 * reports a version newer than the installed one.
 */
@RunWith(RobolectricTestRunner.class)
public class IndexJobsTest {

    /**
     * A fresh driver per test; app gives access to the shadows of the package manager and of the
     * started activities.
     */
    private final AppDriver driver = new AppDriver();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        driver.startServer();
    }

    @After
    public void stopServer() {
        driver.stopServer();
    }

    @Test
    public void theFourTabsSwitchTheirFragments() throws Exception {
        assertTrue(driver.login() instanceof IndexActivity);
        // the server's version is the installed one: no dialog; micro listening is off: no guide image
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals(View.GONE, driver.current().findViewById(R.id.index_qtk_guide_imageview).getVisibility());
        String homeApp = "培训活动";
        String studyBanner = "年度学习季 · 一起来学习";
        // Marker texts: homeApp is shown only by the home fragment and studyBanner only by the
        // study one, so their presence or absence tells which tab is showing.
        assertTrue(driver.texts().contains(homeApp));

        driver.tap("学习");
        driver.settle();
        List<String> texts = driver.texts();
        assertTrue(texts.contains(studyBanner));
        assertFalse(texts.contains(homeApp));

        driver.tap("发现");
        driver.settle();
        // The discover tab is checked only through the study banner's absence.
        assertFalse(driver.texts().contains(studyBanner));

        driver.tap("我的");
        driver.settle();
        // The mine tab shows the user's department.
        assertTrue(driver.texts().contains("研发部"));

        driver.tap("首页");
        driver.settle();
        texts = driver.texts();
        assertTrue(texts.contains(homeApp));
        // Back on home, the markers of the other tabs are gone from the text list.
        assertFalse(texts.contains("研发部"));
        assertFalse(texts.contains(studyBanner));
    }

    @Test
    public void aNewerVersionOnTheServerShowsTheUpdateDialog() throws Exception {
        // the installed app is older than the server's 1.0.0
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9.0";
        assertTrue(driver.login() instanceof IndexActivity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View window = dialog.getWindow().getDecorView();
        assertNotNull(AppDriver.find(window, "版本更新"));
        assertNotNull(AppDriver.find(window, "最新版本：1.0.0\n更新内容：\n首个版本"));
        assertNotNull(AppDriver.find(window, "取消"));
        driver.tap("更新");
        assertFalse(dialog.isShowing());
        // the package goes to the system's download (the browser)
        Intent download = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertTrue(download.getDataString().endsWith("/files/galmetra-1.0.0.apk"));
    }
}
