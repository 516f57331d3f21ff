package com.galmetra.android.defaults.tmc.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.tmc.domain.TimeMicroCourse;

/**
 * 微课简介界面
 */
public interface TmcCourseSummaryView extends BaseMVPView {

    /**
     * 选课后跳转到下一页面（行动回顾或多任务页面）
     */
    void navigationToNextPage(TimeMicroCourse microCourse);
}
