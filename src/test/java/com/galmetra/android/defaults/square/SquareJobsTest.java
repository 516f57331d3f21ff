package com.galmetra.android.defaults.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.galmetra.android.defaults.AppDriver;
import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.app.mapper.MobileApp;
import com.galmetra.android.defaults.square.repository.MobileAppLocalDataSource;
import com.galmetra.android.defaults.square.ui.AppSquareActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The app square, opened as MobileAppUtil opens it for the "ALL" app, after zhangsan's login against the server
 * stand-in: the apps the server lists for Android, and where opening one goes.
 */
@RunWith(RobolectricTestRunner.class)
public class SquareJobsTest {

    private final AppDriver driver = new AppDriver();

    @Before
    public void login() throws Exception {
        driver.startServer();
        driver.login();
    }

    @After
    public void stopServer() {
        driver.stopServer();
    }

    private Activity openSquare() throws InterruptedException {
        // driver.open returns the activity once it is running; the assert catches a redirect to
        // some other screen.
        Activity square = driver.open(new Intent(driver.current(), AppSquareActivity.class));
        assertTrue(square instanceof AppSquareActivity);
        return square;
    }

    @Test
    public void squareListsTheServersAppsAndOpensThem() throws Exception {
        Activity square = openSquare();
        List<String> texts = driver.texts();
        assertTrue(texts.containsAll(List.of("课程中心", "我的课程", "培训活动", "我的考试", "知识库", "资讯", "移动办公",
                "消息中心", "调查中心")));
        // a default app this client does not have is left out
        assertFalse(texts.contains("本客户端不支持的默认应用"));

        // a default app with a page of the platform
        driver.tap("我的考试");
        driver.settle();
        assertTrue(driver.current() instanceof AppWebViewActivity);
        assertEquals("我的考试", driver.current().getIntent().getStringExtra("title"));
        String url = driver.current().getIntent().getStringExtra("url");
        // The address comes from the platform's front page, tagged with from=SQUARE and the exam
        // fragment.
        assertTrue(url.contains("/wx/html/front/index.do?") && url.contains("from=SQUARE") && url.endsWith("#/myExam"));
        // opening it was collected as an event of zhangsan's
        assertEquals("ems_my_exam", driver.data("events").get(0).getAsJsonObject().get("param1").getAsString());

        // a light app with single sign-on: the server's sign-on address
        driver.open(new Intent(square, AppSquareActivity.class));
        driver.tap("移动办公");
        driver.settle();
        assertTrue(driver.current() instanceof AppWebViewActivity);
        assertEquals("移动办公", driver.current().getIntent().getStringExtra("title"));
        // For a single sign-on app, the address given is the server's own sign-on page, not a
        // fixed platform page.
        assertTrue(driver.current().getIntent().getStringExtra("url").endsWith("/mobile/oa.html"));
    }

    @Test
    public void withoutSavedAppsTheSquareAsksTheServer() throws Exception {
        // Saving an empty list, rather than clearing it, is enough to make the square treat its
        // cache as empty and ask the server.
        MobileAppLocalDataSource.saveMobileAppList(new ArrayList<MobileApp>());
        openSquare();
        assertTrue(driver.texts().containsAll(List.of("课程中心", "知识库", "移动办公")));
        assertFalse(driver.texts().contains("本客户端不支持的默认应用"));
        // and keeps them for next time
        assertTrue(MobileAppLocalDataSource.getMobileAppList().size() > 0);
    }
}
