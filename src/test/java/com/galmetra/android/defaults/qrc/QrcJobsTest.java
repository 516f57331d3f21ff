package com.galmetra.android.defaults.qrc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.galmetra.android.defaults.AppDriver;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.qrc.ui.QrcodeMainActivity;
import com.galmetra.android.defaults.tam.ui.TamActivitySignActivity;
import com.galmetra.android.defaults.tam.ui.TamWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * Scanning a QR code: the scan screen hands the camera and the decoding to the device's scanner app (played here:
 * it answers the text it read), and QrcResultDispenseCenter sends the text where it belongs: the platform's codes
 * (tbc:) to a sign-in or an activity's page, links to the web view, an on-wall code back to the activity's chat,
 * anything else shown as it is.
 */
@RunWith(RobolectricTestRunner.class)
public class QrcJobsTest {

    private final AppDriver driver = new AppDriver();
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity index;

    @Before
    public void login() throws Exception {
        driver.startServer();
        index = driver.login();
    }

    @After
    public void stopServer() {
        driver.stopServer();
    }

    /** The home's menu: its scan entry starts the scan screen, which asks the device's scanner app to scan. */
    private Activity scanFromHome() throws InterruptedException {
        // The menu is a popup window, reached through the application shadow, not through the
        // index's views.
        index.findViewById(R.id.home_more_menu_btn).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.home_function_menu_scan_btn).performClick();
        Activity qrc = driver.settle();
        assertTrue(qrc instanceof QrcodeMainActivity);
        return qrc;
    }

    /** The scanner app the scan screen asked (another app) answers the text it read. */
    private Activity scan(Activity qrc, String text) throws InterruptedException {
        // The result must answer the screen's own request. SCAN_RESULT is the key the scanner app
        // answers under.
        shadowOf(qrc).receiveResult(scanner(), Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", text));
        driver.settle();
        return qrc;
    }

    /** The scan screen's request to the scanner app, which the host put aside (no screen of the app answers it). */
    private Intent scanner() {
        // The request is read, not removed. Each scanFromHome adds a new one, and the last is the
        // current screen's.
        Intent scanner = driver.outside().get(driver.outside().size() - 1);
        assertEquals("com.google.zxing.client.android.SCAN", scanner.getAction());
        return scanner;
    }

    private String webUrl() {
        assertTrue(driver.current() instanceof TamWebViewActivity);
        return driver.current().getIntent().getStringExtra("web_url");
    }

    @Test
    public void platformCodesOpenTheSignInOrTheActivitysPage() throws Exception {
        // activityId and materialId end up in the fragment, and the scan screen finishes after
        // handing on.
        Activity qrc = scan(scanFromHome(), "tbc:?type=QUICK_VOTE&activityId=act-201&materialId=mat-703");
        assertTrue(qrc.isFinishing());
        assertEquals("http://" + AppEnvConstants.host + "/mobile/html/mobile/trainActivity.index.do?eln_session_id="
                + MainApplication.getSessionId() + "#/quick_vote/act-201/mat-703", webUrl());
        // a type the app does not know
        qrc = scan(scanFromHome(), "tbc:?type=LOTTERY&activityId=act-201");
        // An unknown type still finishes the scan screen, after the toast.
        assertEquals("type can not be null", driver.newToast());
        assertTrue(qrc.isFinishing());
        // a sign-in code signs in to its activity
        scan(scanFromHome(), "tbc:?type=SIGN_IN&activityId=act-201");
        assertTrue(driver.current() instanceof TamActivitySignActivity);
        assertEquals("act-201", driver.current().getIntent().getStringExtra("activityId"));
        assertTrue(driver.texts().contains("当前活动:2024新经理训练营"));
    }

    @Test
    public void linksOpenInTheWebViewTheCompanysWithTheSession() throws Exception {
        scan(scanFromHome(), "https://www.example.com/page.html?id=2");
        assertEquals("https://www.example.com/page.html?id=2", webUrl());
        scan(scanFromHome(), "http://www.galmetra.example/act.html?urlType=tbc&id=1");
        // Only this host's link gets the session, placed first in the query. The other host's link
        // in the test above stays as scanned.
        assertEquals("http://www.galmetra.example/act.html?eln_session_id=" + MainApplication.getSessionId()
                + "&urlType=tbc&id=1", webUrl());
    }

    @Test
    public void otherTextIsShownAsTheResult() throws Exception {
        Activity qrc = scan(scanFromHome(), "会议室B-3");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AppDriver.texts(dialog).containsAll(Arrays.asList("扫描结果", "会议室B-3", "确定")));
        driver.tap("确定");
        assertTrue(qrc.isFinishing());
        // a bare number is a code the scanner misread
        scan(scanFromHome(), "20240601");
        assertTrue(AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("哎呀！失败了，再扫一次吧"));
    }

    @Test
    public void anOnWallCodeGoesBackToTheActivitysChat() throws Exception {
        String code = "tbc:?type=onwall&redirectUrl=http://wall.galmetra.example/connect&sessionId=w77";
        // as the activity chat's on-wall plugin starts the scan
        Activity qrc = scan(driver.open(new Intent(index, QrcodeMainActivity.class).putExtra("activityId", "act-201")
                .putExtra("enter_from", "TAM_WALL")), code);
        assertTrue(qrc.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(qrc).getResultCode());
        Intent result = shadowOf(qrc).getResultIntent();
        assertEquals("http://wall.galmetra.example/connect", result.getStringExtra("redirectUrl"));
        // The parameters come from the code's sessionId, the corp code, the activity as resourceId
        // and the user id.
        assertEquals("sessionId=w77&corpCode=galmetra&resourceId=act-201&userId=u1001",
                result.getStringExtra("onwall_params"));
        // scanned from the home, it has no activity to go on the wall
        scan(scanFromHome(), code);
        assertEquals("请扫描活动上墙二维码", driver.newToast());
    }

    @Test
    public void withoutAScannerOrAResultTheScanEnds() throws Exception {
        Activity qrc = scanFromHome();
        // A cancelled scan finishes the screen with no further step.
        shadowOf(qrc).receiveResult(scanner(), Activity.RESULT_CANCELED, null);
        assertTrue(qrc.isFinishing());
        // a device without a scanner app
        shadowOf(app).checkActivities(true);
        qrc = scanFromHome();
        assertTrue(qrc.isFinishing());
        assertEquals("没有可用的扫码程序", driver.newToast());
    }
}
