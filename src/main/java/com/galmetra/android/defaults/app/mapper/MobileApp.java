/*
 * Holds one mobile application's descriptive fields and lets Android pass them between components
 * as a Parcel. writeToParcel writes the fields in a fixed order and the Parcel constructor reads
 * them back in that same order. CREATOR is how the framework reaches that constructor, so adding
 * or reordering a field means changing both lists together. Besides the no-argument constructor,
 * one constructor sets only appId and another sets every field except materialInfo.
 */
package com.galmetra.android.defaults.app.mapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.galmetra.android.defaults.tam.domain.MaterialInfo;

public class MobileApp implements Parcelable {

    /**
     * 应用ID
     */
    private String appId;
    /**
     * 应用编码
     */
    private String appCode;
    /**
     * 应用名称
     */
    private String appName;
    /**
     * 应用图标
     */
    private String appIcon;
    /**
     * APK ID
     */
    private String apkId;
    /**
     * APK下载url
     */
    private String apkDownloadUrl;
    /**
     * 应用类型
     */
    private String appType;
    /**
     * 企业编码
     */
    private String corpCode;
    /**
     * 是否需要单点登录
     */
    private Boolean singleSignOn;
    /**
     * 资源ID
     */
    private String materialId;
    /**
     * 资源类型
     */
    private String sourceType;

    /**
     * Set only through setMaterialInfo; no constructor takes it.
     */
    private MaterialInfo materialInfo ;

    /**
     * Leaves every field null.
     */
    public MobileApp() {
    }

    /**
     * Sets only appId; every other field stays null.
     */
    public MobileApp(String appId) {
        this.appId = appId;
    }

    public MobileApp(String appId, String appCode, String appName, String appIcon, String apkId, String apkDownloadUrl, String appType, String corpCode, Boolean singleSignOn, String materialId, String sourceType) {
        this.appId = appId;
        this.appCode = appCode;
        this.appName = appName;
        this.appIcon = appIcon;
        this.apkId = apkId;
        this.apkDownloadUrl = apkDownloadUrl;
        this.appType = appType;
        this.corpCode = corpCode;
        this.singleSignOn = singleSignOn;
        this.materialId = materialId;
        this.sourceType = sourceType;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getApkId() {
        return apkId;
    }

    public void setApkId(String apkId) {
        this.apkId = apkId;
    }

    public String getApkDownloadUrl() {
        return apkDownloadUrl;
    }

    public void setApkDownloadUrl(String apkDownloadUrl) {
        this.apkDownloadUrl = apkDownloadUrl;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getCorpCode() {
        return corpCode;
    }

    public void setCorpCode(String corpCode) {
        this.corpCode = corpCode;
    }

    public Boolean getSingleSignOn() {
        return singleSignOn;
    }

    public void setSingleSignOn(Boolean singleSignOn) {
        this.singleSignOn = singleSignOn;
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public MaterialInfo getMaterialInfo() {
        return materialInfo;
    }

    public void setMaterialInfo(MaterialInfo materialInfo) {
        this.materialInfo = materialInfo;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, and readString returns it as null, so null string fields
        // round-trip unchanged.
        dest.writeString(this.appId);
        dest.writeString(this.appCode);
        dest.writeString(this.appName);
        dest.writeString(this.appIcon);
        dest.writeString(this.apkId);
        dest.writeString(this.apkDownloadUrl);
        dest.writeString(this.appType);
        dest.writeString(this.corpCode);
        // writeValue records the value's type along with it, so a null singleSignOn comes back as
        // null rather than false when readValue reads the same position.
        dest.writeValue(this.singleSignOn);
        dest.writeString(this.materialId);
        dest.writeString(this.sourceType);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. A Parcel has no field names,
     * so a mismatch shifts every later value; swapping the appCode and appName reads, for example,
     * would swap their contents.
     */
    protected MobileApp(Parcel in) {
        this.appId = in.readString();
        this.appCode = in.readString();
        this.appName = in.readString();
        this.appIcon = in.readString();
        this.apkId = in.readString();
        this.apkDownloadUrl = in.readString();
        this.appType = in.readString();
        this.corpCode = in.readString();
        // readValue needs a class loader to rebuild the value; Boolean's loader is enough for a
        // boxed Boolean or null.
        this.singleSignOn = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.materialId = in.readString();
        this.sourceType = in.readString();
    }

    /**
     * Android finds this static field by name when it rebuilds MobileApp objects from a Parcel.
     */
    public static final Creator<MobileApp> CREATOR = new Creator<MobileApp>() {
        @Override
        public MobileApp createFromParcel(Parcel source) {
            return new MobileApp(source);
        }

        @Override
        public MobileApp[] newArray(int size) {
            // Returns an array of nulls of the given size, which the framework fills when it
            // unparcels arrays.
            return new MobileApp[size];
        }
    };
}
