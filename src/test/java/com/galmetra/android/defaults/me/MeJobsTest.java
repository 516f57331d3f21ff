/*
 * Drives the me tab of the logged-in app through AppDriver under Robolectric, checking screens,
 * toasts, dialogs and the records the driver's server keeps. Each test starts with the server
 * running, a login done and the me tab selected, and the server is stopped afterwards. The click
 * and tapAndSettle helpers pair every tap with settle, so the next screen is current before
 * anything is asserted. Camera and gallery requests leave the app as intents collected in
 * driver.outside(); takePhoto answers them by writing an image file and feeding the result back to
 * the asking screen.
 */
package com.galmetra.android.defaults.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.WebView;

import com.galmetra.android.defaults.AppDriver;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.AppPathUtil;
import com.galmetra.android.defaults.dm.ui.CourseDownloadDetailActivity;
import com.galmetra.android.defaults.els.ui.ElsMainActivity;
import com.galmetra.android.defaults.me.ui.MeAddressActivity;
import com.galmetra.android.defaults.me.ui.MeCropImageActivity;
import com.galmetra.android.defaults.me.ui.MeDetailInfoActivity;
import com.galmetra.android.defaults.me.ui.MeEditActicity;
import com.galmetra.android.defaults.me.ui.MeFunctionWebViewActivity;
import com.galmetra.android.defaults.me.ui.MeHelpWebViewActivity;
import com.galmetra.android.defaults.me.ui.MeModifyPwActivity;
import com.galmetra.android.defaults.me.ui.MeMyCourseActivity;
import com.galmetra.android.defaults.me.ui.MeSettingActivity;
import com.galmetra.android.defaults.share.api.ShareJsInterface;
import com.galmetra.android.defaults.uc.ui.LoginActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The me tab and the screens it opens, from the index after zhangsan's login against the server stand-in: profile
 * head with statistics and the app grid, details with one field edited and a new avatar, the password change, my
 * courses by status, and the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own driver and its own
     * collected intents.
     */
    private final AppDriver driver = new AppDriver();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds the screen that login returned, so back(index) can check that exactly this instance
     * becomes current again.
     */
    private Activity index;

    @Before
    public void openMeTab() throws Exception {
        // The server has to be running before login, which needs it to return the index.
        driver.startServer();
        index = driver.login();
        // The me tab's views only exist after this tap, and later lookups such as
        // me_main_custom_cover_iv on index rely on them.
        click(R.id.index_me_radio_btn);
    }

    @After
    public void stopServer() {
        driver.stopServer();
    }

    private JsonObject zhangsan() {
        // Reads the first users record afresh on each call, so it shows changes the app made
        // during the test, such as a new customBgUrl or password.
        return driver.data("users").get(0).getAsJsonObject();
    }

    private void click(int id) throws InterruptedException {
        // Looks the id up in whichever screen is current, not in index, so after a navigation the
        // click targets the new screen.
        driver.tap(driver.current().findViewById(id));
        driver.settle();
    }

    private void tapAndSettle(String text) throws InterruptedException {
        driver.tap(text);
        driver.settle();
    }

    /** The current screen has finished: the screen below is current again, with its result. */
    private void back(Activity below) throws InterruptedException {
        // Checks that the screen finished before going back; driver.back must then return the very
        // same instance, so a screen that was recreated fails the assertSame.
        assertTrue(driver.current().isFinishing());
        assertSame(below, driver.back());
    }

    private static List<String> dialogTexts() {
        // Runs the tasks queued on the main looper so that a dialog shown by a posted task exists
        // before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        return AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /**
     * The device's camera app, which the screen asked for: takes the picture into the file the intent names and
     * answers OK to the screen.
     */
    private void takePhoto(Activity screen) throws Exception {
        // Settles first so the chosen dialog entry has queued its camera request in
        // driver.outside().
        driver.settle();
        assertFalse("no camera asked for", driver.outside().isEmpty());
        // Removes the newest request rather than reading it, so a second takePhoto in the same
        // test finds the next request, as with the retake in the details test.
        Intent camera = driver.outside().remove(driver.outside().size() - 1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File file = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // A blank 64 by 48 RGB PNG written to the path the screen chose gives the crop screen a
        // file it can decode.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", file);
        // Null data is passed back, so the screen can only find the picture through the file it
        // named in EXTRA_OUTPUT.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        driver.settle();
    }

    private String loadedUrl() {
        // The function page and the help page both use base_tbc_webview, so this reads the last
        // URL loaded in whichever of them is current.
        return shadowOf((WebView) driver.current().findViewById(R.id.base_tbc_webview)).getLastLoadedUrl();
    }

    @Test
    public void meTabShowsProfileStatisticsAppsAndANewBackground() throws Exception {
        List<String> texts = driver.texts();
        // profile head, the server's statistics of zhangsan, and the app grid (sign center and level as the
        // cloud setting enables them; the welfare apps hidden)
        assertTrue(texts.containsAll(List.of("张三", "研发部", "Lv.3", "12.5", "8.0", "36.0", "20.0", "30.0")));
        assertTrue(texts.containsAll(List.of("签到中心", "离线下载", "我的收藏", "我的课程", "我的微课", "我的等级", "我的发布", "我的回复")));
        assertFalse(texts.contains("星辰福利社"));

        // a new background: taken with the camera, cropped, uploaded and saved as zhangsan's
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        driver.tap(index.findViewById(R.id.me_main_custom_cover_iv));
        assertTrue(dialogTexts().contains("更换背景"));
        driver.tap("拍照");
        takePhoto(index);
        assertTrue(driver.current() instanceof MeCropImageActivity);
        click(R.id.me_crop_image_ok_btn);
        back(index);
        // Checked on the server's user record, not on screen: the upload is saved there under a
        // /files/ URL.
        assertTrue(zhangsan().get("customBgUrl").getAsString().contains("/files/"));

        // an app of the grid opens its page of the platform, with the session
        tapAndSettle("我的收藏");
        assertTrue(driver.current() instanceof MeFunctionWebViewActivity);
        assertTrue(driver.texts().contains("我的收藏"));
        assertTrue(loadedUrl().contains("eln_session_id=" + MainApplication.getSessionId()));
        assertTrue(loadedUrl().endsWith("#/myCollection"));
        // the page asks for a course download through its JavaScript interface
        ShareJsInterface page = (ShareJsInterface) shadowOf((WebView) driver.current().findViewById(R.id.base_tbc_webview))
                .getJavascriptInterface("mobile_android");
        page.courseDownload("course-101");
        driver.settle();
        assertTrue(driver.current() instanceof CourseDownloadDetailActivity);
        assertEquals("course-101", driver.current().getIntent().getStringExtra("courseId"));
    }

    @Test
    public void detailsEditAFieldAndUploadANewAvatar() throws Exception {
        click(R.id.me_main_head_view_iv);
        Activity detail = driver.current();
        assertTrue(detail instanceof MeDetailInfoActivity);
        assertTrue(driver.texts().containsAll(List.of("张三", "13800001001", "zhangsan@galmetra.example")));

        tapAndSettle("QQ");
        assertTrue(driver.current() instanceof MeEditActicity);
        assertTrue(driver.texts().contains("修改QQ"));
        driver.type(R.id.me_edit_et, "10001001");
        click(R.id.me_edit_save_btn);
        back(detail);
        assertTrue(driver.texts().contains("10001001"));
        // the same value again is refused
        tapAndSettle("QQ");
        // Nothing is typed, so the field still holds the value just saved; the screen refuses it
        // and stays open instead of finishing.
        click(R.id.me_edit_save_btn);
        assertEquals("新的QQ与原来的相同", driver.newToast());
        assertFalse(driver.current().isFinishing());
        // The return button leaves without saving, and the details screen is current again.
        click(R.id.return_btn);
        back(detail);

        // a picture the media store has no row for (an empty cursor): no crop screen, the details stay
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        driver.tap(detail.findViewById(R.id.me_detail_head_layout));
        assertTrue(dialogTexts().contains("从相册选择"));
        tapAndSettle("从相册选择");
        Intent pick = driver.outside().remove(driver.outside().size() - 1);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // No media row exists for this content URI, so the query gives an empty cursor.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/42")));
        // settle returning the details screen shows that no crop screen was started.
        assertSame(detail, driver.settle());

        // a new avatar: photo, crop (taken again once), upload; the server keeps the uploaded file as the face
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        driver.tap(detail.findViewById(R.id.me_detail_head_layout));
        assertTrue(dialogTexts().contains("更换头像"));
        driver.tap("拍照");
        takePhoto(detail);
        // Retake finishes the crop screen and the details screen asks the camera again; the second
        // takePhoto answers that new request.
        click(R.id.me_crop_image_retake_btn);
        back(detail);
        takePhoto(detail);
        click(R.id.me_crop_image_ok_btn);
        back(detail);
        String face = zhangsan().get("faceUrl").getAsString();
        assertTrue(face.contains("/files/"));

        // the shipping address is the platform's page with the session
        tapAndSettle("收货地址");
        assertTrue(driver.current() instanceof MeAddressActivity);
        assertTrue(driver.texts().contains("收货地址"));
        WebView address = (WebView) driver.current().findViewById(R.id.address_tbc_webview);
        assertTrue(shadowOf(address).getLastLoadedUrl().contains("/imall/html/user/mobile/cardAddress.do"));
        click(R.id.close_btn);
        back(detail);

        // leaving the details saves them; the app's user has the new face
        click(R.id.return_btn);
        assertEquals("10001001", zhangsan().get("qq").getAsString());
        assertEquals("13800001001", zhangsan().get("mobile").getAsString());
        back(index);
        // The app's cached user info takes the uploaded face as well as the server.
        assertTrue(MainApplication.getUserInfo().getFaceUrl().contains("/files/"));
    }

    @Test
    public void passwordChangeRefusesEmptyMismatchAndWrongOldPassword() throws Exception {
        click(R.id.me_main_head_view_iv);
        Activity detail = driver.current();
        tapAndSettle("密码");
        assertTrue(driver.current() instanceof MeModifyPwActivity);

        // The refusals come one per save, in this order: empty old password, missing confirmation,
        // mismatch, length, then the server's wrong old password; each check is reached only once
        // the earlier ones pass.
        click(R.id.me_modify_pw_save_btn);
        assertEquals("请输入原密码", driver.newToast());
        driver.type(R.id.me_pw_old_edittext, "zs000000");
        driver.type(R.id.me_pw_new_edittext, "zs654321");
        click(R.id.me_modify_pw_save_btn);
        assertEquals("请再次输入新密码", driver.newToast());
        driver.type(R.id.me_pw_confirm_edittext, "zs654322");
        click(R.id.me_modify_pw_save_btn);
        assertEquals("两次输入的新密码不一致", driver.newToast());
        // Three characters match in both fields, so the mismatch check passes and the 6 to 20
        // length rule refuses them.
        driver.type(R.id.me_pw_new_edittext, "zs6");
        driver.type(R.id.me_pw_confirm_edittext, "zs6");
        click(R.id.me_modify_pw_save_btn);
        assertEquals("密码长度应为6到20位", driver.newToast());
        driver.type(R.id.me_pw_new_edittext, "zs654321");
        driver.type(R.id.me_pw_confirm_edittext, "zs654321");
        click(R.id.me_modify_pw_save_btn);
        assertEquals("原密码错误", driver.newToast());
        // After the refusal the server's stored password is still the original one.
        assertEquals("zs123456", zhangsan().get("_password").getAsString());

        driver.type(R.id.me_pw_old_edittext, "zs123456");
        click(R.id.me_modify_pw_save_btn);
        // With the right old password the server stores the new one, and the screen finishes back
        // to the details.
        assertEquals("zs654321", zhangsan().get("_password").getAsString());
        back(detail);
        assertTrue(driver.current() instanceof MeDetailInfoActivity);
    }

    @Test
    public void myCoursesByStatusOpenTheChosenCourse() throws Exception {
        tapAndSettle("我的课程");
        assertTrue(driver.current() instanceof MeMyCourseActivity);
        // zhangsan's two courses, the last studied first
        List<String> texts = driver.texts();
        int java = texts.indexOf("Java编程入门");
        int leadership = texts.indexOf("新任经理的领导力");
        // indexOf gives -1 for a missing title, so this proves that both courses are listed and in
        // that order.
        assertTrue(java >= 0 && leadership > java);

        tapAndSettle("学习进度");
        tapAndSettle("已完成");
        assertTrue(driver.texts().contains("Java编程入门"));
        assertFalse(driver.texts().contains("新任经理的领导力"));
        // The status filter now shows the chosen value, so tapping that text opens its choices
        // again.
        tapAndSettle("已完成");
        tapAndSettle("进行中");
        assertTrue(driver.texts().contains("新任经理的领导力"));
        assertFalse(driver.texts().contains("Java编程入门"));
        // The sort filter works the same way: its label is replaced by the chosen sort, as the
        // next check shows.
        tapAndSettle("最近学习");
        tapAndSettle("最近到期");
        assertTrue(driver.texts().contains("最近到期"));
        assertTrue(driver.texts().contains("新任经理的领导力"));

        tapAndSettle("新任经理的领导力");
        assertTrue(driver.current() instanceof ElsMainActivity);
        // The course screen receives a URL whose route carries the course id followed by |null.
        assertTrue(driver.current().getIntent().getStringExtra("url").contains("#/courseInfo/course-101|null"));
    }

    @Test
    public void settingsCheckTheVersionClearTheCacheAndLogOut() throws Exception {
        click(R.id.me_main_setting_btn);
        Activity setting = driver.current();
        assertTrue(setting instanceof MeSettingActivity);
        assertTrue(driver.texts().contains("当前版本：1.0.0（1）"));
        tapAndSettle("版本更新");
        assertTrue(dialogTexts().contains("当前已是最新版本"));
        // Closes the up-to-date dialog before leaving the settings.
        driver.tap("确定");
        click(R.id.return_btn);
        back(index);

        // an older client installed: the server's version is offered and its file downloaded
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9.5";
        click(R.id.me_main_setting_btn);
        setting = driver.current();
        tapAndSettle("版本更新");
        assertTrue(dialogTexts().contains("最新版本：1.0.0\n更新内容：\n首个版本"));
        driver.tap("更新");
        // The update's download is started as an ACTION_VIEW on the APK URL, read from the shadow
        // application's started activities.
        Intent download = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertTrue(download.getDataString().endsWith("/files/galmetra-1.0.0.apk"));

        // clearing the cache empties the image cache after the confirmation
        File cached = new File(AppPathUtil.getImageDiskCacheDir(app), "cached.png");
        assertTrue(cached.createNewFile());
        tapAndSettle("清除缓存");
        assertTrue(dialogTexts().contains("确定清除缓存吗？"));
        driver.tap("确定");
        // the clearing runs on a thread of its own
        for (int i = 0; i < 100 && cached.exists(); i++) {
            Thread.sleep(20);
        }
        driver.settle();
        assertEquals("清除成功", driver.newToast());
        assertFalse(cached.exists());

        tapAndSettle("帮助");
        assertTrue(driver.current() instanceof MeHelpWebViewActivity);
        assertTrue(loadedUrl().endsWith("/mobile/help.html"));
        click(R.id.close_btn);
        // Closing the help page returns to the same settings screen, which still offers the logout
        // entry.
        back(setting);

        tapAndSettle("退出登录");
        assertTrue(driver.current() instanceof LoginActivity);
        // Logging out leaves the session id empty and shows the login screen.
        assertEquals("", MainApplication.getSessionId());
    }
}
