/*
 * CloudSetting holds one row of the CLOUD_SETTING table as a set of nullable fields with getters
 * and setters, and CloudSettingDao copies each persisted field to and from a SQLite column. The
 * DAO builds instances through the 13-argument constructor when reading rows, and reads them back
 * through the getters when binding an insert or update. Most flags are Boolean objects rather than
 * primitives, so "not set" survives a round trip as SQL NULL instead of collapsing to false.
 */
package com.galmetra.android.defaults.app.mapper;

import com.galmetra.android.defaults.home.domain.PopularizeInfo;

import java.util.List;

/**
 * Entity mapped to table CLOUD_SETTING.
 */
public class CloudSetting {

    /**
     * Primary key of the row: the table declares SETTING_ID as TEXT PRIMARY KEY NOT NULL, so it
     * must be non-null before the entity is inserted.
     */
    private String settingId;
    /**
     * A null flag means unknown and is kept distinct from false: the DAO leaves null unbound
     * (stored as NULL) and writes true/false as 1/0.
     */
    private Boolean autoCarousel;
    private Boolean enabledConcurrency;
    private Boolean enabledDown;
    private Boolean enableChat;
    private Boolean enabledProjection;
    private String helpUrl;
    private String lastModifyTime;
    private Boolean sign;
    private Boolean enableCreditLevel;
    private String uuid;
    private Boolean enabledAR;
    private Boolean enabledMicroListen;
    /**
     * Only kept in memory: CloudSettingDao neither binds nor reads this list and no constructor
     * sets it, so it comes back null on every entity loaded from the database.
     */
    private List<PopularizeInfo> popularizeList;

    /**
     * Leaves every field null; callers fill it through the setters before saving, setting at least
     * settingId.
     */
    public CloudSetting() {
    }

    /**
     * Sets only the key, for example to build an entity for a lookup or delete by key; every other
     * field stays null.
     */
    public CloudSetting(String settingId) {
        this.settingId = settingId;
    }

    /**
     * Parameter order matches column order 0 to 12 of CLOUD_SETTING, and readEntity passes cursor
     * values in exactly this sequence. Swapping two Boolean parameters would still compile but
     * would silently swap those flags on load.
     */
    public CloudSetting(String settingId, Boolean autoCarousel, Boolean enabledConcurrency, Boolean enabledDown, Boolean enableChat, Boolean enabledProjection, String helpUrl, String lastModifyTime, Boolean sign, Boolean enableCreditLevel, String uuid, Boolean enabledAR, Boolean enabledMicroListen) {
        this.settingId = settingId;
        this.autoCarousel = autoCarousel;
        this.enabledConcurrency = enabledConcurrency;
        this.enabledDown = enabledDown;
        this.enableChat = enableChat;
        this.enabledProjection = enabledProjection;
        this.helpUrl = helpUrl;
        this.lastModifyTime = lastModifyTime;
        this.sign = sign;
        this.enableCreditLevel = enableCreditLevel;
        this.uuid = uuid;
        this.enabledAR = enabledAR;
        this.enabledMicroListen = enabledMicroListen;
    }

    public String getSettingId() {
        return settingId;
    }

    public void setSettingId(String settingId) {
        this.settingId = settingId;
    }

    public Boolean getAutoCarousel() {
        return autoCarousel;
    }

    public void setAutoCarousel(Boolean autoCarousel) {
        this.autoCarousel = autoCarousel;
    }

    public Boolean getEnabledConcurrency() {
        return enabledConcurrency;
    }

    public void setEnabledConcurrency(Boolean enabledConcurrency) {
        this.enabledConcurrency = enabledConcurrency;
    }

    public Boolean getEnabledDown() {
        return enabledDown;
    }

    public void setEnabledDown(Boolean enabledDown) {
        this.enabledDown = enabledDown;
    }

    public Boolean getEnableChat() {
        return enableChat;
    }

    public void setEnableChat(Boolean enableChat) {
        this.enableChat = enableChat;
    }

    public Boolean getEnabledProjection() {
        return enabledProjection;
    }

    public void setEnabledProjection(Boolean enabledProjection) {
        this.enabledProjection = enabledProjection;
    }

    public String getHelpUrl() {
        return helpUrl;
    }

    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }

    public String getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(String lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public Boolean getSign() {
        return sign;
    }

    public void setSign(Boolean sign) {
        this.sign = sign;
    }

    public Boolean getEnableCreditLevel() {
        return enableCreditLevel;
    }

    public void setEnableCreditLevel(Boolean enableCreditLevel) {
        this.enableCreditLevel = enableCreditLevel;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Boolean getEnabledAR() {
        return enabledAR;
    }

    public void setEnabledAR(Boolean enabledAR) {
        this.enabledAR = enabledAR;
    }

    /**
     * Returns the held list itself, or null when it was never set, which includes every entity
     * read through the DAO.
     */
    public List<PopularizeInfo> getPopularizeList() {
        return popularizeList;
    }

    public void setPopularizeList(List<PopularizeInfo> popularizeList) {
        this.popularizeList = popularizeList;
    }

    public Boolean getEnabledMicroListen() {
        return enabledMicroListen;
    }

    public void setEnabledMicroListen(Boolean enabledMicroListen) {
        this.enabledMicroListen = enabledMicroListen;
    }
}
