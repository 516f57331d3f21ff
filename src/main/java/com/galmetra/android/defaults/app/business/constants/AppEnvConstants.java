/*
 * Mutable global environment settings, each read from a system property with a fallback value;
 * baseUrl is built once from host when the class loads.
 */
package com.galmetra.android.defaults.app.business.constants;

/**
 * 应用当前使用的环境：服务器域名（含端口）、开放平台接口根路径、appKey、appSecret。
 * 默认值取自系统属性 app.env.host / app.env.appKey / app.env.appSecret（由启动方设置）；
 * 启动时MainApplication用保存的环境（CURRENTENV）覆盖，AppEnvListActivity切换环境时改写。
 */
public class AppEnvConstants {

    public static String host = System.getProperty("app.env.host", "localhost");

    /**
     * Assigning a new host later does not change baseUrl, so both must be set together.
     */
    public static String baseUrl = "http://" + host + "/open/";

    public static String appKey = System.getProperty("app.env.appKey", "galmetra-android");

    public static String appSecret = System.getProperty("app.env.appSecret", "galmetra-android-secret");
}
