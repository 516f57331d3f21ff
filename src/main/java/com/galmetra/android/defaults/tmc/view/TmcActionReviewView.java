/*
 * Callbacks from the action-review presenter to its screen: leaving after course removal, the
 * points-loading state of the unlock dialog, showing points and unlock hints, and refreshing the
 * list.
 */
package com.galmetra.android.defaults.tmc.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;

/**
 * 行动回顾界面
 */
public interface TmcActionReviewView extends BaseMVPView {

    /**
     * 移除课程后回到微课中心
     */
    void backToOptionalCourseActivity();

    /**
     * 解锁弹框中显示获取积分的加载框
     */
    void showGetScoreLodingView();

    /**
     * Counterpart of showGetScoreLodingView.
     */
    void hideGetScoreLodingView();

    void setUnlockOkBtnEnable();

    /**
     * 显示用户可用积分
     */
    void showAvailableScore(double score);

    /**
     * 解锁成功提示
     */
    void showUnlockSuccessHints(String hint);

    /**
     * 刷新行动回顾列表
     */
    void updateList();
}
