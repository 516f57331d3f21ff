/*
 * Drives a course info view through two separate requests to its model: one fetches course details
 * and the other checks whether the user may load the course. Each request shows progress first and
 * ends in a matching success or failure callback that hides it. Progress therefore stays visible
 * until the model reports back.
 */
package com.galmetra.android.defaults.els.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.els.domain.ElsCourseVerification;
import com.galmetra.android.defaults.els.model.ElsCourseInfoModel;
import com.galmetra.android.defaults.els.view.ElsCourseInfoView;

public class ElsCourseInfoPresenter extends BaseMVPPresenter<ElsCourseInfoView, ElsCourseInfoModel> {

    public ElsCourseInfoPresenter(ElsCourseInfoView elsCourseInfoView){
        super.attachView(elsCourseInfoView);
    }

    @Override
    protected ElsCourseInfoModel initModel() {
        return new ElsCourseInfoModel(this);
    }

    public void loadData(String courseId){
        mView.showProgress();
        mModel.getCourseDetailsById(courseId);
    }

    public void getCourseInfoSuccess(ElsCourseInfo elsCourseInfo){
        mView.hideProgress();
        mView.showCourseInfo(elsCourseInfo);
    }

    public void getCourseInfoFailed(AppErrorInfo appErrorInfo){
        mView.hideProgress();
        mView.showErrorMessage(appErrorInfo);
    }

    /**
     * The flag and course id go to the model unchanged. The verification result is passed to the
     * view as it is, so any decision based on it is made by the view.
     */
    public void loadCourse(boolean isOpenPhoneCourse,String courseId){
        mView.showProgress();
        mModel.checkUserCanLoadCourse(isOpenPhoneCourse,courseId);
    }

    public void getcheckUserCanLoadCourseSuccess(ElsCourseVerification elsCourseVerification){
        mView.hideProgress();
        mView.checkUserCanLoadCourse(elsCourseVerification);
    }

    public void getcheckUserCanLoadCourseFailed(AppErrorInfo appErrorInfo){
        mView.hideProgress();
        mView.showErrorMessage(appErrorInfo);
    }
}
