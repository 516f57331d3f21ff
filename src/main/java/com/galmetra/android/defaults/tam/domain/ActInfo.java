/*
 * A mutable data holder for one training activity. It is shared by the activity list, operational
 * activities on the discover page, and the activity a group chat belongs to. Four fields have
 * getters but no setters: chargePersonid, mircoSet, topped and pageLink. Shown code therefore
 * never changes them after the object is created. Boxed fields such as mircoSet, startTime and
 * endTime can be null, while topped is a primitive and defaults to false.
 */
package com.galmetra.android.defaults.tam.domain;

/**
 * 培训活动信息（我的活动列表、发现页运营活动、群聊所属活动）
 */
public class ActInfo {

    /** 活动ID */
    private String activityId;
    /** 活动名称 */
    private String activityName;
    /** 活动状态 */
    private String status;
    /** 负责人ID（多个以逗号分隔） */
    private String chargePersonid;
    /** 活动群组ID */
    private String groupId;
    /** 是否设置了微站点 */
    private Boolean mircoSet;
    /** 微站点素材ID */
    private String materialId;
    /** 微站点环节ID */
    private String actMatId;
    /** 封面地址 */
    private String coverPath;
    /** 开始时间 */
    private Long startTime;
    /** 结束时间 */
    private Long endTime;
    /** 运营活动是否置顶 */
    private boolean topped;
    /** 运营活动页面链接 */
    private String pageLink;
    /** 活动类型（运营活动由客户端标记为 act_operational） */
    private String actType;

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the raw comma-separated string of manager ids, so a caller that needs single ids
     * must split it; for example "a,b" holds two managers.
     */
    public String getChargePersonid() {
        return chargePersonid;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Boxed Boolean, so it can be null when the flag was never filled; auto-unboxing a null value
     * into a boolean throws a NullPointerException.
     */
    public Boolean getMircoSet() {
        return mircoSet;
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getActMatId() {
        return actMatId;
    }

    public void setActMatId(String actMatId) {
        this.actMatId = actMatId;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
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
     * A primitive, so an object that was never given this value reports false rather than null.
     */
    public boolean isTopped() {
        return topped;
    }

    public String getPageLink() {
        return pageLink;
    }

    public String getActType() {
        return actType;
    }

    /**
     * This is the only way shown code sets the type, so an operational activity carries its marker
     * only after a caller sets it explicitly.
     */
    public void setActType(String actType) {
        this.actType = actType;
    }
}
