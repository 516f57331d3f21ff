package com.galmetra.android.defaults.km;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import android.widget.VideoView;

import com.galmetra.android.defaults.AppDriver;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.mapper.KnowledgeInfo;
import com.galmetra.android.defaults.dm.DownloadDevice;
import com.galmetra.android.defaults.km.repository.KmLocalDataSource;
import com.galmetra.android.defaults.km.ui.KmReadActivity;
import com.galmetra.android.defaults.km.ui.KnowledgeDownloadActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

/**
 * Knowledge documents (km) against the server stand-in: a document's detail and download (KnowledgeDownloadActivity,
 * as the web pages' kmDownload opens it), and reading a downloaded video (KmReadActivity). The download service,
 * the storage and the video player are the device's: the test binds filedownloader's service as the system does,
 * gives the storage free space and tells the media player the length of the video.
 */
@RunWith(RobolectricTestRunner.class)
public class KmJobsTest {

    private final AppDriver driver = new AppDriver();
    /**
     * The device works through this test's driver.
     */
    private final DownloadDevice device = new DownloadDevice(driver);

    @Before
    public void startServer() throws Exception {
        // The device is installed before the server starts and the user logs in, so the download
        // service and storage are in place when the first page opens. It is removed before the
        // server stops.
        device.install();
        driver.startServer();
        driver.login();
    }

    @After
    public void stopServer() {
        device.remove();
        driver.stopServer();
    }

    /** Opens a document's download page as the web pages' kmDownload does (AppWebViewActivity's handler). */
    private void openDocument(String knowledgeId) throws InterruptedException {
        Intent intent = new Intent(driver.current(), KnowledgeDownloadActivity.class);
        intent.putExtra("knowledgeId", knowledgeId);
        driver.open(intent);
    }

    private void tapItem() {
        driver.tap(driver.current().findViewById(R.id.km_download_detail_item_sco_name));
    }

    private void tapAction() {
        driver.tap(driver.current().findViewById(R.id.km_download_detail_item_action_btn));
    }

    private int coinLogsFor(String knowledgeId) {
        // Counts the coin logs whose "referld" equals the id; 0 when there are none.
        int count = 0;
        for (JsonElement e : driver.data("coinLogs")) {
            count += knowledgeId.equals(e.getAsJsonObject().get("referld").getAsString()) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void aDocumentDownloadsCountsAndCreditsItsAuthorThenOpensInTheViewer() throws Exception {
        openDocument("km-31");
        assertEquals("组织架构图", ((TextView) driver.current().findViewById(R.id.km_download_detail_km_name)).getText().toString());
        assertTrue(driver.texts().contains("未下载"));
        tapItem();
        // Tapping an item that has not been downloaded only shows a toast and opens nothing.
        assertEquals("该文件尚未下载", driver.newToast());

        tapAction();
        // The download runs in the download service, so the test waits until the page shows it
        // done.
        device.until(() -> driver.texts().contains("已完成"));
        KnowledgeInfo saved = KmLocalDataSource.getKm("km-31");
        assertEquals(-3, saved.getStatus().byteValue());
        File file = new File(saved.getFileLocalPath());
        assertTrue(file.length() > 0);
        // the server counted the download and credited the author (lisi) for it
        assertEquals(4, driver.record("knowledge", "knowledgeId", "km-31").get("_downloads").getAsInt());
        JsonObject coin = driver.record("coinLogs", "referld", "km-31");
        assertEquals("u1002", coin.get("accountId").getAsString());
        assertEquals("APP_KNOWLEDGE_DOWNLOADED", coin.get("ruleType").getAsString());

        // the downloaded document opens in the device's viewer for its type (another app)
        tapItem();
        driver.settle();
        // The last intent the app sent to another app is the viewer's.
        Intent view = driver.outside().get(driver.outside().size() - 1);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/png", view.getType());
        assertEquals(file.getPath(), view.getData().getPath());

        // a second tap on the button deletes the download
        tapAction();
        assertTrue(driver.texts().contains("未下载"));
        assertFalse(file.exists());
        assertEquals(null, KmLocalDataSource.getKm("km-31"));
    }

    @Test
    public void aVideoOfMyOwnDownloadsWithoutCoinsAndPlaysInTheReader() throws Exception {
        openDocument("km-32");
        tapAction();
        device.until(() -> driver.texts().contains("已完成"));
        assertEquals(7, driver.record("knowledge", "knowledgeId", "km-32").get("_downloads").getAsInt());
        // zhangsan is the author: no coins for his own document
        assertEquals(0, coinLogsFor("km-32"));

        tapItem();
        driver.settle();
        assertTrue(driver.current() instanceof KmReadActivity);
        assertTrue(driver.texts().contains("灭火器使用演示"));
        // the video view (the device's player) plays the downloaded file
        ShadowVideoView player = shadowOf((VideoView) driver.current().findViewById(R.id.km_video_player_videoview));
        assertEquals(KmLocalDataSource.getKm("km-32").getFileLocalPath(), player.getVideoPath());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

        // the file gone from the storage: the reader says so
        new File(KmLocalDataSource.getKm("km-32").getFileLocalPath()).delete();
        // The reader is opened again because the one shown already loaded the file.
        Intent intent = new Intent(driver.current(), KmReadActivity.class);
        intent.putExtra("id", "km-32");
        driver.open(intent);
        assertTrue(driver.texts().contains("未找到视频资源"));
    }

    @Test
    public void anUnknownDocumentGetsTheServersError() throws Exception {
        openDocument("km-404");
        // The server's error text is shown as the toast as it comes back.
        assertEquals("记录不存在：knowledgeId=km-404", driver.newToast());
    }
}
