/*
 * Started service that runs one study-record sync for each start request and then asks to stop.
 */
package com.galmetra.android.defaults.els.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.galmetra.android.defaults.els.util.ElsSyncUtil;

/**
 * 课程学习记录同步服务：singleSync为true时同步courseId一门课程（isComplete为课程此前是否已完成），否则同步所有课程
 */
public class ElsSyncService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent or a missing singleSync flag falls back to syncing all courses.
		if (intent != null && intent.getBooleanExtra("singleSync", false)) {
			ElsSyncUtil.syncSingleCourseStudyRecord(intent.getStringExtra("courseId"),
					intent.getBooleanExtra("isComplete", false));
		} else {
			ElsSyncUtil.syncAllCourseStudyRecord();
		}
		// stopSelf(startId) stops the service only if this was the latest start, so a newer
		// request keeps it alive; START_NOT_STICKY keeps the system from restarting it after it is
		// killed.
		stopSelf(startId);
		return START_NOT_STICKY;
	}
}
