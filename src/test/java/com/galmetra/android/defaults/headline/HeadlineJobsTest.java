/*
 * Drives the headline screens through AppDriver against a local server that the @Before starts and
 * logs into and the @After stops. The first test taps a headline on the home page and checks the
 * tab row and the first news item. It then switches channel, opens a news item in the web view
 * screen and calls the page's JavaScript bridge directly to open the image viewer. The second test
 * stops the server before tapping, so the index screen opens with only its fixed latest-news tab,
 * an empty-list text and a network error toast.
 */
package com.galmetra.android.defaults.headline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.galmetra.android.defaults.AppDriver;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.headline.ctrl.HeadlineJsInterface;
import com.galmetra.android.defaults.headline.ui.HeadlineIndexActivity;
import com.galmetra.android.defaults.headline.ui.HeadlineWebViewActivity;
import com.galmetra.android.defaults.tam.ui.CommonShowImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Headlines against the server stand-in: the channels as tabs with their news, a news page and what its
 * JavaScript calls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HeadlineJobsTest {

    /**
     * JUnit builds a new instance for each test method, so each test gets its own driver and no
     * screen or server state carries over between the two tests.
     */
    private final AppDriver driver = new AppDriver();

    @Before
    public void startServer() throws Exception {
        driver.startServer();
        // Login runs once the server is up, so every test begins logged in; the offline test stops
        // the server only after this has succeeded.
        driver.login();
    }

    @After
    public void stopServer() {
        driver.stopServer();
    }

    /**
     * Each tap is followed by settle so that the checks after it read the screen and texts the tap
     * leads to.
     */
    private void tap(String text) throws InterruptedException {
        driver.tap(text);
        driver.settle();
    }

    @Test
    public void channelsAsTabsWithTheirNewsAndANewsPage() throws Exception {
        tap("企业数字化学习的五个趋势");
        assertTrue(driver.current() instanceof HeadlineIndexActivity);
        // The order of texts() matters here: items 0 to 3 must be the tab titles and items 4 and 5
        // the first news item's title and channel, so a change in the screen's view order breaks
        // these subList checks.
        List<String> texts = driver.texts();
        // the tabs: the latest news first, then the server's channels
        assertEquals(List.of("要闻", "公司要闻", "学习动态", "行业资讯"), texts.subList(0, 4));
        // the latest news with their channels
        assertEquals(List.of("公司年度学习季正式启动", "公司要闻"), texts.subList(4, 6));

        tap("学习动态");
        texts = driver.texts();
        assertTrue(texts.contains("/icon\t新经理训练营第一期结营"));
        assertTrue(texts.contains("Java编程入门课程上新"));
        assertTrue(texts.contains("2024-06-25"));

        tap("Java编程入门课程上新");
        assertTrue(driver.current() instanceof HeadlineWebViewActivity);
        assertTrue(driver.texts().contains("学习动态"));
        WebView page = driver.current().findViewById(R.id.base_tbc_webview);
        // The web view loads a route ending in the news id (news-6), so only the end of the last
        // loaded URL is checked.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("#/headlineDetail/news-6"));

        // the page shows one of its pictures
        HeadlineJsInterface js = (HeadlineJsInterface) shadowOf(page).getJavascriptInterface("mobile_android");
        // Calls the bridge as the page's script would: the tapped picture's URL and a JSON array
        // of all the page's pictures; b.png is the array's second element, so the viewer must open
        // at position 1.
        js.getMicroCourseUrl("http://img/b.png", "[\"http://img/a.png\",\"http://img/b.png\"]");
        // Settling lets the image viewer that the bridge call starts come up before current() is
        // read.
        driver.settle();
        assertTrue(driver.current() instanceof CommonShowImageActivity);
        Intent shown = driver.current().getIntent();
        assertEquals(List.of("http://img/a.png", "http://img/b.png"), shown.getStringArrayListExtra("url"));
        assertEquals(1, shown.getIntExtra("position", -1));
        assertTrue(shown.getBooleanExtra("save_img", false));
    }

    @Test
    public void withoutTheServerOnlyTheLatestNewsTab() throws Exception {
        // Stopping the server after login but before the tap makes the channel request fail while
        // the index screen still opens.
        driver.stopServer();
        tap("企业数字化学习的五个趋势");
        assertTrue(driver.current() instanceof HeadlineIndexActivity);
        assertEquals("网络异常请求失败，请检查您的网络设置后再试", driver.newToast());
        // With no channels loaded, the whole screen's text is just the fixed latest-news tab and
        // the list's empty-data text.
        assertEquals(List.of("要闻", "暂无数据"), driver.texts());
    }
}
