/*
 * Starts and stops RyService through explicit intents so callers need not build them.
 */
package com.galmetra.android.defaults.ry.service;

import android.content.Context;
import android.content.Intent;

public class RyServiceCtrl {


    /**
     * 开启融云服务
     *
     * @param context
     */
    public static void startService(Context context) {
        Intent startService = new Intent(context, RyService.class);
        // Each call triggers onStartCommand again, beginning a new token fetch round.
        context.startService(startService);
    }

    /**
     * 停止融云服务
     *
     * @param context
     */
    public static void stopService(Context context) {
        Intent stopService = new Intent(context, RyService.class);
        // Stops the service regardless of how many start calls preceded it.
        context.stopService(stopService);
    }
}
