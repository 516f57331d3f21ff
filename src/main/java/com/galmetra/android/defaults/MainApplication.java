/*
 * Keeps the process-wide state for the app: the application instance, the logged-in user, the
 * session id and a few flags, all in static fields read through static getters. onCreate runs in a
 * fixed order: it initialises the shared-preferences store, restores the saved environment and
 * user from it, then starts the file downloader and beacon scanning. The environment is written
 * into the static fields of AppEnvConstants, so later requests use the restored host and keys.
 * setUserInfo writes the user back to the same store, which is what restoreUserInfo reads on the
 * next start.
 */
package com.galmetra.android.defaults;

import android.app.Application;

import com.google.gson.Gson;
import com.galmetra.android.defaults.anywhere.ctrl.BeaconListener;
import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.app.business.domain.AppEnv;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.storage.TbcSharedpreferences;
import com.liulishuo.filedownloader.FileDownloader;
import com.sensoro.beacon.kit.SensoroManager;

/**
 * 应用入口：持有应用实例、当前登录用户和会话；
 * 启动时恢复上次保存的环境（CURRENTENV）和登录用户（CURRENTUSER）
 */
public class MainApplication extends Application {

    /**
     * Preference keys: CURRENT_ENV holds an AppEnv as JSON, and CURRENT_USER holds a UserInfo as
     * JSON, or an empty string once the user is cleared.
     */
    private static final String CURRENT_ENV = "CURRENTENV";
    private static final String CURRENT_USER = "CURRENTUSER";

    /**
     * Set at the start of onCreate, so getInstance returns null only before the application has
     * been created.
     */
    private static MainApplication instance;

    /** 当前登录用户 */
    private static UserInfo userInfo;

    /** 开放平台会话id，登录时取得（登录前为空串，每次请求都带上它） */
    private static String sessionId = "";

    /** 是否显示福利社 */
    private static boolean isshowFuLiShe;

    /** h5协议地址 */
    private static String linkHttps;

    /** 推送设备token */
    public static String device_token;

    /** 微吼直播的用户id */
    public static String user_vhall_id;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Must come before the two restore calls, because both read through
        // TbcSharedpreferences.get.
        TbcSharedpreferences.init(this);
        restoreAppEnv();
        restoreUserInfo();
        FileDownloader.init(this);
        startBeaconService();
    }

    /**
     * 开始扫描周边的beacon（随处学），发现和离开的beacon由BeaconListener记入BeaconDeviceManager
     */
    private void startBeaconService() {
        SensoroManager sensoroManager = SensoroManager.getInstance(this);
        sensoroManager.setBeaconManagerListener(new BeaconListener());
        sensoroManager.startService();
    }

    /**
     * 恢复环境切换界面（AppEnvListActivity）保存的环境
     */
    private void restoreAppEnv() {
        String envJson = TbcSharedpreferences.get(CURRENT_ENV, "");
        // A blank value leaves the AppEnvConstants defaults untouched, so the first start uses the
        // built-in environment.
        if (StringUtils.isNotBlank(envJson)) {
            AppEnv appEnv = new Gson().fromJson(envJson, AppEnv.class);
            AppEnvConstants.host = appEnv.getHost();
            AppEnvConstants.baseUrl = "http://" + AppEnvConstants.host + "/open/";
            AppEnvConstants.appKey = appEnv.getAppKey();
            AppEnvConstants.appSecret = appEnv.getAppSecret();
        }
    }

    /**
     * 恢复上次登录保存的用户
     */
    private void restoreUserInfo() {
        String userJson = TbcSharedpreferences.get(CURRENT_USER, "");
        // A blank value gives a null user, which means no one is logged in; the getters below then
        // return null.
        userInfo = StringUtils.isNotBlank(userJson) ? new Gson().fromJson(userJson, UserInfo.class) : null;
    }

    public static MainApplication getInstance() {
        return instance;
    }

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * 设置当前登录用户，并保存下来（离线登录和下次启动时使用）
     */
    public static void setUserInfo(UserInfo user) {
        userInfo = user;
        // Clearing with null saves an empty string rather than removing the key, which
        // restoreUserInfo also reads as logged out.
        TbcSharedpreferences.save(CURRENT_USER, user != null ? new Gson().toJson(user) : "");
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static void setSessionId(String id) {
        sessionId = id;
    }

    /**
     * The user getters are null-safe: each returns null while no user is set, so callers must
     * allow for null.
     */
    public static String getCurrentUserId() {
        return userInfo != null ? userInfo.getUserId() : null;
    }

    public static String getCorpCode() {
        return userInfo != null ? userInfo.getCorpCode() : null;
    }

    public static String getUserName() {
        return userInfo != null ? userInfo.getUserName() : null;
    }

    public static String getFaceUrl() {
        return userInfo != null ? userInfo.getFaceUrl() : null;
    }

    public static boolean isshowFuLiShe() {
        return isshowFuLiShe;
    }

    public static void setIsshowFuLiShe(boolean show) {
        isshowFuLiShe = show;
    }

    public static void setLinkHttps(String link) {
        linkHttps = link;
    }
}
