/*
 * Records a statistics event by writing the caller context's simple class name and the event id to
 * the debug log, as in "WatchActivity: " followed by the id.
 */
package com.galmetra.android.defaults.live.util;

import android.content.Context;

import com.galmetra.android.defaults.app.utils.LogUtil;

/**
 * 友盟统计：记录直播页面的统计事件（事件id见 UmengStatisticsEventKey）。
 * 友盟统计服务在此不可得，事件只写入日志。
 */
public class UmengStatistics {

    private Context mContext;

    public UmengStatistics(Context context) {
        mContext = context;
    }

    public void recordEvent(String eventId) {
        LogUtil.debug("UmengStatistics", mContext.getClass().getSimpleName() + ": " + eventId);
    }
}
