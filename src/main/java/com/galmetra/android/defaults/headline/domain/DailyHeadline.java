/*
 * Plain bean for one headline entry: its id, title and channel name, a type code, a priority code,
 * the release time, and comment and view counts. No field is checked or defaulted, so the strings
 * may be null and the numbers start at zero until they are set.
 */
package com.galmetra.android.defaults.headline.domain;

/**
 * 头条资讯内容
 */
public class DailyHeadline {
    private String contentId;
    private String title;
    private String channelName;
    private String type;            // ANSWER_TYPE：每日必答
    /**
     * Per the field comment, 2 marks an essence entry and 3 a pinned one; nothing here gives
     * meaning to other values.
     */
    private int priority;           // 2：精华 3：置顶
    private long releaseDate;       // 发布时间
    private int commentCount;
    private int viewCount;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public long getReleaseDate() {
        return releaseDate;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }
}
