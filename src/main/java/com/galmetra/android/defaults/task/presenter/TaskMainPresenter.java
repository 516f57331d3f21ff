/*
 * Drives the micro task flow for TaskMainView: it shows progress and asks TaskMainModel for the
 * course. On each outcome it hides progress and then either navigates or shows an error.
 */
package com.galmetra.android.defaults.task.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.task.model.TaskMainModel;
import com.galmetra.android.defaults.task.view.TaskMainView;
import com.galmetra.android.defaults.tmc.domain.TimeMicroCourse;
import com.galmetra.android.defaults.tmc.util.TmcUtil;

public class TaskMainPresenter extends BaseMVPPresenter<TaskMainView, TaskMainModel> {

    public TaskMainPresenter(TaskMainView view) {
        this.attachView(view);
    }

    @Override protected TaskMainModel initModel() {
        return new TaskMainModel(this);
    }

    /**
     * Every path back from the model calls hideProgress, so the progress shown here closes whether
     * the load succeeds, finds no items, or fails.
     */
    public void getMultitaskCourseInfo(String resourceId) {
        mView.showProgress();
        mModel.getMultitaskCourse(resourceId);
    }

    public void getMultitaskCourseSuccess(TimeMicroCourse timeMicroCourse) {
        mView.hideProgress();
        // A course whose items are all complete, as judged by TmcUtil, opens the review screen;
        // any other course opens the multitask details screen.
        if (TmcUtil.isCompleteAllCourse(timeMicroCourse)) {
            mView.navigationToTmcActionReviewActivity(timeMicroCourse);
        } else {
            mView.navigationToTmcCourseMultitaskAndDetailsActivity(timeMicroCourse);
        }
    }

    public void getMultitaskCourseFailed() {
        mView.hideProgress();
        AppErrorInfo appErrorInfo = new AppErrorInfo();
        appErrorInfo.setErrorCode("error data");
        appErrorInfo.setCause("数据不正确");
        mView.showErrorMessage(appErrorInfo);
    }

    public void getMultitaskCourseError(AppErrorInfo errorInfo) {
        mView.hideProgress();
        mView.showErrorMessage(errorInfo);
    }
}
