package com.galmetra.android.defaults.uc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galmetra.android.defaults.AppDriver;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.index.ui.IndexActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * From the launcher against the server stand-in: a right login reaches the index with the home tab filled from the
 * server's data, a wrong one comes back to the login screen with the server's error.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    /**
     * Each test reaches the login screen anew in setup, so the two logins do not share a session.
     */
    private final AppDriver driver = new AppDriver();

    @Before
    public void startServer() throws Exception {
        driver.startServer();
        // no saved user: after the first start's guide the login screen asks for one
        assertTrue(driver.toLogin() instanceof LoginActivity);
    }

    @After
    public void stopServer() {
        driver.stopServer();
    }

    /**
     * The corp code and user name are fixed, so each test picks only the password and then settles
     * on the resulting screen.
     */
    private void login(String password) throws InterruptedException {
        driver.enterLogin("galmetra", "zhangsan", password);
        driver.settle();
    }

    @Test
    public void rightLoginShowsTheHomeTab() throws Exception {
        login("zs123456");
        assertTrue(driver.current() instanceof IndexActivity);
        assertEquals("张三", MainApplication.getUserName());
        // a headline and a latest course of the server's data
        assertTrue(driver.texts().contains("企业数字化学习的五个趋势"));
        assertTrue(driver.texts().contains("Java编程入门"));
    }

    @Test
    public void wrongPasswordComesBackToTheLoginScreen() throws Exception {
        login("wrong");
        assertTrue(driver.current() instanceof LoginActivity);
        // The server's own error message is shown as the toast, and no index is opened.
        assertEquals("用户名或密码错误", driver.newToast());
    }
}
