/*
 * Mutable bean for a knowledge document's download record. It covers identity (knowledgeId,
 * userId, downloadId, knowledgeCode), display data (name, category, type, file type, average
 * point, cover path), two flags (collect, auth) and transfer state (remote URL, local path, total
 * and downloaded sizes, download time, status). It carries no logic. Every field is a nullable
 * wrapper or reference, so null can mark a value that was never set. The three constructors build
 * an empty object, one holding only knowledgeId, or a fully populated one.
 */
package com.galmetra.android.defaults.app.mapper;

/**
 * Entity mapped to table KNOWLEDGE_INFO.
 * 已下载（或下载中）的知识文档
 */
public class KnowledgeInfo {

    /**
     * This is the only field the one-argument constructor sets; every other field starts null
     * there.
     */
    private String knowledgeId;
    private String userId;
    private Integer downloadId;
    private String knowledgeCode;
    private String knowledgeName;
    private String categoryName;
    private String knowledgeType;
    private String fileType;
    private Float avgPoint;
    private Float userName;
    /**
     * Both collect and auth are Boolean wrappers, giving three states: true, false and null.
     */
    private Boolean collect;
    private String fileUrl;
    private String fileLocalPath;
    /**
     * Both sizes are Long, so values beyond the int range fit, and null stays distinct from 0.
     */
    private Long fileSize;
    private String downloadSetting;
    private Long fileDownloadSize;
    /**
     * Stored by reference: the constructor, setter and getter all pass the same Date object.
     * Mutating it through any holder changes this entity too.
     */
    private java.util.Date downloadTime;
    /**
     * As a nullable Byte it holds only values from -128 to 127, and null is distinct from every
     * status value.
     */
    private Byte status;
    private Boolean auth;
    private String coverPath;

    /**
     * Leaves every field null.
     */
    public KnowledgeInfo() {
    }

    public KnowledgeInfo(String knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    /**
     * Copies each argument straight into its field with no checks, so any value, null included, is
     * accepted. The parameter order matches the field declaration order, which positional callers
     * must follow.
     */
    public KnowledgeInfo(String knowledgeId, String userId, Integer downloadId, String knowledgeCode, String knowledgeName, String categoryName, String knowledgeType, String fileType, Float avgPoint, Float userName, Boolean collect, String fileUrl, String fileLocalPath, Long fileSize, String downloadSetting, Long fileDownloadSize, java.util.Date downloadTime, Byte status, Boolean auth, String coverPath) {
        this.knowledgeId = knowledgeId;
        this.userId = userId;
        this.downloadId = downloadId;
        this.knowledgeCode = knowledgeCode;
        this.knowledgeName = knowledgeName;
        this.categoryName = categoryName;
        this.knowledgeType = knowledgeType;
        this.fileType = fileType;
        this.avgPoint = avgPoint;
        this.userName = userName;
        this.collect = collect;
        this.fileUrl = fileUrl;
        this.fileLocalPath = fileLocalPath;
        this.fileSize = fileSize;
        this.downloadSetting = downloadSetting;
        this.fileDownloadSize = fileDownloadSize;
        this.downloadTime = downloadTime;
        this.status = status;
        this.auth = auth;
        this.coverPath = coverPath;
    }

    public String getKnowledgeId() {
        return knowledgeId;
    }

    public void setKnowledgeId(String knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Integer getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(Integer downloadId) {
        this.downloadId = downloadId;
    }

    public String getKnowledgeCode() {
        return knowledgeCode;
    }

    public void setKnowledgeCode(String knowledgeCode) {
        this.knowledgeCode = knowledgeCode;
    }

    public String getKnowledgeName() {
        return knowledgeName;
    }

    public void setKnowledgeName(String knowledgeName) {
        this.knowledgeName = knowledgeName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getKnowledgeType() {
        return knowledgeType;
    }

    public void setKnowledgeType(String knowledgeType) {
        this.knowledgeType = knowledgeType;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public Float getAvgPoint() {
        return avgPoint;
    }

    public void setAvgPoint(Float avgPoint) {
        this.avgPoint = avgPoint;
    }

    public Float getUserName() {
        return userName;
    }

    public void setUserName(Float userName) {
        this.userName = userName;
    }

    public Boolean getCollect() {
        return collect;
    }

    public void setCollect(Boolean collect) {
        this.collect = collect;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileLocalPath() {
        return fileLocalPath;
    }

    public void setFileLocalPath(String fileLocalPath) {
        this.fileLocalPath = fileLocalPath;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public String getDownloadSetting() {
        return downloadSetting;
    }

    public void setDownloadSetting(String downloadSetting) {
        this.downloadSetting = downloadSetting;
    }

    public Long getFileDownloadSize() {
        return fileDownloadSize;
    }

    public void setFileDownloadSize(Long fileDownloadSize) {
        this.fileDownloadSize = fileDownloadSize;
    }

    public java.util.Date getDownloadTime() {
        return downloadTime;
    }

    public void setDownloadTime(java.util.Date downloadTime) {
        this.downloadTime = downloadTime;
    }

    /**
     * May return null. Unboxing the result to byte without a check throws NullPointerException.
     */
    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public Boolean getAuth() {
        return auth;
    }

    public void setAuth(Boolean auth) {
        this.auth = auth;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }
}
