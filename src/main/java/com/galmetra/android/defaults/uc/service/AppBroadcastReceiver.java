/*
 * Handles the broadcast_logout action, matched case-insensitively. Unless LoginActivity is the
 * current screen, it logs the app out and shows a long toast giving the reason for the logout.
 */
package com.galmetra.android.defaults.uc.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.AppCommonUtil;
import com.galmetra.android.defaults.uc.ui.LoginActivity;
import com.galmetra.android.mc.character.StringUtils;

public class AppBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Intents without an action are ignored.
        if (StringUtils.isNotEmpty(action)) {
            if (action
                    .equalsIgnoreCase("broadcast_logout")) {
                String activityName = ActivityUtils.getCurrentActivityName(
                        context);
                // When the login screen is already in front, the logout and the toast are skipped,
                // so the user is not logged out again.
                if (!activityName.equals(LoginActivity.class.getName())) {
                    AppCommonUtil.logoutApp(context);
                    //提示被踢下线的原因
                    ActivityUtils.showLongToast(MainApplication.getInstance(),
                            R.string.kick_by_pc_tip);
                }

            }
        }
    }
}
