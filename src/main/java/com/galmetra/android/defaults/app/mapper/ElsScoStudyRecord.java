/*
 * Holds one row of the ELS_SCO_STUDY_RECORD table for ElsScoStudyRecordDao, with scoId as its
 * primary key. Every field is a nullable wrapper, so a NULL column comes back as null rather than
 * 0 or false.
 */
package com.galmetra.android.defaults.app.mapper;

/**
 * Entity mapped to table ELS_SCO_STUDY_RECORD.
 */
public class ElsScoStudyRecord {

	private String scoId;
	private String courseId;
	private String userId;
	private Integer currentPosition;
	private Integer totalTime;
	/**
	 * Null means no value. It is stored as 1 or 0 in an INTEGER column.
	 */
	private Boolean studyComplete;

	public ElsScoStudyRecord() {
	}

	public ElsScoStudyRecord(String scoId) {
		this.scoId = scoId;
	}

	/**
	 * ElsScoStudyRecordDao.readEntity calls this positionally with columns 0 to 5. The parameter
	 * order must therefore stay in step with the table's column order.
	 */
	public ElsScoStudyRecord(String scoId, String courseId, String userId, Integer currentPosition, Integer totalTime, Boolean studyComplete) {
		this.scoId = scoId;
		this.courseId = courseId;
		this.userId = userId;
		this.currentPosition = currentPosition;
		this.totalTime = totalTime;
		this.studyComplete = studyComplete;
	}

	public String getScoId() {
		return scoId;
	}

	public void setScoId(String scoId) {
		this.scoId = scoId;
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

	public Integer getCurrentPosition() {
		return currentPosition;
	}

	public void setCurrentPosition(Integer currentPosition) {
		this.currentPosition = currentPosition;
	}

	public Integer getTotalTime() {
		return totalTime;
	}

	public void setTotalTime(Integer totalTime) {
		this.totalTime = totalTime;
	}

	public Boolean getStudyComplete() {
		return studyComplete;
	}

	public void setStudyComplete(Boolean studyComplete) {
		this.studyComplete = studyComplete;
	}
}
