/*
 * Calls the mobile_android JavaScript interface the way a loaded page would, then checks what the
 * app started or showed. page opens a web screen with title and url extras and pulls the
 * registered interface object from the shadowed WebView. started drains the main looper and takes
 * the next started activity from the application shadow. The share test checks the chooser intent
 * and the javascript: callback the app loads back into the page; the course and document tests
 * check the target screens and their extras.
 */
package com.galmetra.android.defaults.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.galmetra.android.defaults.AppDriver;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.dm.ui.CourseDownloadDetailActivity;
import com.galmetra.android.defaults.els.ui.ElsScoPlayerActivity;
import com.galmetra.android.defaults.km.ui.KnowledgeDownloadActivity;
import com.galmetra.android.defaults.me.ui.MeFunctionWebViewActivity;
import com.galmetra.android.defaults.share.api.ShareJsInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The web pages' common JavaScript interface (mobile_android): sharing with the page told the result, and playing
 * or downloading a course and downloading a document from a page, each called as the page calls it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

    private final AppDriver driver = new AppDriver();
    /**
     * Every context's activity starts are recorded on this application's shadow, which started()
     * reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private String site;

    @Before
    public void startServer() throws Exception {
        driver.startServer();
        driver.login();
        // Assigned after the server starts and login succeeds, and reused as the page address and
        // as the shared link.
        site = "http://" + AppEnvConstants.host + "/mobile/reading.html";
    }

    @After
    public void stopServer() {
        driver.stopServer();
    }

    /** Opens a page in the given web page screen (title and url, as its callers open it); its mobile_android. */
    private ShareJsInterface page(Class<?> screen) throws InterruptedException {
        // Every screen class loads the same reading.html page under the same title.
        driver.open(new Intent(driver.current(), screen).putExtra("title", "读书月").putExtra("url", site));
        // Returns the object the activity registered under the name mobile_android; the cast fails
        // if something of another type is registered there.
        return (ShareJsInterface) shadowOf(webView()).getJavascriptInterface("mobile_android");
    }

    private WebView webView() {
        return driver.current().findViewById(R.id.base_tbc_webview);
    }

    /** What the page's call started, once the main looper has run. */
    private Intent started() {
        // The interface's calls only take effect once the main looper runs, so the looper is idled
        // first; without this, no started intent would be seen yet.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so each call sees the next start.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void shareTellsThePageHowItWent() throws Exception {
        ShareJsInterface js = page(AppWebViewActivity.class);
        // The arguments are share type, title, text and link. The EXTRA_TEXT check shows the text
        // and the link joined by a newline.
        js.share("timeline", "读书月", "一起读好书", site);
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("读书月", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("一起读好书\n" + site, send.getStringExtra(Intent.EXTRA_TEXT));
        // The page learns the result through a javascript: URL that calls shareCallback with the
        // state and the share type that were passed in.
        assertEquals("javascript:shareCallback({\"shareState\":\"success\",\"shareType\":\"timeline\"})",
                shadowOf(webView()).getLastLoadedUrl());

        // no app to share with
        shadowOf(app).checkActivities(true);
        // The text here is null, and the call is still expected to report fail only because no app
        // can take it.
        js.share("appMessage", "读书月", null, site);
        assertEquals("没有可用于分享的应用", driver.newToast());
        assertEquals("javascript:shareCallback({\"shareState\":\"fail\",\"shareType\":\"appMessage\"})",
                shadowOf(webView()).getLastLoadedUrl());
    }

    @Test
    public void pagePlaysAndDownloadsCourses() throws Exception {
        ShareJsInterface js = page(AppWebViewActivity.class);
        js.playSco("course-101", "sco-101-2");
        Intent play = started();
        // playSco starts the player directly, without a chooser or a confirmation.
        assertEquals(ElsScoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("course-101", play.getStringExtra("course_id"));
        assertEquals("sco-101-2", play.getStringExtra("sco_id"));

        js.courseDownload("course-101");
        Intent download = started();
        assertEquals(CourseDownloadDetailActivity.class.getName(), download.getComponent().getClassName());
        // The download screen reads courseId, while the player reads course_id, so the two keys
        // must not be swapped.
        assertEquals("course-101", download.getStringExtra("courseId"));

        // the same from the "me" pages
        js = page(MeFunctionWebViewActivity.class);
        js.playSco("course-102", "sco-102-1");
        play = started();
        assertEquals(ElsScoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("course-102", play.getStringExtra("course_id"));
        js.courseDownload("course-102");
        assertEquals("course-102", started().getStringExtra("courseId"));
    }

    @Test
    public void pageDownloadsADocumentOrAnMp4Video() throws Exception {
        ShareJsInterface js = page(AppWebViewActivity.class);
        // a video that is not mp4 cannot
        js.kmDownload("km-33");
        driver.settle();
        // A refused download shows only a toast.
        assertEquals("该资料暂不支持下载", driver.newToast());
        // No new screen is started on refusal; the web page stays current.
        assertTrue(driver.current() instanceof AppWebViewActivity);

        // a pdf document
        js.kmDownload("km-1");
        driver.settle();
        assertTrue(driver.current() instanceof KnowledgeDownloadActivity);
        // The download screen shows the document name it got for km-1.
        assertEquals("员工手册2024版", ((TextView) driver.current().findViewById(R.id.km_download_detail_km_name)).getText().toString());

        // back returns to the web page, so the next call is made from it.
        driver.back();
        js.kmDownload("km-5");
        driver.settle();
        assertTrue(driver.current() instanceof KnowledgeDownloadActivity);
        // The id reaches the download screen unchanged, under knowledgeId.
        assertEquals("km-5", driver.current().getIntent().getStringExtra("knowledgeId"));
    }
}
