/*
 * Read-only holder for one category dimension: its id, its name and the list of contents shown as
 * choices under it.
 */
package com.galmetra.android.defaults.qtk.domain;

import java.util.List;

/**
 * 分类维度及其下的分类内容
 */
public class CategoryDimensionInfo {

    private String dimensionId;
    private String dimensionName;
    private List<CategoryDimensionContent> contentList;

    public String getDimensionId() {
        return dimensionId;
    }

    public String getDimensionName() {
        return dimensionName;
    }

    public List<CategoryDimensionContent> getContentList() {
        return contentList;
    }
}
