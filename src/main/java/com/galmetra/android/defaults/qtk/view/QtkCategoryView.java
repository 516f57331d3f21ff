package com.galmetra.android.defaults.qtk.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.qtk.domain.CategoryDimensionInfo;

import java.util.List;

/**
 * @Description 分类列表详情
 */
public interface QtkCategoryView extends BaseMVPView{

    /**
     * 显示QtkCategoryDimension列表
     * @param qtkCategoryDimension
     */
    void showCategory(List<CategoryDimensionInfo> qtkCategoryDimension);
}
