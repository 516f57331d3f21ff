/*
 * Holds one learner's sign-in result. It implements Serializable because it travels inside the
 * userSignList of LaunchSignInfo. Most fields can be set. userSignRank is read-only. signSuccess,
 * score and createTime are boxed and may be null.
 */
package com.galmetra.android.defaults.tam.domain;

import java.io.Serializable;

/**
 * 学员的签到结果
 */
public class UserSignInfo implements Serializable {

    /**
     * Kept at 1 so the serialized form stays compatible with LaunchSignInfo bundles written by the
     * same class layout.
     */
    private static final long serialVersionUID = 1L;

    /** 签到ID */
    private String signId;
    /** 活动ID */
    private String activityId;
    /** 用户ID */
    private String userId;
    /** 用户名 */
    private String userName;
    /** 头像（客户端按通讯录补全） */
    private String faceUrl;
    /** 签到照片的存储文件ID */
    private String picStorefileid;
    /** 是否签到成功 */
    private Boolean signSuccess;
    /** 签到排名 */
    private Integer userSignRank;
    /** 签到所得积分 */
    private Integer score;
    /** 签到时间 */
    private Long createTime;

    public String getSignId() {
        return signId;
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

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

    public String getPicStorefileid() {
        return picStorefileid;
    }

    public void setPicStorefileid(String picStorefileid) {
        this.picStorefileid = picStorefileid;
    }

    /**
     * Boxed Boolean: null means the result was never filled, which is different from false, so
     * check for null before unboxing.
     */
    public Boolean getSignSuccess() {
        return signSuccess;
    }

    public void setSignSuccess(Boolean signSuccess) {
        this.signSuccess = signSuccess;
    }

    /**
     * Has no setter, so a rank is only ever read here and stays null unless it is filled from
     * outside the setters.
     */
    public Integer getUserSignRank() {
        return userSignRank;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
}
