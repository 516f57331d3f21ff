/*
 * Plain bean pairing a headline channel's id with its display name.
 */
package com.galmetra.android.defaults.headline.domain;

/**
 * 头条信息频道
 */
public class HeadlineChannel {
    private String channelId;
    private String channelName;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
}
