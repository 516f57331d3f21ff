package com.galmetra.android.defaults.tam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.galmetra.android.defaults.AppDriver;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.eim.ui.EimChatActivity;
import com.galmetra.android.defaults.eim.util.EimPopupActUtil;
import com.galmetra.android.defaults.qrc.ui.QrcodeMainActivity;
import com.galmetra.android.defaults.tam.constants.CommonConstrants;
import com.galmetra.android.defaults.tam.ui.CommonShowImageActivity;
import com.galmetra.android.defaults.tam.ui.TamActivityDetailActivity;
import com.galmetra.android.defaults.tam.ui.TamActivityNoJoinActivity;
import com.galmetra.android.defaults.tam.ui.TamActivitySignActivity;
import com.galmetra.android.defaults.tam.ui.TamCameraActivity;
import com.galmetra.android.defaults.tam.ui.TamLaunchPublicNoticeActivity;
import com.galmetra.android.defaults.tam.ui.TamLaunchSignActivity;
import com.galmetra.android.defaults.tam.ui.TamLaunchVoteActivity;
import com.galmetra.android.defaults.tam.ui.TamMainFragment;
import com.galmetra.android.defaults.tam.ui.TamMyActionActivity;
import com.galmetra.android.defaults.tam.ui.TamPhotoWallActivity;
import com.galmetra.android.defaults.tam.ui.TamScoreBoardActivity;
import com.galmetra.android.defaults.tam.ui.TamSignManageActivity;
import com.galmetra.android.defaults.tam.ui.TamTransferActivity;
import com.galmetra.android.defaults.tam.ui.TamUserScoreAcitvity;
import com.galmetra.android.defaults.tam.ui.TamWebViewActivity;
import com.galmetra.android.defaults.tam.util.TamActivitySignCtrl;
import com.galmetra.android.defaults.tam.util.TamUtil;
import com.galmetra.android.defaults.tam.util.TbcScaleSeekbar;
import com.galmetra.android.defaults.tam.util.wheel.TextWheelView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

/**
 * The team activities as their users reach them against the server stand-in: my activities, an activity's page and
 * what its JavaScript calls, sign-in (by code, by photo, the result), launching a sign-in, a vote and a notice, and
 * managing the sign-ins (who signed, archive, extend).
 */
@RunWith(RobolectricTestRunner.class)
// a tall screen: an activity's cover (wrap_content, Glide scales the picture to the screen) fills most of one
@Config(qualifiers = "h2000dp")
public class TamActivityJobsTest {

    /**
     * JUnit makes a new test instance per test, so each test gets its own driver and server state.
     */
    private final AppDriver driver = new AppDriver();

    @Before
    public void startServer() throws Exception {
        // The server must run before any login, because every test begins by logging in against
        // it.
        driver.startServer();
    }

    @After
    public void stopServer() {
        // Stops the server first; the static reset below is needed because static fields outlive
        // the test instance, and myActivityAndAMaterialsPage changes finishedMaterialId to
        // "am-802".
        driver.stopServer();
        // the chat's bubbles (static) as a new chat starts them
        EimPopupActUtil.finishedMaterialId = "";
        EimPopupActUtil.hasValidSign = true;
    }

