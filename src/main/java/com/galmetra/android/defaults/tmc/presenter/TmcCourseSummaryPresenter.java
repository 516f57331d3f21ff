/*
 * Presenter for the course summary screen. Each public request shows progress and delegates to the
 * model, and each success or failed callback hides progress and then navigates or shows an error.
 * loadData and selectAndGetCourse both call the model's selectCourse, while getMultitaskCourse
 * calls the model's getMultitaskCourse.
 */
package com.galmetra.android.defaults.tmc.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.tmc.domain.TimeMicroCourse;
import com.galmetra.android.defaults.tmc.model.TmcCourseSummaryModel;
import com.galmetra.android.defaults.tmc.view.TmcCourseSummaryView;

public class TmcCourseSummaryPresenter extends BaseMVPPresenter<TmcCourseSummaryView, TmcCourseSummaryModel> {
    public TmcCourseSummaryPresenter(TmcCourseSummaryView view) {
        this.attachView(view);
    }

    @Override
    protected TmcCourseSummaryModel initModel() {
        return new TmcCourseSummaryModel(this);
    }

    /**
     * @param courseId 加载课程数据
     */
    public void loadData(String courseId) {
        mView.showProgress();
        mModel.selectCourse(courseId);
    }

    /**
     * @param courseId 获取多任务课程详情数据
     */
    public void getMultitaskCourse(String courseId) {
        mView.showProgress();
        mModel.getMultitaskCourse(courseId);
    }

    public void getMultitaskCourseSuccess(TimeMicroCourse microCourse) {
        mView.hideProgress();
        // A null course only hides progress: the user stays on this page and sees no message.
        if(microCourse != null) {
            mView.navigationToNextPage(microCourse);
        }
    }

    public void getMultitaskCourseFailed(AppErrorInfo errorInfo) {
        mView.hideProgress();
        mView.showErrorMessage(errorInfo);
    }

    /**
     * @param courseId 选课并获取多任务课程详情数据
     */
    public void selectAndGetCourse(String courseId) {
        mView.showProgress();
        mModel.selectCourse(courseId);
    }

    public void selectAndGetCourseFailed(AppErrorInfo errorInfo) {
        mView.hideProgress();
        mView.showErrorMessage(errorInfo);
    }

    public void selectAndGetCourseSuccess(TimeMicroCourse microCourse) {
        mView.hideProgress();
        // Navigation needs a non-null course here too; otherwise nothing follows the hidden
        // progress.
        if (microCourse != null) {
            mView.navigationToNextPage(microCourse);
        }
    }
}
