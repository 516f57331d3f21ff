/*
 * Reads device facts from Build, secure settings and resources: a make-and-model string, the OS
 * release, ANDROID_ID, a PAD or PHONE label, and the status bar height in pixels.
 */
package com.galmetra.android.defaults.app.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;

/**
 * 设备信息
 */
public class DeviceInfoUtil {

    /**
     * 设备型号，如 "Xiaomi MI 6"
     */
    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * 系统版本，如 "7.0"
     */
    public static String getPhoneOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 设备唯一标识（ANDROID_ID）
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 终端类型：大屏设备为 PAD，其余为 PHONE
     */
    public static String getClientType(Context context) {
        // The mask keeps only the size bits of screenLayout. Large and xlarge screens compare at
        // or above SCREENLAYOUT_SIZE_LARGE and count as PAD; small and normal screens count as
        // PHONE.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "PAD" : "PHONE";
    }

    /**
     * 状态栏高度（px）
     */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system dimen is not found, so the height falls back to
        // 0.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
