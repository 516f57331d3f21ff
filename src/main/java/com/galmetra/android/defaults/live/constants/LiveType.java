/*
 * Holds the string codes for the three live modes: video only, document with audio, and document
 * with video.
 */
package com.galmetra.android.defaults.live.constants;

public class LiveType {

    // 视频直播
    public static final String VIDEO = "VIDEO";

    // 文档+音频
    public static final String DOC_AUDIO = "DOC_AUDIO";

    // 文档+视频
    public static final String DOC_VIDEO = "DOC_VIDEO";

}