    @Test
    public void myActivitiesOpenEachByItsState() throws Exception {
        driver.login("lisi", "ls123456");
        tap("培训活动");
        // Kept because driver.current() moves on to the detail and the chat; the list is tapped
        // again later through this reference.
        Activity list = driver.current();
        assertTrue(list instanceof TamMainFragment);
        assertTrue(driver.texts().containsAll(Arrays.asList("培训活动", "报名中", "新员工入职培训", "进行中", "读书月·好书推荐",
                "2024新经理训练营")));

        // one in enrolment: its page
        tap("新员工入职培训");
        Activity detail = driver.current();
        assertTrue(detail instanceof TamActivityDetailActivity);
        // The tapped item's activity id ends the loaded address, here act-202.
        assertTrue(shadowOf(webView(detail)).getLastLoadedUrl().endsWith("#/activity_detail/act-202"));
        // the page opens an activity by the state it gives: one not started with its micro site, its site
        Object page = shadowOf(webView(detail)).getJavascriptInterface("mobile_android");
        // The whole state goes as one JSON String, so js resolves openActivityByState with a
        // single String parameter.
        js(page, "openActivityByState", "{\"activityId\":\"act-201\",\"status\":\"NOT_START\",\"mircoSet\":true,"
                + "\"materialId\":\"mat-701\",\"actMatId\":\"am-801\"}");
        driver.settle();
        assertTrue(driver.current() instanceof TamWebViewActivity);
        // The micro-site address takes materialId, activityId and actMatId in that order:
        // mat-701/act-201/am-801.
        assertTrue(driver.current().getIntent().getStringExtra("web_url").endsWith("#/website/micro_site_set/mat-701/act-201/am-801"));
        // one in progress whose state comes without the micro site flag: its chat
        js(page, "openActivityByState", "{\"activityId\":\"act-203\",\"activityName\":\"读书月·好书推荐\",\"status\":\"IN_PROGRESS\","
                + "\"chargePersonid\":\"u1002\",\"groupId\":\"grp-act-203\"}");
        driver.settle();
        // The chat is told apart by the targetId query parameter of the intent's data URI, which
        // is the group id from the state.
        assertEquals("grp-act-203", driver.current().getIntent().getData().getQueryParameter("targetId"));
        js(page, "goToActivityListPage");
        driver.settle();
        // goToActivityListPage finishes the detail, which is how the test returns to the list kept
        // in list.
        assertTrue(detail.isFinishing());

        // one in progress: its chat
        driver.tap(find(list, "读书月·好书推荐"));
        driver.settle();
        // Opened from the list rather than from the page, the same group's chat appears and also
        // shows the activity's name.
        assertTrue(driver.current() instanceof EimChatActivity);
        assertEquals("grp-act-203", driver.current().getIntent().getData().getQueryParameter("targetId"));
        assertTrue(driver.texts().contains("读书月·好书推荐"));
    }

