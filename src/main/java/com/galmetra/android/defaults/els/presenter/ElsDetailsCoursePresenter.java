/*
 * Handles a course detail screen's actions: fetching the study record, removing or applying for
 * the course, collecting or cancelling it, sharing it, and fetching sco player data. Every request
 * method shows progress and hands its arguments unchanged to the model. Each request has a success
 * callback and a failure callback that the model calls on this presenter, and each callback hides
 * progress before updating the view. All requests share one progress indicator, so the first reply
 * calls hideProgress even while another request is still pending.
 */
package com.galmetra.android.defaults.els.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.els.domain.ElsPlayerResult;
import com.galmetra.android.defaults.els.domain.OpenPhoneCourseStudyRecord;
import com.galmetra.android.defaults.els.model.ElsDetailsCourseModel;
import com.galmetra.android.defaults.els.view.ElsDetailsCourseView;

public class ElsDetailsCoursePresenter extends BaseMVPPresenter<ElsDetailsCourseView,ElsDetailsCourseModel> {

    public ElsDetailsCoursePresenter(ElsDetailsCourseView elsDetailsCourseView){
        attachView(elsDetailsCourseView);
    }

    @Override
    protected ElsDetailsCourseModel initModel() {
        // The model gets this presenter as the target of every callback below.
        return new ElsDetailsCourseModel(this);
    }

    public void loadData(String courseId){
        mView.showProgress();
        mModel.selectCourse(courseId);
    }

    public void removeCourse(String courseId){
        mView.showProgress();
        mModel.removeSelectedCourse(courseId);
    }

    /**
     * requestParam is passed through as a single prepared string; this presenter neither builds
     * nor checks it.
     */
    public void applyCourse(String requestParam){
        mView.showProgress();
        mModel.applyCourse(requestParam);
    }

    /**
     * operateCode is forwarded untouched, so the model decides from that code whether the call
     * collects or cancels. The Boolean result reaches the view through
     * collectionOrCancelCourseSuccess.
     */
    public void collectionOrCancelCourse(String courseId,String operateCode){
        mView.showProgress();
        mModel.collectionOrCancelCourse(courseId,operateCode);
    }

    public void shareCourseToWb(String shareContent,String courseId){
        mView.showProgress();
        mModel.shareCourseToWb(shareContent,courseId);
    }

    public void selectCourseSuccess(OpenPhoneCourseStudyRecord openPhoneCourseStudyRecord){
        mView.hideProgress();
        mView.showOpenPhoneCourseStudyRecord(openPhoneCourseStudyRecord);
    }

    public void selectCourseFailed(AppErrorInfo appErrorInfo){
        mView.hideProgress();
        mView.showErrorMessage(appErrorInfo);
    }

    public void removeSelectedCourseSuccess(boolean response){
        mView.hideProgress();
        mView.showremoveSelectedCourse(response);
    }

    public void removeSelectedCourseFailed(AppErrorInfo appErrorInfo){
        mView.hideProgress();
        mView.showErrorMessage(appErrorInfo);
    }

    /**
     * Success carries no data, so the view learns only that the apply request finished.
     */
    public void applyCourseSuccess(){
        mView.hideProgress();
        mView.showApplyCourse();
    }

    public void applyCourseFailed(AppErrorInfo appErrorInfo){
        mView.hideProgress();
        mView.showErrorMessage(appErrorInfo);
    }

    /**
     * Makes the same model request as the sco player presenter and ends in the view's playSco with
     * the returned player result.
     */
    public void loadCoursePlayData(String courseId,String scoId){
        mView.showProgress();
        mModel.getElsScoPlayerResult(courseId,scoId);
    }

    public void getElsPlayerResultSuccess(ElsPlayerResult elsPlayerResult){
        mView.hideProgress();
        mView.playSco(elsPlayerResult);
    }

    public void getElsPlayerResultFailed(AppErrorInfo appErrorInfo){
        mView.hideProgress();
        mView.showErrorMessage(appErrorInfo);
    }

    /**
     * The Boolean from the model is handed to the view without being interpreted here.
     */
    public void collectionOrCancelCourseSuccess(Boolean boo){
        mView.hideProgress();
        mView.collectionOrCancelCourse(boo);
    }

    public void collectionOrCancelCourseFailed(AppErrorInfo appErrorInfo){
        mView.hideProgress();
        mView.showErrorMessage(appErrorInfo);
    }

    public void shareCourseToWbSuccess(Boolean boo){
        mView.hideProgress();
        mView.shareCourseToWb(boo);
    }

    public void shareCourseToWbFailed(AppErrorInfo appErrorInfo){
        mView.hideProgress();
        mView.showErrorMessage(appErrorInfo);
    }

}
