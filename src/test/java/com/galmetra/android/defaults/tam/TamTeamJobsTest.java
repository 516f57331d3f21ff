package com.galmetra.android.defaults.tam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galmetra.android.defaults.AppDriver;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.qrc.ui.QrcodeMainActivity;
import com.galmetra.android.defaults.tam.domain.ImageAlbum;
import com.galmetra.android.defaults.tam.ui.CommonShowImageActivity;
import com.galmetra.android.defaults.tam.ui.TamActionManageActivity;
import com.galmetra.android.defaults.tam.ui.TamActionReviewActivity;
import com.galmetra.android.defaults.tam.ui.TamCameraActivity;
import com.galmetra.android.defaults.tam.ui.TamCollectActivity;
import com.galmetra.android.defaults.tam.ui.TamContactInfoDetailActivity;
import com.galmetra.android.defaults.tam.ui.TamDesignActivity;
import com.galmetra.android.defaults.tam.ui.TamLaunchVoteActivity;
import com.galmetra.android.defaults.tam.ui.TamLiveShowActivity;
import com.galmetra.android.defaults.tam.ui.TamLiveShowAddScoreActivity;
import com.galmetra.android.defaults.tam.ui.TamLocalGalleryActivity;
import com.galmetra.android.defaults.tam.ui.TamMyActionActivity;
import com.galmetra.android.defaults.tam.ui.TamPhotoWallActivity;
import com.galmetra.android.defaults.tam.ui.TamPhotoWallReleaseActivity;
import com.galmetra.android.defaults.tam.ui.TamScoreBoardActivity;
import com.galmetra.android.defaults.tam.ui.TamTestRankActivity;
import com.galmetra.android.defaults.tam.ui.TamTestRankAddScoreActivity;
import com.galmetra.android.defaults.tam.ui.TamUserScoreAcitvity;
import com.galmetra.android.defaults.tam.ui.TamWebViewActivity;
import com.galmetra.android.defaults.tam.util.TbcScaleSeekbar;
import com.galmetra.android.defaults.tam.util.wheel.TextWheelView;
import com.google.gson.JsonObject;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

/**
 * The team activity's photo wall, scores, management and chat against the server stand-in: a member (zhangsan) likes,
 * comments, views and posts pictures and sees scores, collections and members; the charge person (lisi) adds
 * points, marks and publishes the activity's steps, gags a member and sends the activity's messages from the chat's
 * input bar, which the chat shows in the cells the app registered.
 */