    @Test
    public void myActivityAndAMaterialsPage() throws Exception {
        // The default login's user is u1001 (张三), as the intents below show.
        driver.login();
        tap("培训活动");
        tap("2024新经理训练营");
        // a member's chat has the "my activity" button
        click(R.id.tam_my_act_btn);
        driver.settle();
        assertTrue(driver.current() instanceof TamMyActionActivity);
        assertTrue(driver.texts().containsAll(Arrays.asList("张三", "研发部")));
        click(R.id.tam_my_action_score);
        // nextStarted takes the intent off the queue, so the app stays on the my-activity screen
        // for the photo-wall click that follows.
        Intent score = nextStarted();
        assertEquals(TamUserScoreAcitvity.class.getName(), score.getComponent().getClassName());
        assertEquals("act-201", score.getStringExtra("activityId"));
        assertEquals("u1001", score.getStringExtra("userId"));
        click(R.id.tam_my_action_photo_wall);
        Intent photos = nextStarted();
        assertEquals(TamPhotoWallActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals("act-201", photos.getStringExtra("activityId"));

        // a material's page, as the chat opens it
        String link = TamUtil.getMircoActivityLink("MICRO_COURSE", "act-201", "mat-701", "am-801");
        // The IMMEDIATELY_FINISHED_MATERIAL_ID extra is what sets the static finishedMaterialId,
        // asserted right after.
        driver.open(new Intent(driver.current(), TamWebViewActivity.class).putExtra("web_url", link)
                .putExtra("IMMEDIATELY_FINISHED_MATERIAL_ID", "am-801"));
        Activity web = driver.current();
        assertEquals(link, shadowOf(webView(web)).getLastLoadedUrl());
        assertEquals("am-801", EimPopupActUtil.finishedMaterialId);
        Object page = shadowOf(webView(web)).getJavascriptInterface("mobile_android");
        // A later call from the page replaces the value the intent gave.
        js(page, "getFinishedMaterial", "am-802");
        assertEquals("am-802", EimPopupActUtil.finishedMaterialId);
        // a picture of the page tapped: all of them large, from that one
        js(page, "getMicroCourseUrl", "http://h/b.png", "[\"http://h/a.png\",\"http://h/b.png\"]");
        Intent large = nextStarted();
        assertEquals(CommonShowImageActivity.class.getName(), large.getComponent().getClassName());
        assertEquals(Arrays.asList("http://h/a.png", "http://h/b.png"), large.getStringArrayListExtra(CommonConstrants.URL));
        // Position 1 is the index of the tapped b.png within the two-element list.
        assertEquals(1, large.getIntExtra(CommonConstrants.POSITION, -1));
        js(page, "goToActivityListPage");
        assertTrue(web.isFinishing());

        // a scanned page of the WeChat front end gets the app's parameters
        String scanned = "http://" + AppEnvConstants.host + "/wx/html/front/index.do?tmsActivity=act-201#/detail";
        driver.open(new Intent(driver.current(), TamWebViewActivity.class).putExtra("web_url", scanned));
        String loaded = shadowOf(webView(driver.current())).getLastLoadedUrl();
        // The app's parameters are placed right after "index.do?" and the scanned query moves
        // behind them: "index.do?tmsActivity=act-201#/detail" becomes
        // "index.do?app_id=…&cloud_version=…&tmsActivity=act-201#/detail".
        assertTrue(loaded.contains("/wx/html/front/index.do?app_id=CloudStudy&mobileType=android&corp_code=galmetra&cloud_version="));
        assertTrue(loaded.endsWith("&tmsActivity=act-201#/detail"));
    }

    @Test
    public void signInByCodeOrByPhoto() throws Exception {
        driver.login();
        // act-201's sign-in message, not signed yet: the scanner, for the sign-in code
        new TamActivitySignCtrl(driver.current(), "2024新经理训练营").goToSign("act-201", "sign-902", "u1001");
        // settle returns the screen current once pending work is done, here the scanner.
        Activity qrc = driver.settle();
        assertTrue(qrc instanceof QrcodeMainActivity);
        assertEquals("TAM_SIGN", qrc.getIntent().getStringExtra("enter_from"));
        // The last intent sent outside the app is the scan request whose result the test hands
        // back next.
        Intent scan = driver.outside().get(driver.outside().size() - 1);
        assertEquals(QrcodeMainActivity.SCAN_ACTION, scan.getAction());
        // the device's scanner reads the code
        shadowOf(qrc).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra(QrcodeMainActivity.SCAN_RESULT, "tbc://tam?type=SIGN_IN&activityId=act-201"));
        driver.settle();
        assertTrue(driver.current() instanceof TamActivitySignActivity);
        // The scanner screen finishes once the sign-in page takes over.
        assertTrue(qrc.isFinishing());
        assertTrue(driver.texts().containsAll(Arrays.asList("张三", "当前活动:2024新经理训练营", "第2名", "+2积分", "查看积分榜")));
        // last gives the most recent record of a collection, the sign just made.
        JsonObject signed = driver.last("userSigns");
        assertEquals("sign-902", signed.get("signId").getAsString());
        assertEquals("u1001", signed.get("userId").getAsString());
        driver.tap("查看积分榜");
        Intent board = nextStarted();
        assertEquals(TamScoreBoardActivity.class.getName(), board.getComponent().getClassName());
        assertEquals("act-201", board.getStringExtra("activityId"));

        // once only
        Intent scanned = new Intent(driver.current(), TamActivitySignActivity.class).putExtra("activityId", "act-201");
        driver.open(scanned);
        // Opening the same activity's sign-in again is refused with a dialog, since u1001 is
        // already signed for sign-902.
        assertTrue(dialogTexts().contains("您已经签过到了"));
        Activity refused = driver.current();
        tap("确定");
        assertTrue(refused.isFinishing());
        // no sign-in in progress; a code of no activity
        driver.open(new Intent(driver.current(), TamActivitySignActivity.class).putExtra("activityId", "act-202"));
        assertTrue(driver.texts().contains("当前没有进行中的签到"));
        driver.open(new Intent(driver.current(), TamActivitySignActivity.class).putExtra("activityId", "act-299"));
        // The error names the id the request used, act-299.
        assertTrue(dialogTexts().contains("记录不存在：activityId=act-299"));

        // act-203 signs in with a photo
        driver.open(new Intent(driver.current(), TamActivitySignActivity.class).putExtra("activityId", "act-203"));
        Activity sign = driver.current();
        assertTrue(driver.texts().containsAll(Arrays.asList("张三", "读书月·好书推荐")));
        // A photo sign-in starts the camera; the intent is taken so the test can answer it.
        click(R.id.tam_activity_sign_photograph_fragment_camera_btn);
        Intent camera = nextStarted();
        assertEquals(TamCameraActivity.class.getName(), camera.getComponent().getClassName());
        // the camera's answer: the photo taken
        File photo = new File(sign.getCacheDir(), "sign.png");
        // A real 4×4 PNG is written to the cache directory so that the path returned as
        // MODIFY_PORTRAIT points to a readable image.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(sign).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("MODIFY_PORTRAIT", photo.getPath()));
        driver.settle();
        driver.type(R.id.tam_activity_sign_talk_fragment_content_et, "今天读完了第一本");
        tap("签到");
        assertTrue(driver.texts().containsAll(Arrays.asList("当前活动:读书月·好书推荐", "第1名", "+1积分", "去照片墙")));
        signed = driver.last("userSigns");
        assertEquals("sign-903", signed.get("signId").getAsString());
        JsonObject posted = driver.last("photoWalls");
        assertEquals("今天读完了第一本", posted.get("content").getAsString());
        assertEquals("act-203", posted.get("activityId").getAsString());
        // The photo-wall post and the sign share one stored file id, so the photo is uploaded once
        // and used by both.
        assertEquals(signed.get("picStorefileid"), posted.get("storeFileId"));
        driver.tap("去照片墙");
        Intent wall = nextStarted();
        assertEquals(TamPhotoWallActivity.class.getName(), wall.getComponent().getClassName());
        assertEquals("act-203", wall.getStringExtra("activityId"));
    }

