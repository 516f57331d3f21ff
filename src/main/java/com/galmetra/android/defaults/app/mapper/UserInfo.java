/*
 * Mutable bean for a USER_INFO row: login identity, profile and contact details, organisation
 * data, remote and local image locations, and the last login time. It holds no logic; each getter
 * returns its field and each setter replaces it without checks or conversion. UserInfoDao reads
 * rows into it through the seventeen-argument constructor and writes it back through the getters.
 * The field set and constructor order are therefore tied to that table.
 */
package com.galmetra.android.defaults.app.mapper;

/**
 * Entity mapped to table USER_INFO.
 */
public class UserInfo {

    /**
     * 用户ID
     */
    private String userId;
    /**
     * 登录名
     */
    private String loginName;
    /**
     * 用户姓名
     */
    private String userName;
    /**
     * 登录密码（DES加密后保存）
     */
    private String password;
    /**
     * 企业编码
     */
    private String corpCode;
    /**
     * 头像url
     */
    private String faceUrl;
    /**
     * 邮箱
     */
    private String email;
    /**
     * 手机
     */
    private String mobile;
    /**
     * QQ
     */
    private String qq;
    /**
     * 微信
     */
    private String wechat;
    /**
     * 个性签名
     */
    private String remark;
    /**
     * 部门名称
     */
    private String organizeName;
    /**
     * 岗位名称
     */
    private String positionName;
    /**
     * 自定义背景图url
     */
    private String customBgUrl;
    /**
     * 本地自定义背景图路径
     */
    private String localCustomBgPath;
    /**
     * 本地头像路径
     */
    private String localHeadImgPath;
    /**
     * 最后登录时间
     */
    private Long lastLoginTime;

    /**
     * Leaves every field null, userId included. userId must be set before UserInfoDao can insert
     * the row, because USER_ID is NOT NULL.
     */
    public UserInfo() {
    }

    /**
     * Sets only the key; every other field stays null.
     */
    public UserInfo(String userId) {
        this.userId = userId;
    }

    /**
     * UserInfoDao.readEntity passes cursor columns 0 to 16 positionally, so this parameter order
     * must match the USER_INFO column order. Swapping two adjacent String parameters here would
     * still compile but would silently swap the data.
     */
    public UserInfo(String userId, String loginName, String userName, String password, String corpCode, String faceUrl, String email, String mobile, String qq, String wechat, String remark, String organizeName, String positionName, String customBgUrl, String localCustomBgPath, String localHeadImgPath, Long lastLoginTime) {
        this.userId = userId;
        this.loginName = loginName;
        this.userName = userName;
        this.password = password;
        this.corpCode = corpCode;
        this.faceUrl = faceUrl;
        this.email = email;
        this.mobile = mobile;
        this.qq = qq;
        this.wechat = wechat;
        this.remark = remark;
        this.organizeName = organizeName;
        this.positionName = positionName;
        this.customBgUrl = customBgUrl;
        this.localCustomBgPath = localCustomBgPath;
        this.localHeadImgPath = localHeadImgPath;
        this.lastLoginTime = lastLoginTime;
    }

    /**
     * This is also the value UserInfoDao.getKey returns for this entity.
     */
    public String getUserId() {
        return userId;
    }

    /**
     * Changing it on a stored entity changes which USER_INFO row UserInfoDao treats as its key.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Returns the stored value exactly as it was set; this class does no encryption or decryption.
     */
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCorpCode() {
        return corpCode;
    }

    public void setCorpCode(String corpCode) {
        this.corpCode = corpCode;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOrganizeName() {
        return organizeName;
    }

    public void setOrganizeName(String organizeName) {
        this.organizeName = organizeName;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getCustomBgUrl() {
        return customBgUrl;
    }

    public void setCustomBgUrl(String customBgUrl) {
        this.customBgUrl = customBgUrl;
    }

    public String getLocalCustomBgPath() {
        return localCustomBgPath;
    }

    /**
     * Local paths and remote URLs are held in separate fields, so setting one leaves the other
     * unchanged.
     */
    public void setLocalCustomBgPath(String localCustomBgPath) {
        this.localCustomBgPath = localCustomBgPath;
    }

    public String getLocalHeadImgPath() {
        return localHeadImgPath;
    }

    public void setLocalHeadImgPath(String localHeadImgPath) {
        this.localHeadImgPath = localHeadImgPath;
    }

    /**
     * May be null. Unboxing the result straight to long without a check throws
     * NullPointerException.
     */
    public Long getLastLoginTime() {
        return lastLoginTime;
    }

    /**
     * Stored as given; UserInfoDao writes it to an INTEGER column with bindLong.
     */
    public void setLastLoginTime(Long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }
}
