/*
 * Holds one course study record as plain fields with getters and setters. ElsCourseStudyRecordDao
 * writes and reads the fifteen scalar fields through the full constructor and the accessors. The
 * nested list of sco study records is carried only in memory and has no column in the table. Every
 * field is boxed, so null stands for an absent value: the DAO binds nothing for it and reads it
 * back as null.
 */
package com.galmetra.android.defaults.app.mapper;

import java.util.List;

public class ElsCourseStudyRecord {

	/**
	 * Primary key of the stored row. The table declares it NOT NULL, so it must be set before the
	 * record is inserted.
	 */
	private String courseId;
	private String userId;
	private String courseName;
	private Float studyRate;
	private Double score;
	private Long lastStudyTime;
	private Float minStudyTime;
	private Long studyTime;
	private Long lastModifyTime;
	private String courseStudyType;
	private String obtainedWay;
	private Long planStartTime;
	private Long planEndTime;
	private String currentStep;
	private Boolean hasPurview;
	/**
	 * No constructor sets this and the table has no column for it. It stays null after the DAO
	 * loads a record, until a caller assigns it.
	 */
	private List<ElsScoStudyRecord> scoStudyRecordList;

	/**
	 * Leaves every field null. Setters, or the DAO's in-place readEntity, can then fill the
	 * instance field by field.
	 */
	public ElsCourseStudyRecord() {
	}

	public ElsCourseStudyRecord(String courseId) {
		this.courseId = courseId;
	}

	/**
	 * Parameter order matches the table's column order 0 to 14, because the DAO's readEntity
	 * passes cursor columns to it by position. Reordering the parameters would silently swap
	 * values of the same type, such as studyTime and lastModifyTime, with no compile error.
	 */
	public ElsCourseStudyRecord(String courseId, String userId, String courseName, Float studyRate, Double score, Long lastStudyTime, Float minStudyTime, Long studyTime, Long lastModifyTime, String courseStudyType, String obtainedWay, Long planStartTime, Long planEndTime, String currentStep, Boolean hasPurview) {
		this.courseId = courseId;
		this.userId = userId;
		this.courseName = courseName;
		this.studyRate = studyRate;
		this.score = score;
		this.lastStudyTime = lastStudyTime;
		this.minStudyTime = minStudyTime;
		this.studyTime = studyTime;
		this.lastModifyTime = lastModifyTime;
		this.courseStudyType = courseStudyType;
		this.obtainedWay = obtainedWay;
		this.planStartTime = planStartTime;
		this.planEndTime = planEndTime;
		this.currentStep = currentStep;
		this.hasPurview = hasPurview;
	}

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public Float getStudyRate() {
		return studyRate;
	}

	public void setStudyRate(Float studyRate) {
		this.studyRate = studyRate;
	}

	public Double getScore() {
		return score;
	}

	public void setScore(Double score) {
		this.score = score;
	}

	public Long getLastStudyTime() {
		return lastStudyTime;
	}

	public void setLastStudyTime(Long lastStudyTime) {
		this.lastStudyTime = lastStudyTime;
	}

	public Float getMinStudyTime() {
		return minStudyTime;
	}

	public void setMinStudyTime(Float minStudyTime) {
		this.minStudyTime = minStudyTime;
	}

	public Long getStudyTime() {
		return studyTime;
	}

	public void setStudyTime(Long studyTime) {
		this.studyTime = studyTime;
	}

	public Long getLastModifyTime() {
		return lastModifyTime;
	}

	public void setLastModifyTime(Long lastModifyTime) {
		this.lastModifyTime = lastModifyTime;
	}

	public String getCourseStudyType() {
		return courseStudyType;
	}

	public void setCourseStudyType(String courseStudyType) {
		this.courseStudyType = courseStudyType;
	}

	public String getObtainedWay() {
		return obtainedWay;
	}

	public void setObtainedWay(String obtainedWay) {
		this.obtainedWay = obtainedWay;
	}

	public Long getPlanStartTime() {
		return planStartTime;
	}

	public void setPlanStartTime(Long planStartTime) {
		this.planStartTime = planStartTime;
	}

	public Long getPlanEndTime() {
		return planEndTime;
	}

	public void setPlanEndTime(Long planEndTime) {
		this.planEndTime = planEndTime;
	}

	public String getCurrentStep() {
		return currentStep;
	}

	public void setCurrentStep(String currentStep) {
		this.currentStep = currentStep;
	}

	/**
	 * Returns the boxed value. A caller that unboxes it straight into a boolean throws a
	 * NullPointerException when the column was NULL.
	 */
	public Boolean getHasPurview() {
		return hasPurview;
	}

	public void setHasPurview(Boolean hasPurview) {
		this.hasPurview = hasPurview;
	}

	public List<ElsScoStudyRecord> getScoStudyRecordList() {
		return scoStudyRecordList;
	}

	public void setScoStudyRecordList(List<ElsScoStudyRecord> scoStudyRecordList) {
		this.scoStudyRecordList = scoStudyRecordList;
	}
}
