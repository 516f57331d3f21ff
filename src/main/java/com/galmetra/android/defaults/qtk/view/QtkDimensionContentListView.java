package com.galmetra.android.defaults.qtk.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;

/**
 * @Description 分类列表详情
 */
public interface QtkDimensionContentListView extends BaseMVPView{
}