@RunWith(RobolectricTestRunner.class)
public class TamTeamJobsTest {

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
    public void photoWallLikesCommentsLargePicturesAndPosting() throws Exception {
        driver.login();
        driver.open(myAction());
        click(view(R.id.tam_my_action_photo_wall));
        assertTrue(driver.current() instanceof TamPhotoWallActivity);
        List<String> texts = driver.texts();
        assertTrue(texts.contains("小组讨论进行中"));
        assertTrue(texts.contains("开营合影！"));
        assertTrue(texts.contains("王五：大家精神真好"));
        assertTrue(texts.contains("张三回复王五：哈哈"));

        // zhangsan liked the first photo: the menu offers to take it back
        pick(item("开营合影！").findViewById(R.id.tam_photo_wall_item_function));
        assertEquals("取消", ((TextView) view(R.id.tam_photo_wall_fun_like_tv)).getText().toString());
        click(view(R.id.tam_photo_wall_fun_like_btn));
        assertEquals(0, driver.record("photoWalls", "photoWallId", "pw-1").getAsJsonArray("praiseUserIds").size());
        pick(item("小组讨论进行中").findViewById(R.id.tam_photo_wall_item_function));
        assertEquals("赞", ((TextView) view(R.id.tam_photo_wall_fun_like_tv)).getText().toString());
        click(view(R.id.tam_photo_wall_fun_like_btn));
        assertEquals("u1001", driver.record("photoWalls", "photoWallId", "pw-2").getAsJsonArray("praiseUserIds").get(0).getAsString());
        assertEquals("张三", ((TextView) item("小组讨论进行中").findViewById(R.id.tam_photo_wall_item_like_users)).getText().toString());

        // a blank comment cannot be sent
        pick(item("小组讨论进行中").findViewById(R.id.tam_photo_wall_item_function));
        pick(view(R.id.tam_photo_wall_fun_cmt_btn));
        EditText comment = (EditText) view(R.id.tam_photo_wall_cmt_et);
        comment.setText("  ");
        assertFalse(view(R.id.tam_photo_cmt_send_btn).isEnabled());
        comment.setText("讨论很热烈");
        click(view(R.id.tam_photo_cmt_send_btn));
        assertEquals("讨论很热烈", driver.record("photoWallComments", "photoWallId", "pw-2").get("content").getAsString());
        assertTrue(driver.texts().contains("张三：讨论很热烈"));

        // the two pictures of the second photo, large: 1/2, swiped to 2/2, a tap closes them
        Activity wall = driver.current();
        AdapterView<?> grid = (AdapterView<?>) item("小组讨论进行中").findViewById(R.id.tam_photo_wall_item_pics_gridview);
        click(grid.getChildAt(0));
        assertTrue(driver.current() instanceof CommonShowImageActivity);
        assertEquals(2, driver.current().getIntent().getStringArrayListExtra("url").size());
        assertTrue(driver.texts().contains("1/2"));
        ((ViewPager) view(R.id.comm_bigpic_viewpager)).setCurrentItem(1);
        assertTrue(driver.texts().contains("2/2"));
        // a long press offers to save the picture on the phone
        press(current(R.id.common_show_big_image_detail_img), 1000, 100);
        tap("保存图片到本地");
        String saved = driver.newToast();
        assertTrue(saved, saved.startsWith("保存图片成功！路径为："));
        assertTrue(new File(saved.substring("保存图片成功！路径为：".length())).exists());
        // a tap, held apart from a double tap
        press(current(R.id.common_show_big_image_detail_img), 50, 400);
        assertTrue(driver.current().isFinishing());

        // zhangsan deletes his own photo, with its comment
        driver.open(new Intent(wall, TamPhotoWallActivity.class).putExtra("activityId", "act-201"));
        pick(item("小组讨论进行中").findViewById(R.id.tam_photo_wall_item_delete));
        tap("确定");
        assertEquals(null, driver.record("photoWalls", "photoWallId", "pw-2"));
        assertEquals(null, driver.record("photoWallComments", "photoWallId", "pw-2"));
        assertFalse(driver.texts().contains("小组讨论进行中"));

        // a picture chosen from the phone's gallery: the wall hands it on to the post screen, then resumes
        picturesOnThePhone("a.png", "b.png");
        pick(view(R.id.tam_photo_wall_launch_btn));
        tap("从相册选择");
        assertTrue(driver.current() instanceof TamLocalGalleryActivity);
        AdapterView<?> pictures = (AdapterView<?>) view(R.id.load_all_pic);
        assertEquals(2, pictures.getCount());
        pick(view(R.id.loadpic_confirm_btn));
        assertEquals("亲，至少的选择一张图片吧", driver.newToast());
        pick(pictures.getChildAt(position(pictures, Pictures.PATHS.get(0))));
        assertEquals("1", ((TextView) view(R.id.loadpic_selected_pic_count)).getText().toString());
        pick(view(R.id.loadpic_confirm_btn));
        assertTrue(driver.current().isFinishing());
        Activity release = driver.back();
        assertTrue(release instanceof TamPhotoWallReleaseActivity);
        AdapterView<?> chosen = (AdapterView<?>) view(R.id.tam_photo_wall_img_gridview);
        assertEquals(2, chosen.getCount()); // the picture and the add button

        // one more taken with the phone's camera app
        pick(chosen.getChildAt(1));
        tap("拍照");
        Intent camera = driver.outside().get(driver.outside().size() - 1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        writePicture(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(release).receiveResult(camera, Activity.RESULT_OK, null);
        driver.settle();
        chosen = (AdapterView<?>) view(R.id.tam_photo_wall_img_gridview);
        assertEquals(3, chosen.getCount());

        // one of them is looked at large and taken out again
        click(chosen.getChildAt(0));
        assertTrue(driver.texts().contains("1/2"));
        // a tap on the picture asks to take it out; Glide cannot close a local file's descriptor on this JVM (Robolectric
        // needs --add-opens java.base/java.io for that), so the picture stays blank and the screen is told of the tap
        // as its picture fragment tells it (the fragment's own tap on a loaded picture is the one above)
        ((CommonShowImageActivity) driver.current()).isShowWindow();
        pick(view(R.id.tam_image_bt));
        assertTrue(driver.texts().contains("1/1"));
        pick(view(R.id.return_btn));
        returnTo(release);
        assertEquals(2, ((AdapterView<?>) view(R.id.tam_photo_wall_img_gridview)).getCount());
        // back asks first; 取消 keeps the draft on the screen
        assertSame(release, driver.back());
        tap("取消");
        assertFalse(release.isFinishing());

        ((EditText) view(R.id.tam_testimonials_et_content)).setText("结业啦");
        assertTrue(driver.texts().contains("您还可以输入497字"));
        click(view(R.id.tam_photo_wall_publish_btn));
        assertTrue(driver.current() instanceof TamPhotoWallActivity);
        JsonObject posted = driver.record("photoWalls", "content", "结业啦");
        assertEquals("u1001", posted.get("createBy").getAsString());
        assertEquals(1, posted.getAsJsonArray("imagePathList").size()); // the camera's; the gallery's was taken out
        assertEquals("结业啦", driver.texts().get(driver.texts().indexOf("张三") + 1));
    }

    @Test
    public void chargePersonAddsPointsAndSeesTheBoard() throws Exception {
        driver.login("lisi", "ls123456");
        driver.open(manage());
        assertEquals(List.of("李四", "人力资源部", "照片墙", "名单管理", "动态管理", "直播管理", "测试排名", "投票管理", "签到管理",
                "测试管理", "调查管理", "评估管理"), driver.texts());
        tap("直播管理");
        assertTrue(driver.current() instanceof TamLiveShowActivity);
        assertTrue(driver.texts().containsAll(List.of("李四", "王五", "张三")));
        click(item("张三").findViewById(R.id.tam_live_show_listview_item_add_btn));
        assertTrue(driver.current() instanceof TamLiveShowAddScoreActivity);
        assertTrue(driver.texts().contains("张三"));
        // dragged about, back to the leftmost mark, then to 3
        choose(R.id.tam_live_show_add_score_seek, 2);
        choose(R.id.tam_live_show_add_score_seek, 1);
        choose(R.id.tam_live_show_add_score_seek, 3);
        ((TextWheelView) view(R.id.tam_live_show_add_score_reason_wheelView)).setSelection(1);
        click(view(R.id.tam_live_show_add_score_submit_btn));
        assertEquals("加分成功", driver.newToast());
        JsonObject added = driver.record("scoreItems", "remark", "积极提问");
        assertEquals("u1001", added.get("_userId").getAsString());
        assertEquals(3.0, added.get("score").getAsDouble(), 0);
        assertEquals(20.0, driver.record("userScores", "userId", "u1001").get("totalScore").getAsDouble(), 0);

        driver.open(manage());
        tap("测试排名");
        assertTrue(driver.current() instanceof TamTestRankActivity);
        tap("角色认知小测");
        assertTrue(driver.current() instanceof TamTestRankAddScoreActivity);
        // wangwu has his points for the test already; no one chosen yet is refused by the server
        assertEquals("+3分", text(item("王五"), R.id.tam_test_rank_add_score_list_item_score));
        tap("确认加分");
        assertEquals("缺少参数：objMap", driver.newToast());
        pick(item("张三").findViewById(R.id.tam_test_rank_add_score_list_item_score));
        assertEquals("确认加分(1)", text(driver.current().getWindow().getDecorView(), R.id.tam_test_rank_score_board_btn));
        click(view(R.id.tam_test_rank_score_board_btn));
        assertEquals("加分成功", driver.newToast());
        assertEquals("+1分", text(item("张三"), R.id.tam_test_rank_add_score_list_item_score));
        assertEquals(1, driver.record("testResults", "userId", "u1001").get("plusScore").getAsInt());
        assertEquals("测试加分", driver.record("scoreItems", "_sourceType", "EXAM_RANK", "_userId", "u1001").get("remark").getAsString());

        // the board: wangwu first, zhangsan with his 17 + 3 + 1 points; his points item by item
        driver.open(new Intent(driver.current(), TamTestRankActivity.class).putExtra("activityId", "act-201"));
        tap("积分榜");
        assertTrue(driver.current() instanceof TamScoreBoardActivity);
        List<String> board = driver.texts();
        assertEquals(List.of("王五", "25分", "张三", "21分"), board);
        click(item("张三"));
        assertTrue(driver.current() instanceof TamUserScoreAcitvity);
        List<String> detail = driver.texts();
        assertEquals("积分明细", detail.get(0));
        assertTrue(detail.containsAll(List.of("张三", "21", "测试加分", "积极提问")));

        // no such activity: the server's error, once
        driver.open(new Intent(driver.current(), TamLiveShowActivity.class).putExtra("activityId", "act-999"));
        assertEquals("记录不存在：activityId=act-999", driver.newToast());
        // the reading month has no test and no stages
        driver.open(new Intent(driver.current(), TamTestRankActivity.class).putExtra("activityId", "act-203"));
        assertEquals("暂无排名", driver.newToast());
        driver.open(new Intent(driver.current(), TamDesignActivity.class).putExtra("activityId", "act-203"));
        assertEquals("活动设计列表为空", driver.newToast());
    }

    @Test
    public void memberSeesCollectionsScoresMembersAndReview() throws Exception {
        driver.login("zhangsan", "zs123456");
        // the collected materials, from the team activities' page: searched, one taken out
        driver.tap("培训活动");
        driver.settle();
        click(view(R.id.tam_main_collection_btn));
        assertTrue(driver.current() instanceof TamCollectActivity);
        assertTrue(driver.texts().containsAll(List.of("21天养成时间管理习惯", "结业聚餐地点投票")));
        ((EditText) view(R.id.tam_search_et)).setText("投票");
        click(view(R.id.tam_search_search_btn));
        assertFalse(driver.texts().contains("21天养成时间管理习惯"));
        assertTrue(driver.texts().contains("结业聚餐地点投票"));
        ((EditText) view(R.id.tam_search_et)).setText("");
        driver.settle();
        item("21天养成时间管理习惯").findViewById(R.id.tam_collect_list_item_layout).performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        tap("取消收藏");
        assertEquals(0, driver.record("materials", "materialId", "mat-701").getAsJsonArray("_collectedBy").size());
        assertFalse(driver.texts().contains("21天养成时间管理习惯"));
        assertTrue(driver.texts().contains("结业聚餐地点投票"));

        // my points item by item, then the board
        driver.open(myAction());
        tap("我的积分");
        assertTrue(driver.current() instanceof TamUserScoreAcitvity);
        assertEquals(List.of("我的积分", "积分榜", "张三", "2", "17"), driver.texts().subList(0, 5));
        assertTrue(driver.texts().containsAll(List.of("10", "测验满分", "5", "完成微课")));
        tap("积分榜");
        assertTrue(driver.current() instanceof TamScoreBoardActivity);
        assertEquals(List.of("王五", "25分", "张三", "17分"), driver.texts());

        // the members; a member cannot gag another
        driver.open(myAction());
        tap("同学录");
        assertEquals(List.of("L", "李四", "W", "王五", "Z", "张三"), driver.texts());
        click(item("王五").findViewById(R.id.tam_alumni_contacts_layout));
        assertTrue(driver.current() instanceof TamContactInfoDetailActivity);
        assertTrue(driver.texts().containsAll(List.of("王五", "13800001003")));
        assertFalse(driver.current().findViewById(R.id.tam_contact_info_detail_right_text_btn).isShown());

        // the member's input bar plugin of the activity's chat opens its timeline
        driver.open(chat("act-201", "grp-act-201"));
        plugin("回顾").onPluginClick(null);
        driver.settle();
        assertTrue(driver.current() instanceof TamActionReviewActivity);
        assertTrue(driver.texts().containsAll(List.of("微课", "21天养成时间管理习惯", "考试", "角色认知小测", "投票", "结业聚餐地点投票")));
        tap("角色认知小测");
        assertTrue(driver.current() instanceof TamWebViewActivity);
        assertTrue(driver.current().getIntent().getStringExtra("web_url").endsWith("/mat-702/act-201/am-802"));
    }

    @Test
    public void chargePersonManagesTheActivityAndSendsFromItsChat() throws Exception {
        driver.login("lisi", "ls123456");
        driver.open(manage());
        tap("动态管理");
        // the exam step is starred; its star taken off, the course's put on
        click(item("角色认知小测").findViewById(R.id.tam_action_review_manage_ischecked_star));
        click(item("21天养成时间管理习惯").findViewById(R.id.tam_action_review_manage_ischecked_star));
        assertEquals(null, driver.newToast());
        assertTrue(driver.record("actMatRels", "actMatId", "am-802").get("levelType").isJsonNull());
        assertEquals("IMPORTANT", driver.record("actMatRels", "actMatId", "am-801").get("levelType").getAsString());

        // a member gagged in the activity's chat group, and let speak again
        driver.open(manage());
        tap("名单管理");
        click(item("张三").findViewById(R.id.tam_alumni_contacts_layout));
        tap("禁言");
        assertEquals("已禁言", driver.newToast());
        assertEquals("u1001", driver.record("eimGroups", "groupId", "grp-act-201").getAsJsonArray("_gagged").get(0).getAsString());
        tap("取消禁言");
        assertEquals(0, driver.record("eimGroups", "groupId", "grp-act-201").getAsJsonArray("_gagged").size());

        // the design: the unpublished survey of the second stage published from the chat, sent into it as a material
        // (the survey has no cover: its cell still shows its summary)
        Activity chat = driver.open(chat("act-201", "grp-act-201"));
        plugin("设计").onPluginClick(null);
        driver.settle();
        assertTrue(driver.current() instanceof TamDesignActivity);
        assertTrue(driver.texts().containsAll(List.of("第一阶段 角色认知", "21天养成时间管理习惯", "第二阶段 管理实践")));
        assertFalse(driver.texts().contains("训练营满意度问卷"));
        pick("第二阶段 管理实践");
        pick("训练营满意度问卷");
        tap("确定");
        assertEquals("PUBLISH", driver.record("actMatRels", "actMatId", "am-804").get("status").getAsString());
        returnTo(chat);
        Message material = lastMessage("grp-act-201");
        assertEquals(List.of("训练营满意度问卷", "5道题"), AppDriver.texts(cell(material)));
        assertEquals("[问卷]", summary(material));
        clickMessage(chat, material);
        assertTrue(driver.current() instanceof TamWebViewActivity);
        assertTrue(driver.current().getIntent().getStringExtra("web_url").endsWith("/tiny_survey/mat-704/act-201/am-804"));

        // the camera (a device): its preview started on the screen's surface, a picture taken is handed back
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        driver.open(new Intent(driver.current(), TamCameraActivity.class));
        SurfaceView surface = (SurfaceView) view(R.id.tam_camera_surface);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        click(view(R.id.tam_camera_take_btn));
        assertTrue(driver.current().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(driver.current()).getResultCode());
        assertTrue(new File(shadowOf(driver.current()).getResultIntent().getStringExtra("MODIFY_PORTRAIT")).exists());

        // the notice, vote and sign-in sent from the chat's input bar, shown in their cells
        chat = driver.open(chat("act-201", "grp-act-201"));
        plugin("公告").onPluginClick(null);
        driver.settle();
        ((EditText) view(R.id.tam_public_notice_content_et)).setText("明天九点集合");
        click(view(R.id.tam_launch_notice_release_btn));
        returnTo(chat);
        Message notice = lastMessage("grp-act-201");
        assertEquals(List.of("明天九点集合"), AppDriver.texts(cell(notice)));
        assertEquals("[公告]", summary(notice));
        clickMessage(chat, notice);
        assertTrue(driver.current().getIntent().getStringExtra("web_url").endsWith("/notice/"
                + driver.record("notices", "content", "明天九点集合").get("publicNoticeId").getAsString() + "/act-201/"
                + driver.record("actMatRels", "materialTitle", "明天九点集合").get("actMatId").getAsString()));

        // back in the chat, the vote page publishes a true-or-false vote
        driver.back();
        plugin("投票").onPluginClick(null);
        driver.settle();
        ((TamLaunchVoteActivity) driver.current()).publishVote("mat-703", "TRUE_OR_FALSE", "am-803");
        returnTo(chat);
        Message vote = lastMessage("grp-act-201");
        assertEquals(List.of("判断"), AppDriver.texts(cell(vote)));
        clickMessage(chat, vote);
        assertTrue(driver.current().getIntent().getStringExtra("web_url").endsWith("/mat-703/act-201/am-803"));

        // a sign-in, launched in the induction's chat (the camp and the reading month have one going already)
        chat = driver.open(chat("act-202", "grp-act-202"));
        plugin("签到").onPluginClick(null);
        driver.settle();
        pick(view(R.id.tam_launch_sign_release_btn));
        tap("确定");
        returnTo(chat);
        Message sign = lastMessage("grp-act-202");
        String signId = driver.record("signInfos", "activityId", "act-202").get("signId").getAsString();
        assertEquals(List.of("有效时间：" + driver.record("signInfos", "signId", signId).get("effectiveTime").getAsInt() + "分钟"),
                AppDriver.texts(cell(sign)));
        assertEquals("[签到]", summary(sign));
        // lisi has not signed: the sign-in goes to the code scanner (whose camera is the phone's scanner app)
        clickMessage(chat, sign);
        assertTrue(driver.current() instanceof QrcodeMainActivity);
        assertEquals("TAM_SIGN", driver.current().getIntent().getStringExtra("enter_from"));
    }

    // ------------------------------------------------------------------ how the callers start the screens

    private Intent manage() {
        // EimChatActivity's manage button, for the charge person
        Intent intent = new Intent(driver.current(), TamActionManageActivity.class);
        intent.putExtra("activityId", "act-201");
        intent.putExtra("activityName", "2024新经理训练营");
        intent.putExtra("activity_charge_preson_id", "u1002");
        intent.putExtra("activity_group_id", "grp-act-201");
        return intent;
    }

    private Intent myAction() {
        // EimChatActivity's my activity button, for a member
        Intent intent = new Intent(driver.current(), TamMyActionActivity.class);
        intent.putExtra("activityId", "act-201");
        intent.putExtra("activityName", "2024新经理训练营");
        intent.putExtra("activity_charge_preson_id", "u1002");
        intent.putExtra("activity_group_id", "grp-act-201");
        intent.putExtra("activityState", "IN_PROGRESS");
        return intent;
    }

    private Intent chat(String activityId, String groupId) {
        // TamUtil.navigateToChatActivity
        Uri uri = Uri.parse("rong://" + driver.current().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath("group")
                .appendQueryParameter("targetId", groupId).appendQueryParameter("title", driver.record("activities", "activityId", activityId)
                        .get("activityName").getAsString()).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.putExtra("activityId", activityId);
        intent.putExtra("activity_charge_preson_id", "u1002");
        intent.putExtra("activityState", "IN_PROGRESS");
        intent.putExtra("mircoSet", true);
        return intent;
    }

    // ------------------------------------------------------------------ the device and the system around the app

    /** The finished screen's result handed back (by the driver, parcelled) to the screen below, the one that started it. */
    private void returnTo(Activity caller) throws InterruptedException {
        assertTrue(driver.current().isFinishing());
        assertSame(caller, driver.back());
    }

    /** The phone's media store, as a gallery reads it: these pictures on the phone's storage. */
    public static class Pictures extends ContentProvider {
        static final List<String> PATHS = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data"});
            for (int i = 0; i < PATHS.size(); i++) {
                cursor.addRow(new Object[]{i + 1, PATHS.get(i)});
            }
            return cursor;
        }

        /** A file scanned in (the system does it for a camera's output file): here its own Uri. */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A picture saved on the phone's storage (a 1x1 PNG). */
    private static void writePicture(File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="));
        }
    }

    private static void picturesOnThePhone(String... names) throws Exception {
        Pictures.PATHS.clear();
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir("DCIM");
        for (String name : names) {
            File file = new File(dir, name);
            writePicture(file);
            Pictures.PATHS.add(file.getPath());
            // the phone's files, as the content resolver opens them
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(Uri.fromFile(file), () -> {
                try {
                    return new FileInputStream(file);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
        Robolectric.setupContentProvider(Pictures.class, "media");
    }

    // ------------------------------------------------------------------ the chat (RongIM's in-memory IM)

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(owner);
    }

    /** The input bar plugin with this title that the app added for group chats. */
    private InputProvider.ExtendProvider plugin(String title) throws Exception {
        Map<Conversation.ConversationType, List<InputProvider.ExtendProvider>> all = field(RongIM.getInstance(), "mExtendProviders");
        for (InputProvider.ExtendProvider p : all.get(Conversation.ConversationType.GROUP)) {
            if (title.contentEquals(p.obtainPluginTitle(driver.current()))) {
                return p;
            }
        }
        throw new AssertionError("no plugin " + title);
    }

    private static Message lastMessage(String groupId) throws Exception {
        Map<String, Conversation> all = field(RongIM.getInstance(), "mConversations");
        List<Message> messages = all.get(Conversation.ConversationType.GROUP + ":" + groupId).getMessages();
        return messages.get(messages.size() - 1);
    }

    @SuppressWarnings("rawtypes")
    private static IContainerItemProvider.MessageProvider template(Message message) throws Exception {
        Map<Class<?>, IContainerItemProvider.MessageProvider> all = field(RongIM.getInstance(), "mMessageTemplates");
        return all.get(message.getContent().getClass());
    }

    /** The cell that a chat shows for the message, made and bound by the provider the app registered for its type. */
    @SuppressWarnings("unchecked")
    private View cell(Message message) throws Exception {
        IContainerItemProvider.MessageProvider<?> template = template(message);
        View cell = template.newView(driver.current(), null);
        ((IContainerItemProvider.MessageProvider) template).bindView(cell, 0, message.getContent(), new UIMessage(message));
        return cell;
    }

    @SuppressWarnings("unchecked")
    private static String summary(Message message) throws Exception {
        return ((IContainerItemProvider.MessageProvider) template(message)).getContentSummary(message.getContent()).toString();
    }

    /** A tap on the message in the chat, as the conversation view tells the app's listener. */
    private void clickMessage(Activity chat, Message message) throws Exception {
        RongIM.ConversationBehaviorListener listener = field(RongIM.getInstance(), "mConversationBehaviorListener");
        listener.onMessageClick(chat, null, message);
        driver.settle();
    }

    // ------------------------------------------------------------------ views and data

    /** Taps the view (of the screen, a dialog or a popup), then settles. */
    private Activity click(View view) throws InterruptedException {
        driver.tap(view);
        return driver.settle();
    }

    /** Taps the text (in the dialog or popup shown, else on the screen), then settles. */
    private void tap(String text) throws InterruptedException {
        driver.tap(text);
        driver.settle();
    }

    /** Taps the view for what happens on the screen itself (a menu, popup or choice), and lets the screen draw it. */
    private void pick(View view) {
        driver.tap(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private void pick(String text) {
        driver.tap(text);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** A finger held on the view's middle for the time given and lifted, then the time after it passes. */
    private static void press(View view, long held, long after) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(held));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + held, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(after));
    }

    /** Drags the scale seek bar to this value. */
    private static void choose(int seekbarId, int value) {
        TbcScaleSeekbar scale = (TbcScaleSeekbar) view(seekbarId);
        SeekBar bar = (SeekBar) scale.getChildAt(0);
        bar.setProgress(bar.getMax() * (value - 1) / 4);
        scale.onStopTrackingTouch(bar);
        assertEquals(value, scale.getCurrentValue());
    }

    /** The shown view with this id on the current screen. */
    private View current(int id) {
        View found = driver.current().findViewById(id);
        for (View v : views(driver.current().getWindow().getDecorView())) {
            if (v.getId() == id && v.isShown()) {
                found = v;
            }
        }
        return found;
    }

    private static List<View> views(View root) {
        List<View> out = new ArrayList<>();
        out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    /** The shown view with this id, in the newest window (popup, dialog or screen) that has one. */
    private static View view(int id) {
        List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = roots.get(i).findViewById(id);
            if (found != null && found.isShown()) {
                return found;
            }
        }
        throw new AssertionError("no window shows view " + id);
    }

    /** The list item on the current screen that shows this text. */
    private View item(String text) {
        View v = AppDriver.find(driver.current().getWindow().getDecorView(), text);
        assertNotNull("no list item shows " + text, v);
        while (!(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Where the gallery shows the picture of this path. */
    private static int position(AdapterView<?> gallery, String path) {
        for (int i = 0; i < gallery.getCount(); i++) {
            if (path.equals(((ImageAlbum) gallery.getItemAtPosition(i)).getImagePath())) {
                return i;
            }
        }
        throw new AssertionError("the gallery does not show " + path);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
