/*
 * Wraps android.util.Log so that every call does nothing while showLog is false, and calls without
 * a tag use the application's package name as the tag.
 */
package com.galmetra.android.defaults.app.utils;

import android.util.Log;

import com.galmetra.android.defaults.MainApplication;

public class LogUtil {
    /**
     * Read once when the class initializes, so MainApplication.getInstance() must already return
     * the application before LogUtil is first used.
     */
    private static String commonTarget = MainApplication.getInstance().getPackageName();
    /**
     * Public and mutable: setting it to false silences every method here at once. It defaults to
     * true.
     */
    public static boolean showLog = true;

    public static void debug(String target, String msg) {
        if (showLog) {
            Log.d(target, msg);
        }
    }

    public static void debug(String msg) {
        if (showLog)
            Log.d(commonTarget, msg);
    }

    public static void warn(String target, String msg) {
        if (showLog)
            Log.w(target, msg);
    }

    public static void warn(String msg) {
        if (showLog)
            Log.w(commonTarget, msg);
    }

    public static void error(String target, String msg, Throwable e) {
        if (showLog) {
            Log.e(target, msg, e);
        }
    }

    /**
     * Logs the throwable with an empty message string under the given tag.
     */
    public static void error(String target, Throwable e) {
        if (showLog) {
            Log.e(target, "", e);
        }
    }

    public static void error(Throwable e) {
        if (showLog) {
            Log.e(commonTarget, "", e);
        }
    }
}
