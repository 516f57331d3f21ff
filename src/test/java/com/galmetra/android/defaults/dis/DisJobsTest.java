/*
 * Drives the discover screens of the logged-in app through AppDriver against a local server and
 * checks what they show, what they open and what they send. Each test starts the server and logs
 * in first. It then taps by text or by view id and settles before it reads the current activity,
 * its texts, the last URL its web views loaded or the server's stored data. To post a picture, the
 * test answers the album request itself with an intent that lists a real PNG file written to the
 * app's files directory. Teardown stops the server after each test.
 */
package com.galmetra.android.defaults.dis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;

import com.galmetra.android.defaults.AppDriver;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.dis.ui.AwardRankActivity;
import com.galmetra.android.defaults.dis.ui.DisColleagueSendActivity;
import com.galmetra.android.defaults.dis.ui.DisOfflineActivity;
import com.galmetra.android.defaults.dis.ui.DisRankListActivity;
import com.galmetra.android.defaults.dis.ui.DisSendColleagueActivity;
import com.galmetra.android.defaults.dis.ui.GuanghuafuliActivity;
import com.galmetra.android.defaults.dis.ui.DisWorkmateCircleActivity;
import com.galmetra.android.defaults.eim.ui.EimChatActivity;
import com.galmetra.android.defaults.live.ui.VHallLiveMainActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Discover (dis) against the server stand-in: the discover tab's entries and workmate circle, posting to the
 * circle with pictures, the offline activities, the rankings and the welfare page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DisJobsTest {

    private final AppDriver driver = new AppDriver();

    @Before
    public void startServer() throws Exception {
        driver.startServer();
        driver.login();
    }

    @After
    public void stopServer() {
        driver.stopServer();
    }

    /** Taps the text (in the dialog shown, else on the screen), then settles. */
    private void tap(String text) throws InterruptedException {
        driver.tap(text);
        driver.settle();
    }

    /**
     * The view is looked up in the activity that is current at call time, so this still works
     * after an earlier tap has opened a new screen.
     */
    private void tap(int id) throws InterruptedException {
        driver.tap(driver.current().findViewById(id));
        driver.settle();
    }

    private void discoverTab() throws InterruptedException {
        tap(R.id.index_coop_radio_btn);
    }

    /**
     * The id must name a WebView in the current activity, or the cast fails.
     */
    private String loadedUrl(int webViewId) {
        return shadowOf((WebView) driver.current().findViewById(webViewId)).getLastLoadedUrl();
    }

    @Test
    public void discoverTabShowsTheCirclesNewsAndItsEntries() throws Exception {
        discoverTab();
        // Only the first four texts are checked, in screen order. The "2" badge sits between the
        // circle entry and the offline entry.
        List<String> texts = driver.texts();
        // two new messages in the workmate circle
        assertEquals(List.of("工作圈", "2", "线下活动", "直播"), texts.subList(0, 4));

        tap("直播");
        assertTrue(driver.current() instanceof VHallLiveMainActivity);
    }

    @Test
    public void postToTheCircleWithAPicture() throws Exception {
        discoverTab();
        tap("工作圈");
        assertTrue(driver.current() instanceof DisWorkmateCircleActivity);
        // The check uses contains, because the session id value follows the last parameter and is
        // not fixed.
        assertTrue(loadedUrl(R.id.dis_circle_of_workmate_webView).contains(
                "/im/html/colleague/colleague.index.do?app_id=CloudStudy&mobileType=android&corp_code=galmetra&eln_session_id="));

        tap(R.id.dis_workmate_edit);
        // The send activity is kept so it can still be reached after publishing puts the circle
        // back on top.
        Activity send = driver.current();
        assertTrue(send instanceof DisColleagueSendActivity);
        // nothing to post
        tap(R.id.dis_send_colleague_publish_btn);
        // An empty post is refused with a toast and does not leave the screen.
        assertEquals("请输入要发送的内容", driver.newToast());

        ((EditText) send.findViewById(R.id.dis_testimonials_et_content)).setText("今天的训练营很充实");
        // The typed content has 9 characters and 131 remain, which shows a limit of 140.
        assertTrue(driver.texts().contains("您还可以输入131字"));
        // the add-picture cell, then the album (a picture the gallery hands back)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // While no picture is chosen, the grid's only child is the add-picture cell at index 0.
        driver.tap(((ViewGroup) send.findViewById(R.id.dis_send_colleague_img_gridView)).getChildAt(0));
        driver.settle();
        tap("从相册选择");
        // The album request is captured so that receiveResult below can answer that same request.
        Intent album = shadowOf(send).getNextStartedActivityForResult().intent;
        File picture = new File(send.getFilesDir(), "team.png");
        // An 8 by 8 PNG gives the upload a real, non-empty file.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> photos = new ArrayList<>(List.of(picture.getPath()));
        // The answer lists one album path and an empty camera list, as the send screen reads both
        // extras.
        shadowOf(send).receiveResult(album, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("photo_img_path_list", photos)
                .putStringArrayListExtra("camera_img_path_list", new ArrayList<String>()));
        driver.settle();
        // the picture and the add-picture cell
        assertEquals(2, ((GridView) send.findViewById(R.id.dis_send_colleague_img_gridView)).getAdapter().getCount());

        // The click goes to the publish button of the saved send activity.
        send.findViewById(R.id.dis_send_colleague_publish_btn).performClick();
        driver.settle();
        assertTrue(driver.current() instanceof DisWorkmateCircleActivity);
        // Publishing finishes the send screen and returns to the circle.
        assertTrue(send.isFinishing());
        JsonObject posted = driver.data("colleagueMessages").get(0).getAsJsonObject();
        assertEquals("今天的训练营很充实", posted.get("content").getAsString());
        assertEquals("u1001", posted.get("createBy").getAsString());
        // The post refers to its picture by the stored file id, and the id must match the file
        // record the server kept, which shows the picture was uploaded and linked.
        String fileId = posted.getAsJsonArray("storeFileIdList").get(0).getAsString();
        assertEquals(fileId, driver.data("files").get(0).getAsJsonObject().get("storedFileId").getAsString());

        // the circle's page opens the posting page too
        ((DisWorkmateCircleActivity) driver.current()).goToNextPage();
        // Settling lets the posting page that goToNextPage opens become the current activity.
        driver.settle();
        assertTrue(driver.current() instanceof DisSendColleagueActivity);
    }

    @Test
    public void offlineActivitiesWithTheOperationalOnes() throws Exception {
        discoverTab();
        tap("线下活动");
        assertTrue(driver.current() instanceof DisOfflineActivity);
        // my activities, newest first, with the operational one put in after two
        assertEquals(List.of("进行中", "读书月·好书推荐", "2024.06.21—2024.12.30", "进行中", "2024新经理训练营", "2024.06.01—2024.12.30",
                "进行中", "读书月·好书推荐", "2024.06.21—2024.12.30"), driver.texts());

        // an activity opens by its state (in progress: its group chat)
        tap("2024新经理训练营");
        // An activity in progress opens its group chat, and the chat receives the activity's id as
        // an extra.
        assertTrue(driver.current() instanceof EimChatActivity);
        assertEquals("act-201", driver.current().getIntent().getStringExtra("activityId"));

        // an operational one opens its page
        driver.open(new Intent(driver.current(), DisOfflineActivity.class));
        // The offline list is opened again directly, because the chat is now on top.
        tap("读书月·好书推荐");
        assertTrue(driver.current() instanceof AppWebViewActivity);
        String url = driver.current().getIntent().getStringExtra("url");
        // The port is matched by \d+ because it changes from run to run, and the trailing .*
        // covers the parameters after corp_code. Passing the URL as the message shows it if the
        // match fails.
        assertTrue(url, url.matches("http://127.0.0.1:\\d+/mobile/reading.html\\?app_id=CloudStudy&terminal=app&mobileType=android"
                + "&from=android_discover&corp_code=galmetra&.*"));
    }

    @Test
    public void rankingsAndTheirAwards() throws Exception {
        Intent ranking = new Intent(driver.current(), DisRankListActivity.class);
        ranking.putExtra((String) null, "RANK_ACTIVE");
        // The ranking screen is opened directly, without going through the discover tab.
        driver.open(ranking);
        assertTrue(driver.current() instanceof DisRankListActivity);
        assertTrue(driver.texts().contains("周活跃榜"));
        String url = loadedUrl(R.id.dis_rank_list_webView);
        assertTrue(url, url.contains("/wx/html/front/rankActive.do?"));
        // The rank type is the last query parameter of the loaded page.
        assertTrue(url, url.endsWith("&rankType=RANK_ACTIVE"));

        // The award ranks keep the same rank type, so both URLs end the same way.
        tap(R.id.weak_rank_button);
        assertTrue(driver.current() instanceof AwardRankActivity);
        url = loadedUrl(R.id.award_rank_list_webView);
        assertTrue(url, url.contains("/wx/html/front/awardRank.do?"));
        assertTrue(url, url.endsWith("&rankType=RANK_ACTIVE"));
    }

    @Test
    public void welfarePageOnlyWhenTheCompanyShowsIt() throws Exception {
        discoverTab();
        // the company does not show it: no entry
        assertFalse(driver.texts().contains("福利社"));
        // The page still opens when started directly, even though the tab shows no entry for it.
        driver.open(new Intent(driver.current(), GuanghuafuliActivity.class));
        assertTrue(driver.texts().contains("星河福利社"));
        String url = loadedUrl(R.id.base_tbc_webview);
        // The check uses contains, because the session id value follows.
        assertTrue(url, url.contains("/imall/html/user/mobile/mobileIndex.do?&app_id=CloudStudy&terminal=app&mobileType=android"
                + "&channel=FIND&corp_code=galmetra&eln_session_id="));
    }
}
