/*
 * Data bean for a course subject as listLatestSubject returns it, holding its name, category,
 * advertising line, description, counts and five cover images. Every non-string field is boxed and
 * stays null until set.
 */
package com.galmetra.android.defaults.els.domain;

/**
 * 根据从接口获取的专题信息，形成UI专题实体
 */

public class CourseSubjectInfo {

    private String subjectId;
    /**
     * Each of these five image fields has a counterpart with a Url suffix below.
     */
    private String coverImgBig;
    private String coverImgMiddle;
    private String coverImgSmall;
    private String coverImgLeast;
    private String originalImg;
    /**
     * The Url fields are set and read on their own; no setter fills a base image field and its Url
     * twin together, so both must be kept in step by the caller.
     */
    private String coverImgBigUrl;
    private String coverImgMiddleUrl;
    private String coverImgSmallUrl;
    private String coverImgLeastUrl;
    private String originalImgUrl;
    private String subjectName;//专题名称
    private String categoryId;
    private String advertiseWord;

    private String description;
    /**
     * Null when absent, and a plain if on getOpenDiscuss() would then throw NullPointerException
     * on unboxing, so test with Boolean.TRUE.equals.
     */
    private Boolean openDiscuss;//是否开启评论
    private Long courseCount;//课程数量
    /**
     * Course count is a whole Long while view count is a Double, so showing views through toString
     * prints a fraction, e.g. 1234 views appear as 1234.0.
     */
    private Double viewCount;//观看次数

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public Double getViewCount() {
        return viewCount;
    }

    public void setViewCount(Double viewCount) {
        this.viewCount = viewCount;
    }


    public String getCoverImgSmall() {
        return coverImgSmall;
    }

    public void setCoverImgSmall(String coverImgSmall) {
        this.coverImgSmall = coverImgSmall;
    }

    public String getCoverImgLeast() {
        return coverImgLeast;
    }

    public void setCoverImgLeast(String coverImgLeast) {
        this.coverImgLeast = coverImgLeast;
    }

    public String getOriginalImg() {
        return originalImg;
    }

    public void setOriginalImg(String originalImg) {
        this.originalImg = originalImg;
    }

    public String getCoverImgBigUrl() {
        return coverImgBigUrl;
    }

    public void setCoverImgBigUrl(String coverImgBigUrl) {
        this.coverImgBigUrl = coverImgBigUrl;
    }

    public String getCoverImgMiddleUrl() {
        return coverImgMiddleUrl;
    }

    public void setCoverImgMiddleUrl(String coverImgMiddleUrl) {
        this.coverImgMiddleUrl = coverImgMiddleUrl;
    }

    public String getCoverImgSmallUrl() {
        return coverImgSmallUrl;
    }

    public void setCoverImgSmallUrl(String coverImgSmallUrl) {
        this.coverImgSmallUrl = coverImgSmallUrl;
    }

    public String getCoverImgLeastUrl() {
        return coverImgLeastUrl;
    }

    public void setCoverImgLeastUrl(String coverImgLeastUrl) {
        this.coverImgLeastUrl = coverImgLeastUrl;
    }

    public String getOriginalImgUrl() {
        return originalImgUrl;
    }

    public void setOriginalImgUrl(String originalImgUrl) {
        this.originalImgUrl = originalImgUrl;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getAdvertiseWord() {
        return advertiseWord;
    }

    public void setAdvertiseWord(String advertiseWord) {
        this.advertiseWord = advertiseWord;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Boolean getOpenDiscuss() {
        return openDiscuss;
    }

    public void setOpenDiscuss(Boolean openDiscuss) {
        this.openDiscuss = openDiscuss;
    }

    public Long getCourseCount() {
        return courseCount;
    }

    public void setCourseCount(Long courseCount) {
        this.courseCount = courseCount;
    }

    public String getCoverImgBig() {
        return coverImgBig;
    }

    public void setCoverImgBig(String coverImgBig) {
        this.coverImgBig = coverImgBig;
    }

    public String getCoverImgMiddle() {
        return coverImgMiddle;
    }

    public void setCoverImgMiddle(String coverImgMiddle) {
        this.coverImgMiddle = coverImgMiddle;
    }
}
