package com.galmetra.android.defaults.live.constants;

/**
 * 进入直播间类型
 */
public class WatchType {

    // 主播
    public static final int BROADCAST = 0;

    // 观看直播
    public static final int WATCH_LIVE = 1;

    // 观看回放
    public static final int WATCH_PLAYBACK = 2;

}
