/*
 * A mutable bean for one material item, used both for saved materials and for materials that
 * activity design posts to a group chat. It implements Serializable so it can be placed in an
 * Intent as an extra. Every field is a String or a Long, so the whole object serializes without
 * any custom code.
 */
package com.galmetra.android.defaults.tam.domain;

import java.io.Serializable;

/**
 * 素材信息（收藏的素材、活动设计中发布到群聊的微活动素材）；以 Serializable 放入 Intent
 */
public class MaterialInfo implements Serializable {

    /**
     * Kept at 1 so objects stored under this layout still deserialize after compatible field
     * changes; changing a field's type would break that.
     */
    private static final long serialVersionUID = 1L;

    /** 素材ID */
    private String materialId;
    /** 素材标题 */
    private String materialTitle;
    /** 摘要 */
    private String summary;
    /** 素材类型 */
    private String sourceType;
    /** 封面地址 */
    private String coverImageUrl;
    /** 创建时间 */
    private Long createTime;

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getMaterialTitle() {
        return materialTitle;
    }

    public void setMaterialTitle(String materialTitle) {
        this.materialTitle = materialTitle;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    /**
     * Boxed Long, so a material without a creation time returns null instead of 0.
     */
    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
}
