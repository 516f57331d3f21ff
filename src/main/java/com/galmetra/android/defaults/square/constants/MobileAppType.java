package com.galmetra.android.defaults.square.constants;

/**
 * 应用类型
 */
public class MobileAppType {

    // 默认
    public final static String APP_TYPE_DEFAULT = "DEFAULT";

    // 应用广场
    public final static String APP_TYPE_SQUARE = "ALL";

    // 底层栏
    public final static String APP_TYPE_TAB = "TAB";

    // 轻应用 需要传递一些信息给轻应用
    public final static String APP_TYPE_LIGHT = "LIGHT_APP";

    // 资源包wiki/微课
    public final static String APP_TYPE_MATERIAL = "MATERIAL";

    // 其他
    public final static String APP_TYPE_OTHER = "OTHER";

}
