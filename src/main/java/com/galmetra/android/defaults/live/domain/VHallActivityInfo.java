/*
 * Mutable bean carrying one live activity's details between the service layer and the screens:
 * room and activity ids, title, schedule, status, anchor, viewing access, media links, counters
 * and replay flags. CreateLiveModel puts the stored file id of an uploaded cover into posterUrl
 * before sending the bean to createActivity. It later sets accessToken on the activity the service
 * returns. Each field is reached only through its own getter and setter, and nothing is validated
 * or derived.
 */
package com.galmetra.android.defaults.live.domain;

/**
 * 微吼---直播活动信息
 */
public class VHallActivityInfo {

    // 房间id
    private String roomId;

    // 直播名称
    private String activityName;

    // 开始时间
    private Long startTime;

    // 结束时间
    private Long endTime;

    // 直播状态
    private String status;

    // 主播名称
    private String anchorName;

    // 直播简介
    private String introduction;

    // 观看权限
    private String viewType;

    // 密码
    private String password;

    // 观看人数
    private Long activityNum;

    // 直播模式
    private String liveType;

    // 视频链接
    private String fileUrl;

    // 封面链接
    private String posterUrl;

    // 模板类型id
    private String templateId;

    // 当前在线
    private Long onLine;

    // 主播头像
    private String anchorFaceUrl;

    // 令牌
    private String accessToken;

    // 最大缓冲时长
    private Long buffer;

    // 微吼直播id
    private String activityId;

    // 分类id
    private String category;

    // 判断是否自动回放
    private boolean autoRecord;

    // 是否开启直播v课
    private boolean isAllowExtension;

    // 直播回放是否开启
    private Boolean enableRecord;

    // 回放状态标识
    private Boolean hasRecord;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    /**
     * Times are boxed Long, so an unset start or end reads as null rather than 0, and unboxing it
     * directly would throw a NullPointerException.
     */
    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * The viewer count is boxed, as are the online count and buffer below, so each may be null
     * until its setter is called.
     */
    public Long getActivityNum() {
        return activityNum;
    }

    public void setActivityNum(Long activityNum) {
        this.activityNum = activityNum;
    }

    public String getLiveType() {
        return liveType;
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    /**
     * In the creation flow this holds the stored file id returned by the cover upload rather than
     * a link.
     */
    public String getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public Long getOnLine() {
        return onLine;
    }

    public void setOnLine(Long onLine) {
        this.onLine = onLine;
    }

    public String getAnchorFaceUrl() {
        return anchorFaceUrl;
    }

    public void setAnchorFaceUrl(String anchorFaceUrl) {
        this.anchorFaceUrl = anchorFaceUrl;
    }

    /**
     * Set after creation from the separately fetched token string, and null until then.
     */
    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public Long getBuffer() {
        return buffer;
    }

    public void setBuffer(Long buffer) {
        this.buffer = buffer;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Primitive flag that reads false when never set, unlike enableRecord and hasRecord below,
     * which are boxed and can be null.
     */
    public boolean isAutoRecord() {
        return autoRecord;
    }

    public void setAutoRecord(boolean autoRecord) {
        this.autoRecord = autoRecord;
    }

    public boolean isAllowExtension() {
        return isAllowExtension;
    }

    /**
     * The setter drops the field's is prefix, so the accessor pair is
     * isAllowExtension/setAllowExtension while the field itself keeps the prefix.
     */
    public void setAllowExtension(boolean allowExtension) {
        isAllowExtension = allowExtension;
    }

    /**
     * Boxed, so it has three states with null meaning unset; compare it with Boolean.TRUE.equals
     * rather than unboxing it.
     */
    public Boolean getEnableRecord() {
        return enableRecord;
    }

    public void setEnableRecord(Boolean enableRecord) {
        this.enableRecord = enableRecord;
    }

    /**
     * Also boxed, so check it for null before using it as a condition.
     */
    public Boolean getHasRecord() {
        return hasRecord;
    }

    public void setHasRecord(Boolean hasRecord) {
        this.hasRecord = hasRecord;
    }
}
