/*
 * Checks whether another app is installed and opens it, in both cases by asking the PackageManager
 * about a package name.
 */
package com.galmetra.android.defaults.app.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * 第三方应用（按包名）的检测与打开
 */
public class ApplicationUtil {

    /**
     * 手机上是否已安装该包名的应用
     */
    public static boolean isExistApp(String packageName, Activity activity) {
        if (packageName == null) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // that becomes false.
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 打开该包名应用的启动界面
     */
    public static void openApp(String packageName, Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        // A package with no launcher activity gives a null intent, and then nothing is started.
        if (intent != null) {
            activity.startActivity(intent);
        }
    }
}