    @Test
    public void aTransferredOrAMadeSignInOpensItsPage() throws Exception {
        driver.login("wangwu", "ww123456");
        // act-203's photo sign-in is transferred to wangwu
        driver.open(new Intent(driver.current(), TamActivitySignActivity.class).putExtra("activityId", "act-203"));
        assertTrue(driver.current() instanceof TamTransferActivity);
        String url = shadowOf(webView(driver.current())).getLastLoadedUrl();
        // The transfer page carries the session in its address.
        assertTrue(url.contains("/wx/html/front/index.do?corp_code=galmetra&eln_session_id="));
        assertTrue(url.endsWith("#/transferApply/sign-903"));

        // wangwu signed sign-902 already: its sign-in message opens its page; the review, his result
        new TamActivitySignCtrl(driver.current(), "2024新经理训练营").goToSign("act-201", "sign-902", "u1003");
        driver.settle();
        assertTrue(driver.current() instanceof TamActivityNoJoinActivity);
        assertTrue(shadowOf(webView(driver.current())).getLastLoadedUrl().endsWith("#/activityNotJoin/sign-902"));
        // A review opens the sign-in result page for wangwu instead of the not-joined page.
        new TamActivitySignCtrl(driver.current(), "2024新经理训练营").goToReViewSign("act-201", "sign-902", "u1003");
        driver.settle();
        assertTrue(driver.current() instanceof TamActivitySignActivity);
        assertTrue(driver.texts().containsAll(Arrays.asList("王五", "当前活动:2024新经理训练营", "第1名", "+2积分")));
    }

