/*
 * Starts and stops ElsSyncService, letting callers pass extras in their own intent.
 */
package com.galmetra.android.defaults.els.service;

import android.content.Context;
import android.content.Intent;

public class ElsSyncServiceUtil {

	public static void startService(Context context, Intent intent) {
		if (null == intent) {
			intent = new Intent();
		}
		// Points the caller's intent at the service, so any target class it held is replaced.
		intent.setClass(context, ElsSyncService.class);
		context.startService(intent);
	}

	public static void stopService(Context context) {

		Intent intent = new Intent(context, ElsSyncService.class);
		context.stopService(intent);

	}
}
