/*
 * Small UI helpers for screens: short, long or centered toasts, starting an activity from any
 * context, handing a URL to another app, and reading the class name of the top activity. Every
 * method is static and holds no state, so calls can come in any order.
 */
package com.galmetra.android.defaults.app.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.widget.Toast;

import java.util.List;

/**
 * 界面常用操作：提示、跳转
 */
public class ActivityUtils {

    public static void showShortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void showLongToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
    }

    /**
     * 屏幕中间显示的短提示
     */
    public static void showMiddleShortToast(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showMiddleShortToast(Context context, int resId) {
        // Resolves the string resource first and then reuses the String overload, so both centered
        // variants share one gravity setup.
        showMiddleShortToast(context, context.getString(resId));
    }

    public static void startActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        // A non-Activity context has no task to join, so the new screen needs
        // FLAG_ACTIVITY_NEW_TASK or Android refuses the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 交给系统（浏览器）下载文件，如新版本的安装包
     */
    public static void downloadFile(Activity activity, String url) {
        // The URL goes out as an ACTION_VIEW intent, so whatever app handles the scheme does the
        // download; if no app can, startActivity throws ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
    }

    /**
     * 当前显示在最前面的界面的类名；取不到时返回空串
     */
    public static String getCurrentActivityName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asking for at most one task returns only the frontmost one; an empty list or a missing
        // top activity falls through to the empty string.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks != null && !tasks.isEmpty()) {
            ComponentName top = tasks.get(0).topActivity;
            if (top != null) {
                return top.getClassName();
            }
        }
        return "";
    }
}
