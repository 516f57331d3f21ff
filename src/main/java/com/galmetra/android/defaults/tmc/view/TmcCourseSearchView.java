package com.galmetra.android.defaults.tmc.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;

import java.util.List;

/**
 * 微课搜索界面
 */
public interface TmcCourseSearchView extends BaseMVPView {

    /**
     * 显示热门标签
     */
    void setHotTagList(List<String> hotTags);

    /**
     * 热门标签多于一批时显示“换一批”按钮
     */
    void setRefreshBtn(List<String> hotTags);

    /**
     * 显示搜索历史标签
     */
    void showHistoryTags();
}
