/*
 * Lists the source codes for a scan; callers pass one as param1 of pushEntranceScanData to say
 * where the scan was started.
 */
package com.galmetra.android.defaults.ck.constants;

/**
 * 扫一扫入口来源
 */
public class ScanEnterFrom {
    public static final String HOME = "HOME";                           // 首页扫一扫
    public static final String TAM_SIGN = "TAM_SIGN";                   // TAM扫一扫签到
    public static final String TAM_WALL = "TAM_WALL";                   // TAM墙上扫一扫
    public static final String TAM_MAIN = "TAM_MAIN";                   // TAM主界面下点击扫一扫
    public static final String TMS = "TMS";                             // TMS主界面扫一扫
}
