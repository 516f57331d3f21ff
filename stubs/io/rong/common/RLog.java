package io.rong.common;

import android.util.Log;

/**
 * Stand-in for RongCloud's log helper: writes to android.util.Log.
 */
public class RLog {
	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
