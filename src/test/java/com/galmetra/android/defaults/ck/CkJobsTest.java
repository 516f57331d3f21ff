/*
 * Checks the user events the app reports while the logged-in home tab is used, by reading the
 * "events" data the server keeps. Setup starts the server before logging in, and teardown stops
 * it. Each test taps a view, settles, then reads the newest recorded event and checks its id,
 * parameters and the base fields sent with it.
 */
package com.galmetra.android.defaults.ck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galmetra.android.defaults.AppDriver;
import com.galmetra.android.defaults.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The user events that CkEventColectionUtil collects and sends with CkService, as zhangsan's use of the home tab
 * makes them, read from the server stand-in's events.
 */
@RunWith(RobolectricTestRunner.class)
public class CkJobsTest {

    private final AppDriver driver = new AppDriver();

    /**
     * The server has to be running before login, since the login goes through it.
     */
    @Before
    public void login() throws Exception {
        driver.startServer();
        driver.login();
    }

    @After
    public void stopServer() {
        driver.stopServer();
    }

    /**
     * Returns the newest event. It throws if no event was recorded, because it reads index size -
     * 1.
     */
    private JsonObject lastEvent() {
        JsonArray events = driver.data("events");
        return events.get(events.size() - 1).getAsJsonObject();
    }

    @Test
    public void openingAnAppAndABannerAreCollected() throws Exception {
        Activity index = driver.current();
        // Login records no event, so the count of 2 checked later shows that each tap added
        // exactly one.
        assertEquals(0, driver.data("events").size());

        driver.tap("我的考试");
        driver.settle();
        JsonObject event = lastEvent();
        assertEquals("module_enter", event.get("eventId").getAsString());
        assertEquals("ems_my_exam", event.get("param1").getAsString());
        assertEquals("我的考试", event.get("param2").getAsString());
        // with the client's base information, as the user's
        assertEquals("galmetra", event.get("corpCode").getAsString());
        assertEquals("1.0.0", event.get("version").getAsString());
        assertEquals("u1001", event.get("_userId").getAsString());

        // The banner image is looked up in the index activity kept from the start, not in whatever
        // screen the first tap left open.
        driver.tap(index.findViewById(R.id.home_extension_fragment_image));
        driver.settle();
        event = lastEvent();
        assertEquals(2, driver.data("events").size());
        assertEquals("entrance_banner", event.get("eventId").getAsString());
        String title = event.get("param1").getAsString();
        // Either title is accepted, so the check holds whichever banner the image shows when it is
        // tapped.
        assertTrue(title.equals("新任经理的领导力") || title.equals("安全生产月"));
    }
}