    @Test
    public void launchASignInAVoteAndANotice() throws Exception {
        driver.login("lisi", "ls123456");
        // Kept as the context for every intent below, so each launched screen returns to the chat.
        Activity chat = driver.current();
        // a sign-in of 45 minutes, 5 points, with a photo
        driver.open(new Intent(chat, TamLaunchSignActivity.class).putExtra("activityId", "act-202"));
        Activity launch = driver.current();
        ((TextWheelView) launch.findViewById(R.id.tam_launch_sign_wheelView)).setSelection(44);
        TbcScaleSeekbar points = (TbcScaleSeekbar) launch.findViewById(R.id.tam_launch_sign_score_seek);
        // The scale seek bar wraps a plain SeekBar; firstOf finds it in its children.
        SeekBar bar = firstOf(points, SeekBar.class);
        bar.setProgress(bar.getMax());
        // setProgress does not call the tracking callbacks, so the scale seek bar is told of the
        // stop itself; maximum progress gives the score of 5 asserted below.
        points.onStopTrackingTouch(bar);
        click(R.id.tam_launch_sign_checkbox);
        click(R.id.tam_launch_sign_release_btn);
        assertTrue(dialogTexts().contains("确定发起签到吗？"));
        tap("确定");
        JsonObject sign = driver.last("signInfos");
        assertEquals("act-202", sign.get("activityId").getAsString());
        assertEquals(45, sign.get("effectiveTime").getAsInt());
        // With wheel position 44 giving 45 minutes, end minus start is 45 × 60000 = 2,700,000 ms.
        assertEquals(45 * 60000L, sign.get("endTime").getAsLong() - sign.get("startTime").getAsLong());
        assertEquals(5, sign.get("score").getAsInt());
        assertTrue(sign.get("enablePic").getAsBoolean());
        assertEquals("SIGN_ING", sign.get("status").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(launch).getResultCode());
        // The launched sign's id comes back to the chat as materialId.
        assertEquals(sign.get("signId").getAsString(), shadowOf(launch).getResultIntent().getStringExtra("materialId"));
        assertEquals(45, shadowOf(launch).getResultIntent().getIntExtra("signEffectTime", 0));
        assertTrue(launch.isFinishing());
        // listed with its 45 minutes; its extension allows what is left of a day
        Activity manage = driver.open(new Intent(chat, TamSignManageActivity.class).putExtra("activityId", "act-202"));
        assertTrue(driver.texts().containsAll(Arrays.asList("进行中", "有效时间：45")));
        driver.tap(find(manage, "进行中"));
        driver.settle();
        tap("延长");
        // A day has 1440 minutes; 1440 − 45 = 1395, shown as 23 hours 15 minutes.
        assertTrue(driver.texts().contains("最多可延长23小时15分钟"));
        // act-201 has a sign-in in progress
        driver.open(new Intent(chat, TamLaunchSignActivity.class).putExtra("activityId", "act-201"));
        click(R.id.tam_launch_sign_release_btn);
        tap("确定");
        // act-201 already has a sign-in in progress, so the server refuses a second one.
        assertTrue(dialogTexts().contains("当前活动已有进行中的签到"));
        // the screen left while its request runs: the answer comes to no screen
        ActivityController<TamLaunchSignActivity> left = Robolectric.buildActivity(TamLaunchSignActivity.class,
                new Intent(chat, TamLaunchSignActivity.class).putExtra("activityId", "act-201")).setup();
        // Built apart from the driver, so this screen can be destroyed while its request is still
        // open.
        left.get().findViewById(R.id.tam_launch_sign_release_btn).performClick();
        driver.tap("确定");
        // Destroyed before settle lets the answer arrive, so the answer finds no screen to show
        // its dialog on.
        left.pause().stop().destroy();
        driver.settle();
        // Relies on dialogTexts reading the latest dialog; the refusal is not shown again.
        assertFalse(dialogTexts().contains("当前活动已有进行中的签到"));

        // a vote: made on its page, which hands it back
        driver.open(new Intent(chat, TamLaunchVoteActivity.class).putExtra("activityId", "act-201"));
        Activity vote = driver.current();
        assertTrue(shadowOf(webView(vote)).getLastLoadedUrl().endsWith("#/create_quick_vote/act-201"));
        // publishVote takes three Strings, which are handed back unchanged in the result intent.
        js(shadowOf(webView(vote)).getJavascriptInterface("mobile_android"), "publishVote", "mat-706", "TRUE_OR_FALSE", "am-806");
        assertEquals(Activity.RESULT_OK, shadowOf(vote).getResultCode());
        Intent voted = shadowOf(vote).getResultIntent();
        assertEquals("mat-706", voted.getStringExtra("materialId"));
        assertEquals("TRUE_OR_FALSE", voted.getStringExtra("voteType"));
        assertEquals("am-806", voted.getStringExtra("actMatId"));
        assertTrue(vote.isFinishing());

        // a notice, but not an empty one
        driver.open(new Intent(chat, TamLaunchPublicNoticeActivity.class).putExtra("activityId", "act-201"));
        Activity notice = driver.current();
        click(R.id.tam_launch_notice_release_btn);
        assertEquals("请输入公告内容", driver.newToast());
        // An empty notice is refused before any request, so the server holds no notice.
        assertEquals(0, driver.data("notices").size());
        driver.type(R.id.tam_public_notice_content_et, "明天上午9点在201教室集合");
        // The 14 characters typed leave 486, so the field counts down from 500.
        assertTrue(driver.texts().contains("还可以输入486字"));
        click(R.id.tam_launch_notice_release_btn);
        driver.settle();
        JsonObject posted = driver.last("notices");
        assertEquals("act-201", posted.get("activityId").getAsString());
        assertEquals("明天上午9点在201教室集合", posted.get("content").getAsString());
        // Each notice is also linked to the activity through an actMatRels record whose actMatId
        // is returned below.
        JsonObject rel = driver.last("actMatRels");
        assertEquals("PUBLIC_NOTICE", rel.get("sourceType").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(notice).getResultCode());
        Intent noticed = shadowOf(notice).getResultIntent();
        assertEquals(posted.get("publicNoticeId").getAsString(), noticed.getStringExtra("materialId"));
        assertEquals(rel.get("actMatId").getAsString(), noticed.getStringExtra("actMatId"));
        assertEquals("明天上午9点在201教室集合", noticed.getStringExtra("material_content"));
    }

