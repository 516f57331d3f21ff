/*
 * String keys for carrying the current tab index and naming the tab-switch broadcast.
 */
package com.galmetra.android.defaults.index.constants;

public class IndexConstants {
    /**
     * 当前tab页下标
     */
    public static final String TAB_CODE = "tabCode";

    /**
     * 切换tab广播
     */
    public static final String TAB_BROADCAST = "tabBroadcastReceiver";
}
