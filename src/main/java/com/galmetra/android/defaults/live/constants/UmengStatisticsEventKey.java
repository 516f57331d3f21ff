package com.galmetra.android.defaults.live.constants;

/**
 * 友盟统计参数
 */

public class UmengStatisticsEventKey {
    // 统计点event_id
    // 首页浏览量
    public static final String VhallLiveView = "VhallLiveView";
    // 观看直播浏览量
    public static final String WatchLiveView = "WatchLiveView";
    // 直播页面浏览量
    public static final String LiveView = "LiveView";
    // 开始直播
    public static final String live_will_start = "live_will_start";
    // 结束直播
    public static final String live_end = "live_end";
    // 直播中的限制页面
    public static final String LimitsView = "LimitsView";
    // 结束直播的限制页面
    public static final String live_finish_limit = "live_finish_limit";
    // 创建直播列表页面浏览量
    public static final String VhallLiveCreatView = "VhallLiveCreatView";
    // 发起直播
    public static final String live_create = "live_create";
}
