/*
 * Starts file downloads through FileDownloader and passes each task's lifecycle events to
 * registered DownloadStatusUpdater observers, from one shared instance reached through getImpl.
 * Every task from startDownload gets the same listener, lis, which for most events first passes a
 * fixed status code and the task id to DmCourseLocalDataSource.updateDmScoStatus and then calls
 * update. update hands the task to every registered updater, so observers hear about all tasks and
 * must tell them apart by the task.
 */
package com.galmetra.android.defaults.dm.util;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.galmetra.android.defaults.dm.repository.DmCourseLocalDataSource;

import java.util.ArrayList;
import java.util.List;

public class DownloadManager {

    /**
     * Observers in the order they were added; addUpdater keeps it free of duplicates, compared by
     * equals.
     */
    private ArrayList<DownloadStatusUpdater> updaterList = new ArrayList<>();

    /**
     * The holder class is initialized on the first call, so the instance is created lazily and
     * only once, under the JVM's class-initialization guarantees.
     */
    public static DownloadManager getImpl() {
        return HolderClass.INSTANCE;
    }

    /**
     * Creates the task, attaches the shared listener and starts it in one chain; the returned
     * task's id is the same id later passed to updateDmScoStatus.
     */
    public BaseDownloadTask startDownload(String url, String path) {
        BaseDownloadTask task = FileDownloader.getImpl().create(url).setPath(path)
                .setListener(lis);
        task.start();
        return task;
    }

    public void addUpdater(DownloadStatusUpdater updater) {
        if(!updaterList.contains(updater)) {
            updaterList.add(updater);
        }
    }

    public boolean removeUpdater(DownloadStatusUpdater updater) {
        return updaterList.remove(updater);
    }

    private void update(BaseDownloadTask task) {
        // Iterating a snapshot lets an updater call addUpdater or removeUpdater from inside its
        // own callback without a ConcurrentModificationException.
        List<DownloadStatusUpdater> updaterListCopy = (List<DownloadStatusUpdater>)updaterList.clone();
        for(DownloadStatusUpdater updater : updaterListCopy) {
            updater.update(task);
        }

    }

    /**
     * One listener instance serves every task; the pending, started and warn events record no
     * status code and only notify observers.
     */
    private FileDownloadListener lis = new FileDownloadListener() {
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            update(task);
        }

        @Override
        protected void started(BaseDownloadTask task) {
            super.started(task);
            update(task);
        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            super.connected(task, etag, isContinue, soFarBytes, totalBytes);
            DmCourseLocalDataSource.updateDmScoStatus((byte) 2, task.getId());
            update(task);
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            DmCourseLocalDataSource.updateDmScoStatus((byte) 3, task.getId());
            update(task);
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            DmCourseLocalDataSource.updateDmScoStatus((byte) -3, task.getId());
            update(task);
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            DmCourseLocalDataSource.updateDmScoStatus((byte) -2, task.getId());
            update(task);
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            DmCourseLocalDataSource.updateDmScoStatus((byte) -1, task.getId());
            update(task);
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            update(task);
        }

    };

    private static final class HolderClass {
        private static final DownloadManager INSTANCE = new DownloadManager();
    }

    public interface DownloadStatusUpdater {
        void update(BaseDownloadTask task);
    }
}
