/*
 * Holds one sco entry of a course as plain boxed fields with getters and setters. ElsScoInfoDao
 * stores and loads it through the nine-argument constructor and the setters. A null field stands
 * for an absent value and is kept as NULL in its column.
 */
package com.galmetra.android.defaults.app.mapper;

public class ElsScoInfo {

	/**
	 * Primary key of the stored row. It must be non-null before insert because the column is NOT
	 * NULL.
	 */
	private String scoId;
	/**
	 * Holds a course id as text. No constraint in the table ties it to a course record.
	 */
	private String courseId;
	private String scoName;
	private Boolean isChapter;
	private String showOrder;
	private String videoUrl;
	private String lectureUrl;
	private String lecture;
	private Long minStudyTime;

	public ElsScoInfo() {
	}

	public ElsScoInfo(String scoId) {
		this.scoId = scoId;
	}

	/**
	 * Parameter order follows the table's column order 0 to 8, which the DAO's readEntity passes
	 * by position. Several parameters are Strings, so the compiler would not catch a reorder.
	 */
	public ElsScoInfo(String scoId, String courseId, String scoName, Boolean isChapter, String showOrder, String videoUrl, String lectureUrl, String lecture, Long minStudyTime) {
		this.scoId = scoId;
		this.courseId = courseId;
		this.scoName = scoName;
		this.isChapter = isChapter;
		this.showOrder = showOrder;
		this.videoUrl = videoUrl;
		this.lectureUrl = lectureUrl;
		this.lecture = lecture;
		this.minStudyTime = minStudyTime;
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

	public String getScoName() {
		return scoName;
	}

	public void setScoName(String scoName) {
		this.scoName = scoName;
	}

	public Boolean getIsChapter() {
		return isChapter;
	}

	public void setIsChapter(Boolean isChapter) {
		this.isChapter = isChapter;
	}

	public String getShowOrder() {
		return showOrder;
	}

	public void setShowOrder(String showOrder) {
		this.showOrder = showOrder;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getLectureUrl() {
		return lectureUrl;
	}

	public void setLectureUrl(String lectureUrl) {
		this.lectureUrl = lectureUrl;
	}

	public String getLecture() {
		return lecture;
	}

	public void setLecture(String lecture) {
		this.lecture = lecture;
	}

	public Long getMinStudyTime() {
		return minStudyTime;
	}

	public void setMinStudyTime(Long minStudyTime) {
		this.minStudyTime = minStudyTime;
	}
}
