/*
 * Holds one learner's exam result for ranking and awarding bonus points. userRank, countCorrect
 * and questionSum are read-only. faceUrl, userName and plusScore can be changed. The transient
 * selected flag is used only by the screen and starts as false.
 */
package com.galmetra.android.defaults.tam.domain;

/**
 * 学员考试成绩（考试排名加分）
 */
public class TestResultInfo {

    /** 用户ID */
    private String userId;
    /** 用户名 */
    private String userName;
    /** 头像（客户端按通讯录补全） */
    private String faceUrl;
    /** 排名 */
    private Integer userRank;
    /** 答对题数 */
    private Integer countCorrect;
    /** 总题数 */
    private Integer questionSum;
    /** 开始答题时间 */
    private Long startTime;
    /** 交卷时间 */
    private Long endTime;
    /** 已加积分，未加分时为空 */
    private Integer plusScore;
    /** 是否选中待加分（界面用） */
    private transient boolean selected;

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

    public Integer getUserRank() {
        return userRank;
    }

    /**
     * Together with questionSum this gives the accuracy; for example, 8 and 10 give 0.8 only when
     * cast to floating point first, since integer division gives 0. Both values must be non-null,
     * and questionSum must be non-zero.
     */
    public Integer getCountCorrect() {
        return countCorrect;
    }

    public Integer getQuestionSum() {
        return questionSum;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    /**
     * Boxed, so callers test for null before unboxing; comparing null with a number through
     * unboxing throws a NullPointerException.
     */
    public Integer getPlusScore() {
        return plusScore;
    }

    public void setPlusScore(Integer plusScore) {
        this.plusScore = plusScore;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * This flag is transient, so it carries no meaning outside the current screen and is false on
     * any newly created object.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
