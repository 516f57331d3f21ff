/*
 * Mutable holder for one record linking an activity id to a material id, with its display order,
 * score settings, status, publish and audit times, an attached MaterialInfo and a free-form map.
 * It has no logic of its own. Each field is read and written only through its paired getter and
 * setter. Nothing checks fields or links them to one another, so callers must keep related values
 * consistent themselves.
 */
package com.galmetra.android.defaults.tam.domain;

import java.util.Map;

public class ActMatRel {
	
	private String actMatId;
    private String activityId;
    private String materialId;
    private String sourceType;
    /**
     * Boxed Double, so it is null until set; callers that sort or compare records by this value
     * must handle null.
     */
    private Double showOrder;
    private String materialTitle;
    private String remark;
    private String status;
    /**
     * This and createTime, lastModifyTime and optTime are boxed Long values. The class fixes no
     * unit for them, and each stays null until its setter is called.
     */
    private Long publishTime;
    private String actStageId;
    private Integer scoreValue;
    /**
     * The only field with a default: it starts as false rather than null, though
     * setPlusScore(null) can still make it null.
     */
    private Boolean plusScore=false;
    private Integer countCondition;
    private String corpCode;
    private Long createTime;
    private String createBy;
    private String lastModifyBy;
    private Long lastModifyTime;
    private Long optTime;
    /**
     * Holds extra keyed values of any type. The setter keeps the caller's map reference and the
     * getter returns that same reference, so changes made through either side are visible to the
     * other.
     */
    private Map<String, Object> extMap;
    /**
     * The Boolean flag and its text form below are stored separately; setting one never updates
     * the other.
     */
    private Boolean attendStatus;
    private String attendStatusStr;
    /**
     * Nested material object held by reference, null until set.
     */
    private MaterialInfo materialInfo;
    private String levelType;
    
	public String getActMatId() {
		return actMatId;
	}
	public void setActMatId(String actMatId) {
		this.actMatId = actMatId;
	}
	public String getActivityId() {
		return activityId;
	}
	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}
	public String getMaterialId() {
		return materialId;
	}
	public void setMaterialId(String materialId) {
		this.materialId = materialId;
	}

	public Double getShowOrder() {
		return showOrder;
	}
	public void setShowOrder(Double showOrder) {
		this.showOrder = showOrder;
	}
	public String getSourceType() {
		return sourceType;
	}
	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}
	public String getMaterialTitle() {
		return materialTitle;
	}
	public void setMaterialTitle(String materialTitle) {
		this.materialTitle = materialTitle;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public Long getPublishTime() {
		return publishTime;
	}
	public void setPublishTime(Long publishTime) {
		this.publishTime = publishTime;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getActStageId() {
		return actStageId;
	}
	public void setActStageId(String actStageId) {
		this.actStageId = actStageId;
	}
	public Integer getScoreValue() {
		return scoreValue;
	}
	public void setScoreValue(Integer scoreValue) {
		this.scoreValue = scoreValue;
	}
	public Integer getCountCondition() {
		return countCondition;
	}
	public void setCountCondition(Integer countCondition) {
		this.countCondition = countCondition;
	}
	/**
	 * Returns the boxed value, so unboxing it straight into a boolean throws NullPointerException
	 * if it was set to null.
	 */
	public Boolean getPlusScore() {
		return plusScore;
	}
	public void setPlusScore(Boolean plusScore) {
		this.plusScore = plusScore;
	}
	public String getCorpCode() {
		return corpCode;
	}
	public void setCorpCode(String corpCode) {
		this.corpCode = corpCode;
	}
	public Long getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}
	public String getCreateBy() {
		return createBy;
	}
	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}
	public Long getLastModifyTime() {
		return lastModifyTime;
	}
	public void setLastModifyTime(Long lastModifyTime) {
		this.lastModifyTime = lastModifyTime;
	}
	public String getLastModifyBy() {
		return lastModifyBy;
	}
	public void setLastModifyBy(String lastModifyBy) {
		this.lastModifyBy = lastModifyBy;
	}
	public Long getOptTime() {
		return optTime;
	}
	public void setOptTime(Long optTime) {
		this.optTime = optTime;
	}
	public Map<String, Object> getExtMap() {
		return extMap;
	}
	public void setExtMap(Map<String, Object> extMap) {
		this.extMap = extMap;
	}
	public Boolean getAttendStatus() {
		return attendStatus;
	}
	public void setAttendStatus(Boolean attendStatus) {
		this.attendStatus = attendStatus;
	}
	public String getAttendStatusStr() {
		return attendStatusStr;
	}
	public void setAttendStatusStr(String attendStatusStr) {
		this.attendStatusStr = attendStatusStr;
	}
	public MaterialInfo getMaterialInfo() {
		return materialInfo;
	}
	public void setMaterialInfo(MaterialInfo materialInfo) {
		this.materialInfo = materialInfo;
	}
	public String getLevelType() {
		return levelType;
	}
	public void setLevelType(String levelType) {
		this.levelType = levelType;
	}
}
