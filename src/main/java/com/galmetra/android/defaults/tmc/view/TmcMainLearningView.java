package com.galmetra.android.defaults.tmc.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.tmc.domain.TimeMicroCourse;

/**
 * 学习计划界面
 */
public interface TmcMainLearningView extends BaseMVPView {

    /**
     * 已完成所有课程，跳转行动回顾页面
     */
    void navigationToTmcActionReviewActivity(TimeMicroCourse timeMicroCourse);

    /**
     * 跳转微课多任务和详情页面
     */
    void navigationToTmcCourseMultitaskAndDetailsActivity(TimeMicroCourse timeMicroCourse);
}
