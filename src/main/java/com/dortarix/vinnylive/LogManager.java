/*
 * Passes error messages straight to Android's Log.e under the given tag.
 */
package com.dortarix.vinnylive;

import android.util.Log;

/**
 * 直播组件的日志
 */
public class LogManager {

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
