/*
 * Contract a presenter uses to drive the rating screen: it switches between the operate layout and
 * the statistics layout and fills whichever is shown from a UserPraiseRecord.
 */
package com.galmetra.android.defaults.tmc.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.tmc.domain.UserPraiseRecord;

/**
 * 微课评价界面
 */
public interface TmcEvaluateView extends BaseMVPView {

    /**
     * 未评价时显示评价操作布局
     */
    void showOperateLayout();

    /**
     * 已评价时显示评价统计布局
     */
    void showStatisticsLayout();

    void setStatisticsInfo(UserPraiseRecord userPraiseRecord);

    void setOperateInfo(UserPraiseRecord userPraiseRecord);
}
