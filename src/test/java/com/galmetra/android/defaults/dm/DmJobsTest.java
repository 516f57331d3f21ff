package com.galmetra.android.defaults.dm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.VideoView;

import com.galmetra.android.defaults.AppDriver;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.mapper.DmSco;
import com.galmetra.android.defaults.dm.repository.DmCourseLocalDataSource;
import com.galmetra.android.defaults.dm.ui.CourseDownloadDetailActivity;
import com.galmetra.android.defaults.dm.ui.DmMainActivity;
import com.galmetra.android.defaults.els.ui.ElsVideoPlayerActivity;
import com.galmetra.android.defaults.km.ui.KnowledgeDownloadActivity;
import com.galmetra.android.defaults.uc.ui.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

/**
 * Downloads (dm) against the server stand-in: a course's SCOs downloaded through DownloadManager and filedownloader
 * (CourseDownloadDetailActivity, as the course detail's download button opens it), the downloads screen with its
 * course and document tabs (DmMainActivity from the me tab's "离线下载", and offline from the login screen), and a
 * downloaded SCO played (ElsVideoPlayerActivity). The download service, the storage, the network and the video
 * player are the device's.
 */
@RunWith(RobolectricTestRunner.class)
public class DmJobsTest {

    private final AppDriver driver = new AppDriver();
    /**
     * The device works through the same driver, so its binding reaches the app under test.
     */
    private final DownloadDevice device = new DownloadDevice(driver);
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        // Storage and the download service are set up before the server starts and the user logs
        // in, so both are in place when the app first uses them.
        device.install();
        driver.startServer();
        driver.login();
    }

    @After
    public void stopServer() {
        // The download service is unbound before the server stops.
        device.remove();
        driver.stopServer();
    }

    /** The row of the list showing the SCO's name. */
    private View row(String scoName) {
        // The name's direct parent must be the row that also holds the status and the action
        // button, because both are looked up from it.
        View name = AppDriver.find(driver.current().findViewById(R.id.course_download_detail_recyclerview), scoName);
        return (View) name.getParent();
    }

    private String status(String scoName) {
        return ((TextView) row(scoName).findViewById(R.id.course_download_detail_item_download_status)).getText().toString();
    }

    private void tapDownload(String scoName) {
        driver.tap(row(scoName).findViewById(R.id.course_download_detail_item_action_btn));
    }

    /** Taps a tab of the downloads screen (Robolectric's TabHost shows the indicators without their clicks). */
    private void tab(int index) throws InterruptedException {
        ((TabHost) driver.current().findViewById(R.id.tab)).setCurrentTab(index);
        // The tab's content is filled on the settle that follows.
        driver.settle();
    }

    /** Opens a course's downloads as the course detail's download button does (ElsDetailsMainActivity). */
    private void openCourseDownloads(String courseId) throws InterruptedException {
        Intent intent = new Intent(driver.current(), CourseDownloadDetailActivity.class);
        intent.putExtra("courseId", courseId);
        driver.open(intent);
    }

    @Test
    public void aCourseDownloadsItsScosKeepsTheRecordsAndPlaysTheDownloadedOne() throws Exception {
        openCourseDownloads("course-105");
        assertEquals("安全生产知识", ((TextView) driver.current().findViewById(R.id.course_download_detail_course_name)).getText().toString());
        assertEquals("未下载", status("安全生产法规"));
        assertEquals("未下载", status("安全标识图解"));

        tapDownload("安全标识图解");
        // A download finishes over several settles, not within the tap.
        device.until(() -> "已完成".equals(status("安全标识图解")));
        DmSco saved = DmCourseLocalDataSource.getDmSco("sco-105-2");
        // The record's status is -3 once the status reads 已完成, and -1 below once it reads 下载失败.
        assertEquals(-3, saved.getStatus().byteValue());
        assertTrue(saved.getUrl().endsWith("/img/course-105-signs.png"));
        File file = new File(saved.getPath());
        assertTrue(file.length() > 0);
        // Only the picture has completed, so the count is 1.
        assertEquals(1, DmCourseLocalDataSource.getCompletedDmScoSumByCourseId("course-105"));

        // the stand-in serves no videos: that download fails and its record says so
        tapDownload("安全生产法规");
        device.until(() -> "下载失败".equals(status("安全生产法规")));
        assertEquals(-1, DmCourseLocalDataSource.getDmSco("sco-105-1").getStatus().byteValue());

        // the downloaded SCO plays from the storage in the device's video view
        driver.tap(row("安全标识图解"));
        driver.settle();
        assertTrue(driver.current() instanceof ElsVideoPlayerActivity);
        ShadowVideoView player = shadowOf((VideoView) driver.current().findViewById(R.id.els_video_player_local_videoview));
        // The player is given the path of the saved file.
        assertEquals(file.getPath(), player.getVideoPath());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
    }

    @Test
    public void theDownloadsScreenListsTheDownloadedCourseAndDocument() throws Exception {
        // from the me tab's "离线下载": nothing downloaded yet
        driver.tap(driver.current().findViewById(R.id.index_me_radio_btn));
        driver.settle();
        driver.tap("离线下载");
        driver.settle();
        assertTrue(driver.current() instanceof DmMainActivity);
        assertTrue(driver.texts().contains("暂无下载的课程"));
        // Tab 1 holds the documents and tab 0 the courses.
        tab(1);
        assertTrue(driver.texts().contains("暂无下载的资料"));

        // a SCO of a course and a document downloaded
        openCourseDownloads("course-105");
        tapDownload("安全标识图解");
        device.until(() -> "已完成".equals(status("安全标识图解")));
        File file = new File(DmCourseLocalDataSource.getDmSco("sco-105-2").getPath());
        Intent document = new Intent(driver.current(), KnowledgeDownloadActivity.class).putExtra("knowledgeId", "km-31");
        driver.open(document);
        driver.tap(driver.current().findViewById(R.id.km_download_detail_item_action_btn));
        // The document screen is current, so 已完成 there refers to the document alone.
        device.until(() -> driver.texts().contains("已完成"));

        driver.open(new Intent(driver.current(), DmMainActivity.class));
        assertTrue(driver.texts().contains("安全生产知识"));
        // The count matches the one completed SCO.
        assertTrue(driver.texts().contains("已下载1个课件"));
        tab(1);
        assertTrue(driver.texts().contains("组织架构图"));
        assertTrue(driver.texts().contains("类型：png"));
        tab(0);
        driver.tap("安全生产知识");
        driver.settle();
        assertTrue(driver.current() instanceof CourseDownloadDetailActivity);
        // 确定 confirms the dialog that 删除全部 opens. The records and their files go, and the screen
        // finishes.
        driver.tap("删除全部");
        driver.tap("确定");
        driver.settle();
        assertTrue(driver.current().isFinishing());
        assertEquals(0, DmCourseLocalDataSource.getDmScoSumByCourseId("course-105").size());
        // Deleting the records also deletes the downloaded file.
        assertFalse(file.exists());

        driver.open(new Intent(driver.current(), DmMainActivity.class));
        assertTrue(driver.texts().contains("暂无下载的课程"));
        tab(1);
        driver.tap("组织架构图");
        driver.settle();
        assertTrue(driver.current() instanceof KnowledgeDownloadActivity);
        // Deleting the course leaves the document downloaded.
        assertTrue(driver.texts().contains("已完成"));
    }

    @Test
    public void offlineTheLoginScreenOpensTheDownloads() throws Exception {
        openCourseDownloads("course-105");
        tapDownload("安全标识图解");
        device.until(() -> "已完成".equals(status("安全标识图解")));

        // no network: the login screen offers the downloads to the saved user
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means the device is offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        driver.open(new Intent(driver.current(), LoginActivity.class));
        driver.enterLogin("galmetra", "zhangsan", "zs123456");
        driver.tap("继续");
        driver.settle();
        assertTrue(driver.current() instanceof DmMainActivity);
        Activity downloads = driver.current();
        driver.tap("安全生产知识");
        driver.settle();
        // the course and its SCOs come from the phone's own records
        assertTrue(driver.current() instanceof CourseDownloadDetailActivity);
        assertEquals("已完成", status("安全标识图解"));

        // leaving the offline downloads goes back to the login screen
        assertSame(downloads, driver.back());
        driver.back();
        assertTrue(driver.current() instanceof LoginActivity);
    }

}
