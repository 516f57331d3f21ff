/*
 * Summarises one learner's points in an activity. ranking and totalScore are read-only, and
 * totalScore is a Double. The identity fields userId, userName and faceUrl can all be set.
 */
package com.galmetra.android.defaults.tam.domain;

/**
 * 学员在活动中的积分汇总
 */
public class UserScoreInfo {

    /** 用户ID */
    private String userId;
    /** 用户名 */
    private String userName;
    /** 头像（客户端按通讯录补全） */
    private String faceUrl;
    /** 积分排名 */
    private Integer ranking;
    /** 总积分 */
    private Double totalScore;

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

    public Integer getRanking() {
        return ranking;
    }

    /**
     * Boxed Double: a learner without a total returns null, so formatting or adding it needs a
     * null check.
     */
    public Double getTotalScore() {
        return totalScore;
    }
}
