/*
 * Plain mutable record of one user's study of a course: ids and names, timing values held as long,
 * a score, a progress rate, status strings and two lists. It has no behaviour beyond field access.
 * Each setter stores the value as given and each getter returns it, so nothing is validated,
 * converted or copied, and callers read back exactly what they wrote.
 */
package com.galmetra.android.defaults.els.domain;

import java.util.List;

/**
 * 开放课程学习实体
 *
 */
public class OpenPhoneCourseStudyRecord {

    private String courseId;

    private String courseName;

    private long lastStudyTime;

    private long studyTime;

    /**
     * Boxed Double, so the score can be null when none has been set, unlike the primitive fields,
     * which default to 0.
     */
    private Double score;

    /**
     * Primitive float, so an unset rate reads as 0.0 and cannot be told apart from a real zero
     * rate.
     */
    private float studyRate;

    private String userId;

    private long lastModifyTime;

    /**
     * Raw List with no element type, so any object can be added and readers must cast what they
     * take out.
     */
    private List scoStudyRecordList;

    /**
     * These three status values are free strings; nothing here limits them to a fixed set.
     */
    private String courseStudyType;
    private String obtainedWay;
    private String currentStep;

    private long minStudyTime;

    private long planStartTime;

    private long planEndTime;

    /**
     * Also a raw List; its element type is fixed only by whoever fills it.
     */
    private List openElsCourseScoList;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public float getStudyRate() {
        return studyRate;
    }

    public void setStudyRate(float studyRate) {
        this.studyRate = studyRate;
    }

    public Double getScore() {
        return score;
    }

    public void setScore(Double score) {
        this.score = score;
    }

    public long getLastStudyTime() {
        return lastStudyTime;
    }

    public void setLastStudyTime(long lastStudyTime) {
        this.lastStudyTime = lastStudyTime;
    }

    public long getMinStudyTime() {
        return minStudyTime;
    }

    public void setMinStudyTime(long minStudyTime) {
        this.minStudyTime = minStudyTime;
    }

    public long getStudyTime() {
        return studyTime;
    }

    public void setStudyTime(long studyTime) {
        this.studyTime = studyTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this record.
     */
    public List getScoStudyRecordList() {
        return scoStudyRecordList;
    }

    public void setScoStudyRecordList(List scoStudyRecordList) {
        this.scoStudyRecordList = scoStudyRecordList;
    }

    public long getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(long lastModifyTime) {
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

    public String getCurrentStep() {
        return currentStep;
    }

    public void setCurrentStep(String currentStep) {
        this.currentStep = currentStep;
    }

    public long getPlanStartTime() {
        return planStartTime;
    }

    public void setPlanStartTime(long planStartTime) {
        this.planStartTime = planStartTime;
    }

    public long getPlanEndTime() {
        return planEndTime;
    }

    public void setPlanEndTime(long planEndTime) {
        this.planEndTime = planEndTime;
    }

    public List getOpenElsCourseScoList() {
        return openElsCourseScoList;
    }

    public void setOpenElsCourseScoList(List openElsCourseScoList) {
        this.openElsCourseScoList = openElsCourseScoList;
    }
}
