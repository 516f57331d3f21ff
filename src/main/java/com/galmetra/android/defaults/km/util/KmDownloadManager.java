/*
 * Starts file downloads through the FileDownloader library and reports their state. Every task
 * started here shares one listener. On connected, progress, completed, paused and error it stores
 * a status code for the task's id in KmLocalDataSource. On every callback it notifies each
 * registered KmStatusUpdater, so screens call addUpdater while visible and removeUpdater when they
 * leave.
 */
package com.galmetra.android.defaults.km.util;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.galmetra.android.defaults.km.repository.KmLocalDataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * 知识下载
 * 
 */
public class KmDownloadManager {

	/**
	 * 静态内部类：实现单例
	 *
	 */
	private static final class HolderClass {
		/**
		 * The holder class is only initialised on the first getImpl call, so the single instance
		 * is created lazily and once.
		 */
		private static final KmDownloadManager INSTANCE = new KmDownloadManager();
	}

	public static KmDownloadManager getImpl() {
		return HolderClass.INSTANCE;
	}

	/**
	 * 当前下载状态更新接口
	 *
	 */
	public interface KmStatusUpdater {

		void update(final BaseDownloadTask task);
	}

	/**
	 * Not synchronized. Registration and notification are expected to happen on the same thread.
	 */
	private ArrayList<KmStatusUpdater> updaterList = new ArrayList<>();
	/**
	 * The pending, started and warn callbacks only notify updaters and store no status.
	 */
	private FileDownloadListener listener = new FileDownloadListener() {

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
		protected void connected(BaseDownloadTask task, String etag,
				boolean isContinue, int soFarBytes, int totalBytes) {
			super.connected(task, etag, isContinue, soFarBytes, totalBytes);
			// Each later callback for the same task id overwrites this code; progress rewrites it
			// on every progress event.
			KmLocalDataSource.updateKmStatus((byte) 2, task.getId());
			update(task);
		}

		@Override
		protected void progress(BaseDownloadTask task, int soFarBytes,
				int totalBytes) {
			KmLocalDataSource.updateKmStatus((byte) 3, task.getId());
			update(task);
		}

		@Override
		protected void completed(BaseDownloadTask task) {
			KmLocalDataSource.updateKmStatus((byte) -3, task.getId());
			update(task);
		}

		@Override
		protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
			KmLocalDataSource.updateKmStatus((byte) -2, task.getId());
			update(task);
		}

		@Override
		protected void error(BaseDownloadTask task, Throwable e) {
			KmLocalDataSource.updateKmStatus((byte) -1, task.getId());
			update(task);
		}

		@Override
		protected void warn(BaseDownloadTask task) {
			update(task);
		}
	};


	/***
	 * 启动知识下载
	 * @param url 下载地址
	 * @param path 保存路径
	 */
	public BaseDownloadTask startKmDownload(String url, String path){
		// Attaching the shared listener before start is what links the task to status storage and
		// updater notification.
		BaseDownloadTask task= FileDownloader.getImpl().create(url)
				.setPath(path)
				.setListener(listener);

		task.start();

		return task;
	}

	/**
	 * 设置某页面的刷新接口
	 * @param updater
	 */
	public void addUpdater(KmStatusUpdater updater){
		// The check uses equals, so registering the same updater twice still gives it one call per
		// event.
		if(!updaterList.contains(updater)){
			updaterList.add(updater);
		}
	}

	/**
	 * 移除某页面的刷新接口
	 * @param updater
	 */
	public boolean removeUpdater(KmStatusUpdater updater){
		// Returns false when the updater was not registered.
		return updaterList.remove(updater);
	}

	@SuppressWarnings("unchecked")
	private void update( BaseDownloadTask task) {
		// Iterating a copy lets an updater add or remove updaters inside its own update call
		// without a ConcurrentModificationException on the live list.
		List<KmStatusUpdater> updaterListCopy = (ArrayList<KmStatusUpdater>) updaterList.clone();
		for (KmStatusUpdater downloadStatusUpdater : updaterListCopy) {
			downloadStatusUpdater.update( task);
		}
	}

}
