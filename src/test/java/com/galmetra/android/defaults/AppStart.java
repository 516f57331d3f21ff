package com.galmetra.android.defaults;

import com.galmetra.android.defaults.uc.ui.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The start (README): runs the app under Robolectric from its launcher against the server stand-in, plays the first
 * start's guide, logs in with -Dcorp, -Dlogin and -Dpassword as a user would, and prints each screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    private final AppDriver driver = new AppDriver();

    @Before
    public void startServer() throws Exception {
        driver.startServer();
    }

    @After
    public void stopServer() {
        driver.stopServer();
    }

    @Test
    public void run() throws Exception {
        Duration quiet = Duration.ofSeconds(2);
        driver.launch();
        driver.settle(quiet, System.out::println);
        driver.guide();
        driver.settle(quiet, System.out::println);
        // Credentials are entered only when the guide ends on the login screen; on any other
        // screen the login step is skipped and that screen is printed as it is.
        if (driver.current() instanceof LoginActivity) {
            System.out.println(driver.describe());
            // A property that is not set becomes an empty string, so the login is still tried with
            // a blank field.
            driver.enterLogin(System.getProperty("corp", ""), System.getProperty("login", ""), System.getProperty("password", ""));
            driver.settle(quiet, System.out::println);
        }
        System.out.println(driver.describe());
    }
}
