package com.galmetra.android.defaults.app.business.constants;

/**
 * 应用配置常量
 */
public class AppConfigConstants {

    /** 本应用在平台上的应用id */
    public static final String APPID = "CloudStudy";
}
