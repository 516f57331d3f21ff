/*
 * Presenter that loads a multitask course and routes the user by its progress. The model reports
 * one of three outcomes. On success, TmcUtil.isCompleteAllCourse chooses between the action review
 * screen and the multitask details screen. A stream error shows the converted error, and a null or
 * item-less course shows an error built here.
 */
package com.galmetra.android.defaults.tmc.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.tmc.domain.TimeMicroCourse;
import com.galmetra.android.defaults.tmc.model.TmcMainLearningModel;
import com.galmetra.android.defaults.tmc.util.TmcUtil;
import com.galmetra.android.defaults.tmc.view.TmcMainLearningView;

public class TmcMainLearningPresenter extends BaseMVPPresenter<TmcMainLearningView, TmcMainLearningModel> {
    public TmcMainLearningPresenter(TmcMainLearningView view) {
        this.attachView(view);
    }

    @Override
    protected TmcMainLearningModel initModel() {
        return new TmcMainLearningModel(this);
    }

    /**
     * @param courseId 加载数据
     */
    public void loadData(String courseId) {
        mView.showProgress();
        mModel.getMultitaskCourse(courseId);
    }

    public void getMultitaskCourseError(AppErrorInfo errorInfo) {
        mView.hideProgress();
        mView.showErrorMessage(errorInfo);
    }

    public void getMultitaskCourseSuccess(TimeMicroCourse multitaskCourse) {
        mView.hideProgress();
        // The same course object is handed to whichever screen opens, for both outcomes of the
        // check.
        if (TmcUtil.isCompleteAllCourse(multitaskCourse)) {//已完成所有课程
            mView.navigationToTmcActionReviewActivity(multitaskCourse);
        } else {
            mView.navigationToTmcCourseMultitaskAndDetailsActivity(multitaskCourse);
        }
    }

    public void getMultitaskCourseFailed() {
        mView.hideProgress();
        // The error is built here because the model's failed callback carries none; the code is
        // the fixed text "error data" and the cause is a fixed message.
        AppErrorInfo errorInfo = new AppErrorInfo();
        errorInfo.setErrorCode("error data");
        errorInfo.setCause("\u6570\u636e\u4e0d\u6b63\u786e");
        mView.showErrorMessage(errorInfo);
    }
}