    @Test
    public void manageTheSignInsOfAnActivity() throws Exception {
        driver.login("lisi", "ls123456");
        driver.open(new Intent(driver.current(), TamSignManageActivity.class).putExtra("activityId", "act-201"));
        Activity manage = driver.current();
        assertTrue(driver.texts().containsAll(Arrays.asList("进行中", "有效时间：600000", "已结束", "有效时间：30")));
        // who signed the ended one: wangwu was absent after all, saved on the way back
        tap("已结束");
        // Both signers of the ended sign-in count as signed before any change.
        assertTrue(driver.texts().containsAll(Arrays.asList("已签到2/2人", "张三", "王五", "归档")));
        // Clicking the check box toggles wangwu's result to absent; nothing is saved until the
        // return prompt.
        checkBoxOf("王五").performClick();
        click(R.id.tam_sign_manage_detail_return_btn);
        assertTrue(dialogTexts().contains("是否保存修改？"));
        Activity detail = driver.current();
        tap("保存");
        assertTrue(detail.isFinishing());
        // Saving on the way back is what reaches the server: wangwu's sign is no longer a success.
        assertFalse(driver.record("userSigns", "signId", "sign-901", "userId", "u1003").get("signSuccess").getAsBoolean());

        // archived, with zhangsan absent too
        driver.tap(find(manage, "已结束"));
        driver.settle();
        // Reopened, the detail shows wangwu's saved absence: one of two signed.
        assertTrue(driver.texts().contains("已签到1/2人"));
        checkBoxOf("张三").performClick();
        driver.tap("归档");
        assertTrue(dialogTexts().containsAll(Arrays.asList("确定归档吗？", "归档后将不能修改签到结果")));
        tap("确定");
        assertTrue(driver.texts().containsAll(Arrays.asList("已签到0/2人", "缺勤")));
        // Once archived, the archive button is gone and results can no longer change.
        assertFalse(driver.texts().contains("归档"));
        assertEquals("SIGN_FILED", driver.record("signInfos", "signId", "sign-901").get("status").getAsString());
        assertFalse(driver.record("userSigns", "signId", "sign-901", "userId", "u1001").get("signSuccess").getAsBoolean());

        // act-203's sign-in in progress runs 1430 minutes: extended by 5, then by at most the 5 left of a day
        driver.open(new Intent(driver.current(), TamSignManageActivity.class).putExtra("activityId", "act-203"));
        manage = driver.current();
        // Wheel position 4 gives 5 minutes: 1430 + 5 = 1435.
        extend(manage, 4);
        assertTrue(driver.texts().contains("最多可延长0小时10分钟"));
        JsonObject sign = driver.record("signInfos", "signId", "sign-903");
        assertEquals(1435, sign.get("effectiveTime").getAsInt());
        // The end is the sign's start plus the whole effective time: 1435 × 60000 = 86,100,000 ms.
        assertEquals(1719100000000L + 1435 * 60000L, sign.get("endTime").getAsLong());
        // back returns the screen then current; it must be the same list instance, updated in
        // place.
        assertSame(manage, driver.back());  // back on the list
        // Reads manage's own decor view, which shows the new effective time of 1435.
        assertTrue(AppDriver.texts(manage.getWindow().getDecorView()).contains("有效时间：1435"));
        // Position 19 asks for 20 minutes, more than the 1440 − 1435 = 5 left, so the app offers 5
        // instead.
        extend(manage, 19);
        assertTrue(dialogTexts().contains("最多只能延长5分钟"));
        tap("确定");
        // Confirming extends by the 5 allowed, capping the sign at a full day.
        assertEquals(1440, driver.record("signInfos", "signId", "sign-903").get("effectiveTime").getAsInt());
    }

