package com.galmetra.android.defaults.see.constants;

/**
 *  看一看扫码返回结果类型定义
 */

public class SeeScanResult {
    /**
     * 扫码成功
     */
    public static final String SUCCESS  = "SUCCESS";
    /**
     * 无法识别图片
     */
    public static final String NO_FIND  = "NO_FIND";
    /**
     * 找不到匹配内容
     */
    public static final String NO_MATCH = "NO_MATCH";
}
