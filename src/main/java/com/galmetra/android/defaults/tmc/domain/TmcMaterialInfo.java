/*
 * Holds one material record (text, links, cover, display switches, tag and question ids, audit
 * fields and a free-form extra map) and carries it between Android components as a Parcelable.
 * Callers fill it through the setters after the no-argument constructor. writeToParcel flattens
 * every field in a fixed sequence, and CREATOR rebuilds an instance through the Parcel
 * constructor, which reads the same fields back in the same sequence. The two field lists must
 * stay in lockstep, because a Parcel carries no field names and any mismatch shifts every later
 * read onto the wrong data.
 */
package com.galmetra.android.defaults.tmc.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TmcMaterialInfo implements Parcelable{

    private String materialId;

    private String keyword;

    private String materialTitle;

    private String author;

    private String coverStorefileid;

    /**
     * Boxed like every Boolean, Long and Integer field here, so null can mean not set. The parcel
     * code writes and reads these with writeValue and readValue, which keep null distinct from
     * false or zero across the round trip.
     */
    private Boolean enableShowcover;

    private String summary;

    private String articleLink;

    private String materialLink;

    private Boolean enableUserview;

    private Boolean enableShare;

    private String sourceType;

    private String authorityType;

    private String templateType;

    private Boolean enableShowresult;

    private String status;

    private Long countBrowse;

    private String coverFilename;

    private String corpCode;

    private Long createTime;

    private String createBy;

    private Long lastModifyTime;

    private String lastModifyBy;

    private Long optTime;

    /**
     * Starts as an empty HashMap, so getExtMap on a freshly constructed object returns an empty
     * map rather than null. getExtMap returns this same instance, so a caller's changes to it
     * appear in the object and in what writeToParcel later writes.
     */
    public HashMap<String, Object> extMap = new HashMap<>();


    private List<String> tagIds;

    private String tagName;

    private List<String> questionIds;

    private Integer usageCount;

    private String text;

    private String coverImageUrl;

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getMaterialTitle() {
        return materialTitle;
    }

    public void setMaterialTitle(String materialTitle) {
        this.materialTitle = materialTitle;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCoverStorefileid() {
        return coverStorefileid;
    }

    public void setCoverStorefileid(String coverStorefileid) {
        this.coverStorefileid = coverStorefileid;
    }

    public Boolean getEnableShowcover() {
        return enableShowcover;
    }

    public void setEnableShowcover(Boolean enableShowcover) {
        this.enableShowcover = enableShowcover;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getArticleLink() {
        return articleLink;
    }

    public void setArticleLink(String articleLink) {
        this.articleLink = articleLink;
    }

    public String getMaterialLink() {
        return materialLink;
    }

    public void setMaterialLink(String materialLink) {
        this.materialLink = materialLink;
    }

    public Boolean getEnableUserview() {
        return enableUserview;
    }

    public void setEnableUserview(Boolean enableUserview) {
        this.enableUserview = enableUserview;
    }

    public Boolean getEnableShare() {
        return enableShare;
    }

    public void setEnableShare(Boolean enableShare) {
        this.enableShare = enableShare;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getTemplateType() {
        return templateType;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public String getAuthorityType() {
        return authorityType;
    }

    public void setAuthorityType(String authorityType) {
        this.authorityType = authorityType;
    }

    public Boolean getEnableShowresult() {
        return enableShowresult;
    }

    public void setEnableShowresult(Boolean enableShowresult) {
        this.enableShowresult = enableShowresult;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Long getCountBrowse() {
        return countBrowse;
    }

    public void setCountBrowse(Long countBrowse) {
        this.countBrowse = countBrowse;
    }

    public String getCoverFilename() {
        return coverFilename;
    }

    public void setCoverFilename(String coverFilename) {
        this.coverFilename = coverFilename;
    }

    public String getCorpCode() {
        return corpCode;
    }

    public void setCorpCode(String corpCode) {
        this.corpCode = corpCode;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public Long getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(Long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public String getLastModifyBy() {
        return lastModifyBy;
    }

    public void setLastModifyBy(String lastModifyBy) {
        this.lastModifyBy = lastModifyBy;
    }

    public Long getOptTime() {
        return optTime;
    }

    public void setOptTime(Long optTime) {
        this.optTime = optTime;
    }

    public Map<String, Object> getExtMap() {
        return extMap;
    }

    public void setExtMap(Map<String, Object> extMap) {
        // The argument must be a HashMap at runtime: the raw cast throws ClassCastException for
        // any other Map, such as a TreeMap or an unmodifiable map. A null argument passes the cast
        // and leaves the field null.
        this.extMap = (HashMap)extMap;
    }

    public List<String> getTagIds() {
        return tagIds;
    }

    public void setTagIds(List<String> tagIds) {
        this.tagIds = tagIds;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public List<String> getQuestionIds() {
        return questionIds;
    }

    public void setQuestionIds(List<String> questionIds) {
        this.questionIds = questionIds;
    }

    public Integer getUsageCount() {
        return usageCount;
    }

    public void setUsageCount(Integer usageCount) {
        this.usageCount = usageCount;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    /**
     * Leaves every field null except extMap, which keeps its empty-map initializer.
     */
    public TmcMaterialInfo() {
    }

    /**
     * CREATOR calls this; it reads fields in exactly the order writeToParcel writes them. Strings
     * come back through readString, boxed values through readValue with the matching class loader,
     * lists through createStringArrayList and the extra map through readSerializable. A new field
     * needs a read here at the same position as its write below.
     */
    protected TmcMaterialInfo(Parcel in) {
        this.materialId = in.readString();
        this.keyword = in.readString();
        this.materialTitle = in.readString();
        this.author = in.readString();
        this.coverStorefileid = in.readString();
        this.enableShowcover = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.summary = in.readString();
        this.articleLink = in.readString();
        this.materialLink = in.readString();
        this.enableUserview = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.enableShare = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.sourceType = in.readString();
        this.authorityType = in.readString();
        this.templateType = in.readString();
        this.enableShowresult = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.status = in.readString();
        this.countBrowse = (Long) in.readValue(Long.class.getClassLoader());
        this.coverFilename = in.readString();
        this.corpCode = in.readString();
        this.createTime = (Long) in.readValue(Long.class.getClassLoader());
        this.createBy = in.readString();
        this.lastModifyTime = (Long) in.readValue(Long.class.getClassLoader());
        this.lastModifyBy = in.readString();
        this.optTime = (Long) in.readValue(Long.class.getClassLoader());
        // Replaces the empty map from the field initializer with the map that was serialized. The
        // cast holds because writeToParcel always writes this field from a HashMap-typed field.
        this.extMap = (HashMap) in.readSerializable();
        // Rebuilds an ArrayList whatever List type the sender held, and a list written as null
        // comes back as null.
        this.tagIds = in.createStringArrayList();
        this.tagName = in.readString();
        this.questionIds = in.createStringArrayList();
        this.usageCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.text = in.readString();
        this.coverImageUrl = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero because none of the written fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.materialId);
        dest.writeString(this.keyword);
        dest.writeString(this.materialTitle);
        dest.writeString(this.author);
        dest.writeString(this.coverStorefileid);
        dest.writeValue(this.enableShowcover);
        dest.writeString(this.summary);
        dest.writeString(this.articleLink);
        dest.writeString(this.materialLink);
        dest.writeValue(this.enableUserview);
        dest.writeValue(this.enableShare);
        dest.writeString(this.sourceType);
        dest.writeString(this.authorityType);
        dest.writeString(this.templateType);
        dest.writeValue(this.enableShowresult);
        dest.writeString(this.status);
        dest.writeValue(this.countBrowse);
        dest.writeString(this.coverFilename);
        dest.writeString(this.corpCode);
        dest.writeValue(this.createTime);
        dest.writeString(this.createBy);
        dest.writeValue(this.lastModifyTime);
        dest.writeString(this.lastModifyBy);
        dest.writeValue(this.optTime);
        // Uses Java serialization for the whole map, so every value stored in extMap must be
        // Serializable, or this call fails at runtime when the object is parcelled.
        dest.writeSerializable(this.extMap);
        dest.writeStringList(this.tagIds);
        dest.writeString(this.tagName);
        dest.writeStringList(this.questionIds);
        dest.writeValue(this.usageCount);
        dest.writeString(this.text);
        dest.writeString(this.coverImageUrl);
    }

    /**
     * Android finds this public static field by the name CREATOR when unmarshalling the class, so
     * it must keep that name. createFromParcel delegates to the Parcel constructor, and newArray
     * supplies typed arrays.
     */
    public static final Parcelable.Creator<TmcMaterialInfo> CREATOR = new Parcelable.Creator<TmcMaterialInfo>() {
        @Override
        public TmcMaterialInfo createFromParcel(Parcel source) {
            return new TmcMaterialInfo(source);
        }

        @Override
        public TmcMaterialInfo[] newArray(int size) {
            return new TmcMaterialInfo[size];
        }
    };
}
