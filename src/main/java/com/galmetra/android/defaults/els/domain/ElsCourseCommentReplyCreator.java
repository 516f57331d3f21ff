/*
 * Plain data holder for the author of a course comment: user id, display name and avatar URL, each
 * with a getter and setter.
 */
package com.galmetra.android.defaults.els.domain;

/**
 * 课程评论的发布人
 */
public class ElsCourseCommentReplyCreator {

    private String userId;

    private String userName;

    /**
     * 头像地址
     */
    private String faceUrl;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }
}
