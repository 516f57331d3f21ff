/*
 * Describes one sign-in session started for an activity, together with each learner's result. Its
 * boxed fields can be null when a value was never filled. The class implements Serializable so it
 * can travel in a Bundle. For that to work, every field must be serializable as well. All of them
 * are Strings, boxed numbers, or a list of UserSignInfo, which is itself Serializable.
 * userSignList has only a getter, so shown code reads it but never replaces it.
 */
package com.galmetra.android.defaults.tam.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 发起的签到信息；以 Serializable 放入 Bundle
 */
public class LaunchSignInfo implements Serializable {

    /**
     * Fixed at 1, so Java serialization accepts a stored object after fields are added or removed.
     * Changing a field's type would still make deserialization fail.
     */
    private static final long serialVersionUID = 1L;

    /** 签到ID */
    private String signId;
    /** 活动ID */
    private String activityId;
    /** 活动名称 */
    private String activityName;
    /** 有效时长（分钟） */
    private Integer effectiveTime;
    /** 签到积分 */
    private Integer score;
    /** 是否启用拍照签到 */
    private Boolean enablePic;
    /** 开始时间 */
    private Long startTime;
    /** 结束时间 */
    private Long endTime;
    /** 签到状态：SIGN_ING / SIGN_END / SIGN_FILED */
    private String status;
    /** 创建时间 */
    private Long createTime;
    /** 学员签到结果 */
    private List<UserSignInfo> userSignList;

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

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    /**
     * Boxed Integer: if no duration was set this returns null, and a caller doing arithmetic with
     * it must check for that first.
     */
    public Integer getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(Integer effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    /**
     * Returns null rather than false when the flag was never set, so an unboxing test such as if
     * (getEnablePic()) would throw a NullPointerException.
     */
    public Boolean getEnablePic() {
        return enablePic;
    }

    public void setEnablePic(Boolean enablePic) {
        this.enablePic = enablePic;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns the stored list itself, or null when none was filled; changes a caller makes to it
     * alter this object.
     */
    public List<UserSignInfo> getUserSignList() {
        return userSignList;
    }
}
