/*
 * Plain bean for the details of one downloadable knowledge item. It holds the item's id and name,
 * a knowledge kind such as DOC or VIDEO, and the file extension without its dot. It also holds the
 * download URL, a cover path, and the uploader's id and name. Each value is exposed through a
 * getter and setter, and none is checked, defaulted or derived from another, so a missing value
 * stays null.
 */
package com.galmetra.android.defaults.km.domain;

/**
 * 可下载知识的详情（getDownloadKnowledgeInfo）
 */
public class KmKnowledgeDetail {

    private String knowledgeId;

    private String knowledgeName;

    /**
     * 知识类型：DOC、VIDEO、AUDIO等
     */
    private String knowledgeType;

    /**
     * 文件类型（扩展名）：doc、pdf、mp4等
     */
    private String fileType;

    /**
     * 文件下载地址
     */
    private String fileUrl;

    private String coverPath;

    /**
     * 上传者id
     */
    private String userId;

    /**
     * 上传者名称
     */
    private String userName;

    public String getKnowledgeId() {
        return knowledgeId;
    }

    public void setKnowledgeId(String knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    public String getKnowledgeName() {
        return knowledgeName;
    }

    public void setKnowledgeName(String knowledgeName) {
        this.knowledgeName = knowledgeName;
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

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
