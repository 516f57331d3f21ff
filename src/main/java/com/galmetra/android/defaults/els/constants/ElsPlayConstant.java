/*
 * Timing value and distinct int message codes for the player Handler.
 */
package com.galmetra.android.defaults.els.constants;

/** 
 * Player Handler常量类
 */
public class ElsPlayConstant {

    /**
     * 1 * 1000 gives 1000, one second when read as milliseconds.
     */
    public static final int UPDATE_UI_INTERVAL = 1 * 1000;

    public static final int VIDEO_PROGRESS_CHANGED = 10; //VIDEO播放时间改变

    public static final int VIDEO_PLAY_FINISHED = 11; //VIDEO播放结束

    public static final int VIDEO_PLAY = 31; //VIDEO开始播放

    public static final int VIDEO_PAUSE = 33;//VIDEO暂停播放

    public static final int VIDEO_START = 35;//VIDEO开始播放

}
