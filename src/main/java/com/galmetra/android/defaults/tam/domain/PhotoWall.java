/*
 * A mutable bean for one photo-wall post and its praises and comments. Two fields are marked
 * transient and are used only by the screen: contentLineStatus and moreContent. They start as 0
 * and false and are not meant to be persisted with the post. imagePathList and praiseUserIds have
 * getters but no setters. hadPraise is a boxed Boolean and may be null.
 */
package com.galmetra.android.defaults.tam.domain;

import java.util.List;

/**
 * 照片墙的一条动态
 */
public class PhotoWall {

    /** 动态ID */
    private String photoWallId;
    /** 活动ID */
    private String activityId;
    /** 内容 */
    private String content;
    /** 图片存储文件ID（多个以逗号分隔） */
    private String storeFileId;
    /** 图片地址 */
    private List<String> imagePathList;
    /** 发布人ID */
    private String createBy;
    /** 发布时间 */
    private Long createTime;
    /** 点赞人ID */
    private List<String> praiseUserIds;
    /** 当前用户是否已点赞 */
    private Boolean hadPraise;
    /** 评论 */
    private List<PhotoWallComment> photoWallCommentList;
    /** 内容行数测量状态（界面用）：0 未测量，1 未超出行数，2 超出行数 */
    private transient int contentLineStatus;
    /** 是否展开全部内容（界面用） */
    private transient boolean moreContent;

    public String getPhotoWallId() {
        return photoWallId;
    }

    public void setPhotoWallId(String photoWallId) {
        this.photoWallId = photoWallId;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the raw comma-separated string, so a post with two pictures looks like "id1,id2" and
     * must be split to get single ids.
     */
    public String getStoreFileId() {
        return storeFileId;
    }

    public void setStoreFileId(String storeFileId) {
        this.storeFileId = storeFileId;
    }

    /**
     * Returns the stored list, or null when the post carries none; there is no setter, so this
     * list is replaced only from outside the setters.
     */
    public List<String> getImagePathList() {
        return imagePathList;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public List<String> getPraiseUserIds() {
        return praiseUserIds;
    }

    /**
     * Boxed, so it can be null when the praise state is unknown; check for null before unboxing it
     * into a boolean.
     */
    public Boolean getHadPraise() {
        return hadPraise;
    }

    public void setHadPraise(Boolean hadPraise) {
        this.hadPraise = hadPraise;
    }

    public List<PhotoWallComment> getPhotoWallCommentList() {
        return photoWallCommentList;
    }

    public void setPhotoWallCommentList(List<PhotoWallComment> photoWallCommentList) {
        this.photoWallCommentList = photoWallCommentList;
    }

    /**
     * Nothing here limits the value to the three documented states, so a caller reading it should
     * treat any other number as not yet measured.
     */
    public int getContentLineStatus() {
        return contentLineStatus;
    }

    public void setContentLineStatus(int contentLineStatus) {
        this.contentLineStatus = contentLineStatus;
    }

    public boolean isMoreContent() {
        return moreContent;
    }

    public void setMoreContent(boolean moreContent) {
        this.moreContent = moreContent;
    }
}
