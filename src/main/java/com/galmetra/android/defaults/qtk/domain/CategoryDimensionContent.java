/*
 * Plain data holder for one category dimension content entry, linked back to the
 * CategoryDimensionInfo it belongs to.
 */
package com.galmetra.android.defaults.qtk.domain;

public class CategoryDimensionContent {

    private String contentId;
    private String dimensionContent;
    private String status;
    /**
     * Holds a reference to the parent dimension; nothing here keeps the two sides consistent.
     */
    private CategoryDimensionInfo dimensionInfo;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getDimensionContent() {
        return dimensionContent;
    }

    public void setDimensionContent(String dimensionContent) {
        this.dimensionContent = dimensionContent;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public CategoryDimensionInfo getDimensionInfo() {
        return dimensionInfo;
    }

    public void setDimensionInfo(CategoryDimensionInfo dimensionInfo) {
        this.dimensionInfo = dimensionInfo;
    }
}
