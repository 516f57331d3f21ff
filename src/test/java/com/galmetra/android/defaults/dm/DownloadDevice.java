package com.galmetra.android.defaults.dm;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.galmetra.android.defaults.AppDriver;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.util.function.BooleanSupplier;

/**
 * The device's part of the downloads (dm, km): storage with free space, and filedownloader's service (its own
 * process on a device) bound when the app asks for it. Both processes share this JVM: the download messages go to the
 * app's side, as in the app's process.
 */
public final class DownloadDevice {

    private final AppDriver driver;

    public DownloadDevice(AppDriver driver) {
        this.driver = driver;
    }

    public void install() {
        // Total, free and available blocks for "/" are all 100000, so a free-space check before a
        // download finds room.
        ShadowStatFs.registerStats("/", 100000, 100000, 100000);
        // This lets the app bind filedownloader's separate-process service inside this JVM.
        driver.bindable(new Intent(RuntimeEnvironment.getApplication(), FileDownloadService.SeparateProcessService.class));
        // The service's messages go through the gate to the app's side, as they would between two
        // processes.
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
    }

    /** The app's process ends with the test: its connection to the download service goes with it. */
    public void remove() {
        FileDownloader.getImpl().unBindService();
    }

    /** Settles until the condition holds (a download in progress), 20 times at the most. */
    public void until(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each settle, so a condition that already holds costs no
        // settle. After 20 settles without it, the assertion below fails.
        for (int i = 0; i < 20 && !condition.getAsBoolean(); i++) {
            driver.settle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
