/*
 * Coordinates the study screen. Each loader method asks the model for one section: common apps,
 * latest subjects, micro courses, courses or the head banner. The paired Success and Failed
 * methods turn each outcome into calls on the view. The model is built with a reference to this
 * presenter, so the two hold each other. The view is attached in the constructor.
 */
package com.galmetra.android.defaults.study.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.MobileApp;
import com.galmetra.android.defaults.els.domain.CourseSubjectInfo;
import com.galmetra.android.defaults.els.domain.LatestCourseInfo;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.study.domain.StudyHeadBanner;
import com.galmetra.android.defaults.study.model.StudyMainModel;
import com.galmetra.android.defaults.study.view.StudyMainView;
import com.galmetra.android.defaults.tmc.domain.TimeMicroCourse;

import java.util.List;

public class StudyMainPresenter extends BaseMVPPresenter<StudyMainView, StudyMainModel> {

    public StudyMainPresenter(StudyMainView view) {
        super.attachView(view);
    }

    @Override
    protected StudyMainModel initModel() {
        // Passing this presenter gives the model access to the public Success and Failed methods
        // below.
        return new StudyMainModel(this);
    }

    /**
     * 获取常用应用
     */
    public void getCommonAppList() {
        mModel.getCommonModelList();
    }

    public void getCommonAppListSuccess(List<MobileApp> appList) {
        mView.showCommonApps(appList);
    }

    public void getCommonAppListFailed(AppErrorInfo errorInfo) {
        // Unlike the other failure handlers, this one also pushes a null list, so showCommonApps
        // must accept null.
        mView.showErrorMessage(errorInfo);
        mView.showCommonApps(null);
    }

    /**
     * 获取 最新专题列表
     */
    public void getLatestSubjectList() {
        mModel.getLatestSubjectList();
    }

    /**
     * Only reports the error; no layout is shown or hidden for the subject section.
     */
    public void getLatestSubjectListFailed(AppErrorInfo appErrorInfo) {
        mView.showErrorMessage(appErrorInfo);
    }

    public void getLatestSubjectListSuccess(List<CourseSubjectInfo> subjectInfos) {
        // An empty result hides the whole subject section rather than showing an empty list; zero
        // subjects leads to hideLatestSubjectLayout.
        if (ListUtil.isNotEmptyList(subjectInfos)) {
            mView.showLatestSubject(subjectInfos);
        } else {
            mView.hideLatestSubjectLayout();
        }
    }

    /**
     * 获取微课 最新内容
     */
    public void getLatestMicroCourseList() {
        mModel.getLatestMicroCourseList();
    }

    public void getLatestMicroCourseListSuccess(List<TimeMicroCourse> microCourses) {
        // Follows the same rule as subjects: the micro course section is shown only when the list
        // has items, and is hidden otherwise.
        if (ListUtil.isNotEmptyList(microCourses)) {
            mView.showLatestMicroCourses(microCourses);
        } else {
            mView.hideLatestMicroCourseLayout();
        }
    }

    public void getLatestMicroCourseListFailed(AppErrorInfo appErrorInfo) {
        mView.showErrorMessage(appErrorInfo);
    }

    /**
     * 获取 最新课程列表
     */
    public void getLatestCourseList() {
        mModel.getLatestCourseList();
    }

    public void getLatestCoursesFailed(AppErrorInfo appErrorInfo) {
        mView.showErrorMessage(appErrorInfo);
    }

    public void getLatestCoursesSuccess(List<LatestCourseInfo> elsCourseInfos) {
        // If no courses come back, the course section is hidden rather than left empty.
        if (ListUtil.isNotEmptyList(elsCourseInfos)) {
            mView.showLatestCourses(elsCourseInfos);
        } else {
            mView.hideLatestCourseLayout();
        }
    }

    public void getHeadBannerInfo() {
        // The banner is loaded through the model's getCustomBgImg, not a banner-named model
        // method.
        mModel.getCustomBgImg();
    }

    public void getHeadBannerInfoSuccess(StudyHeadBanner headBanner) {
        // A null banner is ignored, so the view's image and title get no update call.
        if (headBanner != null) {
            mView.updateHeadBannerInfo(headBanner.getImgUrl(), headBanner.getTitle());
        }
    }

    public void getHeadBannerInfoFailed(AppErrorInfo appErrorInfo) {
        // Failure only reports the error; the banner is not cleared.
        mView.showErrorMessage(appErrorInfo);
    }
}
