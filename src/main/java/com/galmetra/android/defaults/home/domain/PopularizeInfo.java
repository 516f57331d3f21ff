/*
 * Mutable bean for one entry: its stored file names, source type and resource id, link title and
 * URL, display flags, order and audit fields. Every accessor only reads or writes its own field,
 * with no checks or derived values, so keeping the fields consistent with each other is left to
 * whoever fills the object.
 */
package com.galmetra.android.defaults.home.domain;

public class PopularizeInfo {
    /**
     * The only protected field, readable by subclasses and same-package code without the accessor;
     * it is an int while imagePath and the file-name fields are Strings.
     */
    protected int coverLocalPath;
    private String popularizeId;
    private String storeFileId;
    private String sourceType;
    private String resourceId;
    private String linkTitle;
    private String linkUrl;
    /**
     * Enabled, showOrder and autoCarousel are boxed, so each stays null until set, and unboxing
     * one to a primitive then throws NullPointerException.
     */
    private Boolean enabled;
    private Float showOrder;
    /**
     * Three parallel file-name fields; the class neither relates subFileName, subFileName2 and
     * subFileName3 nor falls back from one to another.
     */
    private String subFileName;
    private String corpCode;
    private String createBy;
    /**
     * Primitive long timestamps, so an unset time reads as 0, not null.
     */
    private long createTime;
    private String lastModifyBy;
    private long lastModifyTime;
    private String subFileName2;
    private String subFileName3;
    private Boolean autoCarousel;
    private String imagePath;

    public String getPopularizeId() {
        return popularizeId;
    }

    public void setPopularizeId(String popularizeId) {
        this.popularizeId = popularizeId;
    }

    public String getStoreFileId() {
        return storeFileId;
    }

    public void setStoreFileId(String storeFileId) {
        this.storeFileId = storeFileId;
    }

    public String getSubFileName() {
        return subFileName;
    }

    public void setSubFileName(String subFileName) {
        this.subFileName = subFileName;
    }


    public String getSubFileName2() {
        return subFileName2;
    }

    public void setSubFileName2(String subFileName2) {
        this.subFileName2 = subFileName2;
    }

    public String getSubFileName3() {
        return subFileName3;
    }

    public void setSubFileName3(String subFileName3) {
        this.subFileName3 = subFileName3;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    public void setLinkTitle(String linkTitle) {
        this.linkTitle = linkTitle;
    }

    /**
     * Named with get rather than is because the field is a Boolean that may be null.
     */
    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Returns the boxed Float as stored, possibly null, so code sorting by it has to handle that
     * case first.
     */
    public Float getShowOrder() {
        return showOrder;
    }

    public void setShowOrder(Float showOrder) {
        this.showOrder = showOrder;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getCorpCode() {
        return corpCode;
    }

    public void setCorpCode(String corpCode) {
        this.corpCode = corpCode;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getLastModifyBy() {
        return lastModifyBy;
    }

    public void setLastModifyBy(String lastModifyBy) {
        this.lastModifyBy = lastModifyBy;
    }

    public long getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public Boolean getAutoCarousel() {
        return autoCarousel;
    }

    public void setAutoCarousel(Boolean autoCarousel) {
        this.autoCarousel = autoCarousel;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * Returns the int as stored, 0 when never set.
     */
    public int getCoverLocalPath() {
        return coverLocalPath;
    }

    public void setCoverLocalPath(int coverLocalPath) {
        this.coverLocalPath = coverLocalPath;
    }
}
