/*
 * Carries one course's descriptive, scoring, timing and approval fields, plus a teacher list, as a
 * mutable bean that supports Java serialization. DaoSession registers ElsCourseInfo under
 * ElsCourseInfoDao, so stored objects of this class go through that DAO. Fields are wrapper types,
 * so any of them may be null, except selectCount, which is a primitive int. Values enter through
 * the no-argument, id-only or long positional constructor and through setters; the getters return
 * fields as stored, with no conversion or checks.
 */
package com.galmetra.android.defaults.app.mapper;

import com.galmetra.android.defaults.els.domain.TeacherListInfo;

import java.io.Serializable;
import java.util.List;

/**
 * With no serialVersionUID declared, Java derives one from the class's shape, so adding or
 * changing fields or methods makes objects serialized under the older shape fail to deserialize.
 */
public class ElsCourseInfo implements Serializable {

    private String pageType;
    private String id;
    private String categoryId;
    private String categoryName;
    private String courseCode;
    private String courseTitle;
    private String courseType;
    private Double coursePeriod;
    private String accessUrl;
    private String language;
    private Double score;
    private Double defaultScore;
    private Double minStudyTime;
    private String stepToGetScore;
    private Boolean online;
    private String teacher;
    private String courseSource;
    private Float avgPoint;
    private Integer commentCount;
    /**
     * coverPath and coverImgUrl are separate fields, and only coverPath is set by the long
     * constructor.
     */
    private String coverPath;
    private Boolean openDsc;
    private String courseStandard;
    private String tagName;
    private String objectives;
    private String outline;
    private String orientObj;
    private String meaning;
    private String teacherIntroduction;
    private String videoUrl;
    private Boolean courseChanged;
    private String courseModifyType;
    /**
     * lastUploadTime and lastModifyTime are Long wrappers; nothing here sets or checks what they
     * hold.
     */
    private Long lastUploadTime;
    private String allSteps;
    private Long lastModifyTime;
    private Boolean needApproval;
    private String applyStatus;
    private String templateId;
    private String coverImgUrl;
    /**
     * A primitive, so it reads 0 rather than null when never set, and no constructor assigns it.
     */
    private int selectCount;
    /**
     * Serializing an ElsCourseInfo also serializes this list, so the list and every
     * TeacherListInfo in it must be Serializable, or writeObject throws NotSerializableException.
     */
    private List<TeacherListInfo> teacherList;
    private String courseStatus;


    /**
     * Returns the stored list itself, not a copy, so changes the caller makes show up in this
     * object.
     */
    public List<TeacherListInfo> getTeacherList() {
        return teacherList;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list change this object too.
     */
    public void setTeacherList(List<TeacherListInfo> teacherList) {
        this.teacherList = teacherList;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }

    public String getCourseStatus() {
        return courseStatus;
    }

    public void setCourseStatus(String courseStatus) {
        this.courseStatus = courseStatus;
    }

    /**
     * Leaves every field null, except selectCount, which is 0; callers fill the rest through
     * setters.
     */
    public ElsCourseInfo() {
    }

    /**
     * Sets only id; everything else keeps its default.
     */
    public ElsCourseInfo(String id) {
        this.id = id;
    }

    /**
     * Parameters are positional and many share a type, so two swapped String or Double arguments
     * still compile and land in the wrong fields. coverImgUrl, selectCount, teacherList and
     * courseStatus are not parameters and keep their defaults.
     */
    public ElsCourseInfo(String pageType, String id, String categoryId, String categoryName, String courseCode, String courseTitle, String courseType, Double coursePeriod, String accessUrl, String language, Double score, Double defaultScore, Double minStudyTime, String stepToGetScore, Boolean online, String teacher, String courseSource, Float avgPoint, Integer commentCount, String coverPath, Boolean openDsc, String courseStandard, String tagName, String objectives, String outline, String orientObj, String meaning, String teacherIntroduction, String videoUrl, Boolean courseChanged, String courseModifyType, Long lastUploadTime, String allSteps, Long lastModifyTime, Boolean needApproval, String applyStatus, String templateId) {
        this.pageType = pageType;
        this.id = id;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.courseCode = courseCode;
        this.courseTitle = courseTitle;
        this.courseType = courseType;
        this.coursePeriod = coursePeriod;
        this.accessUrl = accessUrl;
        this.language = language;
        this.score = score;
        this.defaultScore = defaultScore;
        this.minStudyTime = minStudyTime;
        this.stepToGetScore = stepToGetScore;
        this.online = online;
        this.teacher = teacher;
        this.courseSource = courseSource;
        this.avgPoint = avgPoint;
        this.commentCount = commentCount;
        this.coverPath = coverPath;
        this.openDsc = openDsc;
        this.courseStandard = courseStandard;
        this.tagName = tagName;
        this.objectives = objectives;
        this.outline = outline;
        this.orientObj = orientObj;
        this.meaning = meaning;
        this.teacherIntroduction = teacherIntroduction;
        this.videoUrl = videoUrl;
        this.courseChanged = courseChanged;
        this.courseModifyType = courseModifyType;
        this.lastUploadTime = lastUploadTime;
        this.allSteps = allSteps;
        this.lastModifyTime = lastModifyTime;
        this.needApproval = needApproval;
        this.applyStatus = applyStatus;
        this.templateId = templateId;
    }

    /**
     * Unlike the other getters, this one cannot return null.
     */
    public int getSelectCount() {
        return selectCount;
    }

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    public String getPageType() {
        return pageType;
    }
    
    public void setPageType(String pageType) {
        this.pageType = pageType;
    }
    
    public String getId() {
        return id;
    }
    
    public void setId(String id) {
        this.id = id;
    }
    
    public String getCategoryId() {
        return categoryId;
    }
    
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
    
    public String getCategoryName() {
        return categoryName;
    }
    
    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
    
    public String getCourseCode() {
        return courseCode;
    }
    
    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }
    
