package com.galmetra.android.defaults.ck.constants;

/**
 * 埋点相关常量
 */
public class CkConstants {
    /*
     * 基础常量
     */
    public static final String ENTER_FROM = "enter_from";            // 标记参数名-页面停留中的

}