    // ---------------------------------------------------------------- helpers


    private static WebView webView(Activity activity) {
        // The first WebView found in the activity's window.
        return firstOf(activity.getWindow().getDecorView(), WebView.class);
    }

    /**
     * Depth-first and pre-order: the view itself is checked before its children, and the first
     * match in child order wins.
     */
    private static <T extends View> T firstOf(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = firstOf(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        // No view of the type anywhere below, so the caller gets null.
        return null;
    }

    /** The visible view of the activity (the current screen or one the driver has left) that shows the text */
    private static View find(Activity activity, String text) {
        // Searches the given activity's window, not driver.current(), so screens the driver has
        // left can still be tapped.
        View found = AppDriver.find(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, found);
        return found;
    }

    /** Taps the text (in the dialog shown, else on the screen), then settles */
    private void tap(String text) throws InterruptedException {
        driver.tap(text);
        driver.settle();
    }

    private void click(int id) {
        // performClick runs the listener at once without settling; the callers settle where the
        // click starts work.
        driver.current().findViewById(id).performClick();
    }

    /** The activity the app started last (taken, so that the driver does not start it) */
    private Intent nextStarted() {
        // Robolectric removes the intent from the queue of started activities and returns null if
        // none is queued.
        return shadowOf(driver.current().getApplication()).getNextStartedActivity();
    }

    /** The check box of a signer on the sign-in's detail */
    private CheckBox checkBoxOf(String userName) {
        // The name's text view sits two levels below the list item that also holds the check box.
        View item = (View) find(driver.current(), userName).getParent().getParent();
        return (CheckBox) item.findViewById(R.id.tam_sign_manage_detail_list_item_checkbox);
    }

    /** From the sign-in list, the sign-in in progress extended by the minutes at the wheel's position */
    private void extend(Activity manage, int position) throws InterruptedException {
        // The sign-in in progress is opened from the list, then its extension dialog.
        driver.tap(find(manage, "进行中"));
        driver.settle();
        tap("延长");
        ((TextWheelView) driver.current().findViewById(R.id.tam_sign_extentsion_wheelView)).setSelection(position);
        // The wheel's position is set first; the ok button reads it to pick the minutes.
        click(R.id.tam_sign_extension_ok_btn);
        driver.settle();
    }

    /** The texts of the dialog shown last */
    private static List<String> dialogTexts() {
        // ShadowDialog keeps the last dialog shown, so a check can see a dialog that has since
        // been dismissed.
        return AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** Calls a method of a page's JavaScript interface, as the page's script does */
    private static void js(Object jsInterface, String name, String... args) throws Exception {
        // Every argument is a String, so the method is looked up with as many String parameters as
        // arguments.
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        Method method = jsInterface.getClass().getMethod(name, types);
        // The interface's class need not be public, and calling through it would otherwise fail
        // with an access error.
        method.setAccessible(true);
        method.invoke(jsInterface, (Object[]) args);
    }
}