    public String getCourseTitle() {
        return courseTitle;
    }
    
    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }
    
    public String getCourseType() {
        return courseType;
    }
    
    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }
    
    public Double getCoursePeriod() {
        return coursePeriod;
    }
    
    public void setCoursePeriod(Double coursePeriod) {
        this.coursePeriod = coursePeriod;
    }
    
    public String getAccessUrl() {
        return accessUrl;
    }
    
    public void setAccessUrl(String accessUrl) {
        this.accessUrl = accessUrl;
    }
    
    public String getLanguage() {
        return language;
    }
    
    public void setLanguage(String language) {
        this.language = language;
    }
    
    /**
     * score, defaultScore and minStudyTime are Double wrappers; unboxing a null one into a double,
     * for example in arithmetic, throws NullPointerException.
     */
    public Double getScore() {
        return score;
    }
    
    public void setScore(Double score) {
        this.score = score;
    }
    
    public Double getDefaultScore() {
        return defaultScore;
    }
    
    public void setDefaultScore(Double defaultScore) {
        this.defaultScore = defaultScore;
    }
    
    public Double getMinStudyTime() {
        return minStudyTime;
    }
    
    public void setMinStudyTime(Double minStudyTime) {
        this.minStudyTime = minStudyTime;
    }
    
    public String getStepToGetScore() {
        return stepToGetScore;
    }
    
    public void setStepToGetScore(String stepToGetScore) {
        this.stepToGetScore = stepToGetScore;
    }
    
    /**
     * Returns a Boolean that may be null; using it directly in an if statement unboxes it and
     * throws NullPointerException when it is null, so check for null or compare with Boolean.TRUE.
     */
    public Boolean getOnline() {
        return online;
    }
    
    public void setOnline(Boolean online) {
        this.online = online;
    }
    
    public String getTeacher() {
        return teacher;
    }
    
    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }
    
    public String getCourseSource() {
        return courseSource;
    }
    
    public void setCourseSource(String courseSource) {
        this.courseSource = courseSource;
    }
    
    /**
     * A Float, unlike the Double score fields, so setAvgPoint needs a Float and a double value
     * must be narrowed before it can be passed.
     */
    public Float getAvgPoint() {
        return avgPoint;
    }
    
    public void setAvgPoint(Float avgPoint) {
        this.avgPoint = avgPoint;
    }
    
    /**
     * May be null, which differs from 0; unboxing a null value to int throws NullPointerException.
     */
    public Integer getCommentCount() {
        return commentCount;
    }
    
    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }
    
    public String getCoverPath() {
        return coverPath;
    }
    
    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }
    
    public Boolean getOpenDsc() {
        return openDsc;
    }
    
    public void setOpenDsc(Boolean openDsc) {
        this.openDsc = openDsc;
    }
    
    public String getCourseStandard() {
        return courseStandard;
    }
    
    public void setCourseStandard(String courseStandard) {
        this.courseStandard = courseStandard;
    }
    
    public String getTagName() {
        return tagName;
    }
    
    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
    
    public String getObjectives() {
        return objectives;
    }
    
    public void setObjectives(String objectives) {
        this.objectives = objectives;
    }
    
    public String getOutline() {
        return outline;
    }
    
    public void setOutline(String outline) {
        this.outline = outline;
    }
    
    public String getOrientObj() {
        return orientObj;
    }
    
    public void setOrientObj(String orientObj) {
        this.orientObj = orientObj;
    }
    
    public String getMeaning() {
        return meaning;
    }
    
    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }
    
    public String getTeacherIntroduction() {
        return teacherIntroduction;
    }
    
    public void setTeacherIntroduction(String teacherIntroduction) {
        this.teacherIntroduction = teacherIntroduction;
    }
    
    public String getVideoUrl() {
        return videoUrl;
    }
    
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
    
    public Boolean getCourseChanged() {
        return courseChanged;
    }
    
    public void setCourseChanged(Boolean courseChanged) {
        this.courseChanged = courseChanged;
    }
    
    public String getCourseModifyType() {
        return courseModifyType;
    }
    
    public void setCourseModifyType(String courseModifyType) {
        this.courseModifyType = courseModifyType;
    }
    
    /**
     * A Long wrapper that stays null until set; unboxing a null value into a long throws
     * NullPointerException.
     */
    public Long getLastUploadTime() {
        return lastUploadTime;
    }
    
    public void setLastUploadTime(Long lastUploadTime) {
        this.lastUploadTime = lastUploadTime;
    }
    
    public String getAllSteps() {
        return allSteps;
    }
    
    public void setAllSteps(String allSteps) {
        this.allSteps = allSteps;
    }
    
    public Long getLastModifyTime() {
        return lastModifyTime;
    }
    
    public void setLastModifyTime(Long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }
    
    /**
     * needApproval follows the same null rule as online: it may be null and must not be unboxed
     * unchecked.
     */
    public Boolean getNeedApproval() {
        return needApproval;
    }
    
    public void setNeedApproval(Boolean needApproval) {
        this.needApproval = needApproval;
    }
    
    public String getApplyStatus() {
        return applyStatus;
    }
    
    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }
    
    public String getTemplateId() {
        return templateId;
    }
    
    /**
     * Like every setter here, it stores the value unchecked, so null or an empty string is kept as
     * given.
     */
    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

}
