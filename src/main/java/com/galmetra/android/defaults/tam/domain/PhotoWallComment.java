/*
 * A mutable bean for one comment on a photo-wall post. It records the post it belongs to, the
 * author, the person being replied to, and the text. commentId has no setter, so shown code only
 * reads it.
 */
package com.galmetra.android.defaults.tam.domain;

/**
 * 照片墙动态的评论
 */
public class PhotoWallComment {

    /** 评论ID */
    private String commentId;
    /** 动态ID */
    private String photoWallId;
    /** 被回复人ID */
    private String parentId;
    /** 评论人ID */
    private String createBy;
    /** 评论内容 */
    private String content;

    /**
     * There is no setter, so a comment created on the device has a null id until it is filled from
     * elsewhere.
     */
    public String getCommentId() {
        return commentId;
    }

    public String getPhotoWallId() {
        return photoWallId;
    }

    public void setPhotoWallId(String photoWallId) {
        this.photoWallId = photoWallId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
