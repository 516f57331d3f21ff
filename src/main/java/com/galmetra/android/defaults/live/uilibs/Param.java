package com.galmetra.android.defaults.live.uilibs;

import java.io.Serializable;

/**
 * 进入直播间的参数
 */
public class Param implements Serializable {

    // 房间id
    public String watchId;

    // 观看者名称
    public String userName;

    // 观看者的微吼用户id
    public String userVhallId;

    // 缓冲时长（秒）
    public int bufferSecond;

    // 分辨率类型
    public int pixel_type;

    // 屏幕方向
    public int screenOri;

    // 视频帧率
    public int videoFrameRate;

    // 视频码率
    public int videoBitrate;

    // 进入直播间类型，见 WatchType
    public int watch_type;

    // 直播模式，见 LiveType
    public String liveType;

    // 直播简介
    public String summary;
}
