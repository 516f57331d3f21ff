/*
 * Ends the app in one of two ways: by closing the current task's screens, or by logging out, which
 * clears the stored auto-login flag and the session id before restarting at the login screen.
 */
package com.galmetra.android.defaults.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.uc.repository.LoginLocalDataSource;
import com.galmetra.android.defaults.uc.ui.LoginActivity;

/**
 * 应用级操作：退出应用、注销登录
 */
public class AppCommonUtil {

    /**
     * 退出应用：关闭当前任务中的所有界面
     */
    public static void exitApp(Activity activity) {
        activity.finishAffinity();
    }

    /**
     * 注销登录：不再自动登录，清除会话，关闭所有界面并回到登录页（保留上次登录的用户以便回填）
     */
    public static void logoutApp(Context context) {
        LoginLocalDataSource.updateAutoLoginSp(false);
        MainApplication.setSessionId("");
        Intent intent = new Intent(context, LoginActivity.class);
        // CLEAR_TASK together with NEW_TASK makes the login screen the only activity in a fresh
        // task, so Back cannot return to screens opened while logged in.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
