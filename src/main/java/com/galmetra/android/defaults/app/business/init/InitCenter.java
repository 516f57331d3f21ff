/*
 * Starts the services that need a logged-in user, once login has succeeded.
 */
package com.galmetra.android.defaults.app.business.init;

import android.content.Context;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.ry.service.RyServiceCtrl;
import com.galmetra.android.defaults.uc.model.WelcomeModel;

/**
 * 登录后需要启动的各项服务
 */
public class InitCenter {

    /**
     * 登录成功后：连接融云即时通讯服务，查询福利社开关，记录首次进入应用
     */
    public static void initAfterLogin(Context context) {
        RyServiceCtrl.startService(context);
        WelcomeModel.canShowImall();
        // Needs the user already set in MainApplication, because getCurrentUserId returns null
        // before that.
        WelcomeModel.getIsFirstLogin(MainApplication.getCurrentUserId());
    }
}
