package com.galmetra.android.defaults.anywhere;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.webkit.WebView;

import com.galmetra.android.defaults.AppDriver;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.anywhere.ctrl.BeaconDeviceManager;
import com.galmetra.android.defaults.anywhere.ui.AnyWhereActionDetailActivity;
import com.galmetra.android.defaults.anywhere.ui.AnyWhereShakeActivity;
import com.google.gson.JsonObject;
import com.sensoro.beacon.kit.Beacon;
import com.sensoro.beacon.kit.SensoroManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.List;

/**
 * Anywhere learning against the server stand-in and the beacon stand-in: the company's beacons in range
 * (BeaconListener into BeaconDeviceManager), and a shake that finds the activity bound to them.
 */
@RunWith(RobolectricTestRunner.class)
public class AnywhereJobsTest {

    /** the company's beacon UUID (its cloud setting) */
    private static final String UUID = "FDA50693-A4E2-4FB1-AFCF-C6EB07647825";

    private final AppDriver driver = new AppDriver();
    /**
     * Beacons added here stay on this manager until removed, which is why they are tracked in near
     * and removed in stopServer.
     */
    private final SensoroManager radio = SensoroManager.getInstance(RuntimeEnvironment.getApplication());
    private final List<Beacon> near = new ArrayList<>();
    /**
     * Registered with the SensorManager in startServer so the shake page has an accelerometer to
     * receive events from.
     */
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    private SensorManager sensors;

    @Before
    public void startServer() throws Exception {
        driver.startServer();
        // Logged in before every test; the searched link checked below carries corp_code=galmetra.
        driver.login();
        sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(accelerometer);
    }

    @After
    public void stopServer() {
        for (Beacon beacon : near) {
            radio.removeBeacon(beacon);
        }
        driver.stopServer();
    }

    /** A beacon comes into range. */
    private Beacon comes(String serialNumber, String uuid, int minor) {
        // The major is fixed at 10001, so the range key is uuid|10001|minor; for example, minor 3
        // under UUID gives UUID|10001|3.
        Beacon beacon = new Beacon(serialNumber, uuid, 10001, minor);
        near.add(beacon);
        radio.addBeacon(beacon);
        return beacon;
    }

    /** Opens the shake page as the home menu does, and shakes the phone. */
    private void shake() throws InterruptedException {
        Intent intent = new Intent(driver.current(), AnyWhereShakeActivity.class);
        // Opened with AUTO_SEARCH false, so the search under test is the one the shake triggers.
        intent.putExtra("AUTO_SEARCH", false);
        driver.open(intent);
        // The first reading is the phone at rest with gravity on z, and the second, 100 ms later,
        // is 30, 30, -20; the large change between the two readings supplies the shake.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{0, 0, 9.8f}).build());
        Thread.sleep(100);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{30, 30, -20}).build());
        // Settles so the UI work queued by the shake runs before the test reads the screen.
        driver.settle();
    }

    /** The page asks the server three seconds after a shake. */
    private void waitForTheSearch() throws InterruptedException {
        // Sleeps past the three-second delay in real time, then settles so the server answer and
        // any new screen are processed.
        Thread.sleep(3000);
        driver.settle();
    }

    @Test
    public void shakeOpensTheActivityOfTheBeaconsNear() throws Exception {
        // One beacon uses another UUID, and the other two use the company's UUID with minors 2 and
        // 3.
        comes("0117C5000000", "E2C56DB5-DFFB-48D2-B060-D0F5A71096E0", 1);
        comes("0117C5A1B2C3", UUID, 2);
        comes("0117C5D4E5F6", UUID, 3);
        // another company's beacon is not counted
        assertFalse(BeaconDeviceManager.isBeaconInRange("E2C56DB5-DFFB-48D2-B060-D0F5A71096E0|10001|1"));
        assertTrue(BeaconDeviceManager.isBeaconInRange(UUID + "|10001|3"));

        shake();
        // The searching text has to appear right after the shake, before the delayed request is
        // sent.
        assertTrue(driver.texts().contains("正在搜索附近的活动…"));
        waitForTheSearch();
        // the beacons are sent (the last one counts on the wire): the exhibition hall's link
        assertTrue(driver.current() instanceof AnyWhereActionDetailActivity);
        // The regex pins the host, path and fixed query parameters, and allows any further
        // parameters after corp_code.
        String url = shadowOf((WebView) driver.current().findViewById(R.id.base_tbc_webview)).getLastLoadedUrl();
        assertTrue(url, url.matches("http://127.0.0.1:\\d+/mobile/beacon-b.html\\?app_id=CloudStudy&terminal=app&mobileType=android"
                + "&from=shake&corp_code=galmetra&.*"));
        // the shake's entrance is collected
        JsonObject event = driver.data("events").get(0).getAsJsonObject();
        assertEquals("entrance_shake", event.get("eventId").getAsString());
        assertTrue(event.get("param2").getAsString().endsWith("/mobile/beacon-b.html"));
    }

    @Test
    public void noActivityNearForABeaconBoundToNothingOrGone() throws Exception {
        Beacon hall = comes("0117C5D4E5F6", UUID, 3);
        radio.removeBeacon(hall);
        // Removal is seen at once by isBeaconInRange, so only minor 4 is in range when the phone
        // is shaken.
        assertFalse(BeaconDeviceManager.isBeaconInRange(UUID + "|10001|3"));
        comes("0117C5999999", UUID, 4);

        shake();
        waitForTheSearch();
        assertTrue(driver.current() instanceof AnyWhereShakeActivity);
        // texts() is compared as a whole list, so the searching text must be gone and only the
        // no-result text shown.
        assertEquals(List.of("附近没有活动，请稍后再摇"), driver.texts());
    }

    @Test
    public void noActivityNearForABeaconBoundToACourse() throws Exception {
        // Only minor 2 is in range here.
        comes("0117C5A1B2C3", UUID, 2);

        shake();
        waitForTheSearch();
        // only links open: the search ends with the no-result text
        assertTrue(driver.current() instanceof AnyWhereShakeActivity);
        assertEquals(List.of("附近没有活动，请稍后再摇"), driver.texts());
    }
}
