/*
 * Presenter for rating a course. It asks the model whether the user has already rated it, then
 * shows either a statistics layout or an operate layout for entering a rating. After
 * evaluateCourse succeeds, the statistics layout is filled from the returned record, so a
 * successful rating always ends on the statistics view. Errors from either request hide progress
 * and show the error.
 */
package com.galmetra.android.defaults.tmc.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.tmc.domain.UserPraiseRecord;
import com.galmetra.android.defaults.tmc.model.TmcEvaluateModel;
import com.galmetra.android.defaults.tmc.view.TmcEvaluateView;
import com.galmetra.android.mc.character.StringUtils;

public class TmcEvaluatePresenter extends BaseMVPPresenter<TmcEvaluateView, TmcEvaluateModel> {
    public TmcEvaluatePresenter(TmcEvaluateView view) {
        attachView(view);
    }

    @Override
    protected TmcEvaluateModel initModel() {
        return new TmcEvaluateModel(this);
    }

    /**
     * @param courseId 获取用户是否评论过
     */
    public void getUserIsEvaluated(String courseId) {
        mView.showProgress();
        mModel.getUserIsEvaluated(courseId);
    }

    public void getUserIsEvaluatedFailed(AppErrorInfo errorInfo) {
        mView.hideProgress();
        mView.showErrorMessage(errorInfo);
    }

    public void getUserIsEvaluatedSuccess(UserPraiseRecord record) {
        mView.hideProgress();
        // Only the status field decides the layout: any non-empty value, whatever it holds,
        // selects statistics; an empty status selects the operate layout.
        if (StringUtils.isNotEmpty(record.getStatus())) {//统计界面
            mView.showStatisticsLayout();
            mView.setStatisticsInfo(record);
        } else {//未进行评论，操作界面
            mView.showOperateLayout();
            mView.setOperateInfo(record);
        }
    }

    /**
     * @param record 评论课程
     */
    public void evaluateCourse(UserPraiseRecord record) {
        mView.showProgress();
        mModel.evaluateCourse(record);
    }

    public void evaluateCourseFailed(AppErrorInfo errorInfo) {
        mView.hideProgress();
        mView.showErrorMessage(errorInfo);
    }

    public void evaluateCourseSuccess(UserPraiseRecord record) {
        mView.hideProgress();
        // The record from the model, not the one submitted, fills the statistics.
        mView.showStatisticsLayout();
        mView.setStatisticsInfo(record);
    }
}
