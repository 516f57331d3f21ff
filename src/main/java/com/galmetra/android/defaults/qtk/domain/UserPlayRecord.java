/*
 * Mutable record of one playback, filled through setters and sent to the server by
 * QtkUserPlayRecordService.saveUserPlayRecord. Only soundId and albumId can be read back here.
 */
package com.galmetra.android.defaults.qtk.domain;

/**
 * 用户的声音播放记录
 */
public class UserPlayRecord {

    // 声音id
    private String soundId;
    // 声音名称
    private String soundName;
    // 专辑id
    private String albumId;
    // 所属分类（维度id:分类内容）
    private String dimension;
    // 声音时长（秒）
    private Integer soundDuration;
    // 开始播放时间
    private Long startTime;
    // 结束播放时间
    private Long endTime;
    // 播放时长（秒）
    private Integer playDuration;

    public String getSoundId() {
        return soundId;
    }

    public void setSoundId(String soundId) {
        this.soundId = soundId;
    }

    public void setSoundName(String soundName) {
        this.soundName = soundName;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setDimension(String dimension) {
        this.dimension = dimension;
    }

    /**
     * The numeric fields are boxed types, so a value never set stays null rather than 0.
     */
    public void setSoundDuration(Integer soundDuration) {
        this.soundDuration = soundDuration;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    /**
     * Playback length is stored separately from the start and end times, so it is not derived from
     * them here.
     */
    public void setPlayDuration(Integer playDuration) {
        this.playDuration = playDuration;
    }
}
