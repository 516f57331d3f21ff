package com.galmetra.android.defaults.tmc.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;

/**
 * 微课中心主界面（自选课程、学习计划两个选项卡）
 */
public interface TmcMainView extends BaseMVPView {
}
