/*
 * Loads the data for a study home screen (common apps, latest subjects, latest micro courses,
 * latest courses and the header banner) and passes each result or failure to the presenter. Each
 * remote fetch gets a service from ServiceManager, applies RxJavaUtil.applySchedulers and
 * subscribes an Observer. That Observer's onNext calls the presenter's success method, and its
 * onError converts the Throwable to AppErrorInfo before calling the matching failure method. Each
 * remote fetch keeps its Subscription in its own field so detachModel can cancel any that are
 * still live. getLocalCommonModelList instead reads local data and calls the presenter
 * synchronously.
 */
package com.galmetra.android.defaults.study.model;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.mapper.MobileApp;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.els.api.ElsService;
import com.galmetra.android.defaults.els.domain.CourseSubjectInfo;
import com.galmetra.android.defaults.els.domain.LatestCourseInfo;
import com.galmetra.android.defaults.square.api.SquareService;
import com.galmetra.android.defaults.square.repository.MobileAppLocalDataSource;
import com.galmetra.android.defaults.study.api.StudyService;
import com.galmetra.android.defaults.study.constants.StudyConstants;
import com.galmetra.android.defaults.study.domain.StudyHeadBanner;
import com.galmetra.android.defaults.study.presenter.StudyMainPresenter;
import com.galmetra.android.defaults.tmc.api.TmcService;
import com.galmetra.android.defaults.tmc.domain.TimeMicroCourse;
import com.galmetra.android.mc.util.AppInfoUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class StudyMainModel extends BaseMVPModel {

    /**
     * Receives every success and failure callback; it is set once in the constructor and never
     * replaced.
     */
    private StudyMainPresenter mStudyMainPresenter;

    /**
     * Holds the latest-subject fetch started by getLatestSubjectList.
     */
    private Subscription mSubjectscription;

    /**
     * Despite its name, this holds the micro-course fetch started by getLatestMicroCourseList.
     */
    private Subscription mTaskSubscription;

    private Subscription mLatestCoursesSubscription;

    private Subscription mCustomImgSubscription;

    private Subscription mCommModelSubscription;

    public StudyMainModel(StudyMainPresenter presenter) {
        mStudyMainPresenter = presenter;
    }

    /**
     * Cancels whichever fetches are still running; the null checks are needed because each field
     * stays null until its fetch method has been called at least once.
     */
    @Override
    protected void detachModel() {

        if (mSubjectscription != null && !mSubjectscription.isUnsubscribed()) {
            mSubjectscription.unsubscribe();
        }

        if (mTaskSubscription != null && !mTaskSubscription.isUnsubscribed()) {
            mTaskSubscription.unsubscribe();
        }

        if (mLatestCoursesSubscription != null && !mLatestCoursesSubscription.isUnsubscribed()) {
            mLatestCoursesSubscription.unsubscribe();
        }

        if (mCustomImgSubscription != null && !mCustomImgSubscription.isUnsubscribed()) {
            mCustomImgSubscription.unsubscribe();
        }

        if (mCommModelSubscription != null && !mCommModelSubscription.isUnsubscribed()) {
            mCommModelSubscription.unsubscribe();
        }

    }

    /**
     * 获取常用功能
     */
    public void getCommonModelList() {

        SquareService squareService = ServiceManager.getService(SquareService.class);
        // Asks for apps configured for the "STUDY_PAGE" page on "android", passing the running
        // app's version name read through AppInfoUtil.
        Observable<List<MobileApp>> listObservable = squareService.listMobileAppByConditionNew("STUDY_PAGE", "android", AppInfoUtil.getVersionName(MainApplication.getInstance()));

        mCommModelSubscription = listObservable.compose(RxJavaUtil.<List<MobileApp>>applySchedulers()).subscribe(new Observer<List<MobileApp>>() {
            // Left empty because the presenter is notified only through onNext or onError.
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                mStudyMainPresenter.getCommonAppListFailed(errorInfo);
            }

            @Override
            public void onNext(List<MobileApp> mobileApps) {

                // The server list is filtered through MobileAppLocalDataSource before delivery,
                // and it reaches the same success callback that the local path uses.
                List<MobileApp> filterMobileApps = MobileAppLocalDataSource.getFilterMobileApps(mobileApps);
                mStudyMainPresenter.getCommonAppListSuccess(filterMobileApps);
            }
        });

    }

    /**
     * 获取常用功能
     */
    public void getLocalCommonModelList() {
        //常用应用的appCode, 结果按此顺序排列
        List<String> appCodes = new ArrayList<>();
        appCodes.add("up_my_course");
        appCodes.add("els_course_center");
        appCodes.add("els_subject_manage");
        appCodes.add("oem_user");
        appCodes.add("els_my_road_map");
        appCodes.add("km_user");
        appCodes.add("qsm_user");


        // The order of the returned list is not relied on; the loops below rebuild the order from
        // appCodes.
        List<MobileApp> appList = MobileAppLocalDataSource.getMobileListByCode(appCodes);
        List<MobileApp> apps = new ArrayList<>();

        // The outer loop runs over codes and the inner loop over apps, so the output follows
        // appCodes. For example, if appList holds km_user then up_my_course, apps ends up as
        // up_my_course then km_user. A code with no match is skipped, and every app sharing a code
        // is added.
        for (int i=0; i<appCodes.size(); i++) {
            for (int j = 0; j < appList.size(); j++) {
                MobileApp app = appList.get(j);

                // An app whose getAppCode() returns null throws a NullPointerException here,
                // because equals is called on that value.
                if (app.getAppCode().equals(appCodes.get(i))) {
                    apps.add(app);
                }
            }
        }

        // Delivered synchronously on the caller's thread; no Subscription is stored, so
        // detachModel has nothing to cancel for this path.
        mStudyMainPresenter.getCommonAppListSuccess(apps);
    }

    public void getLatestSubjectList() {
        ElsService elsService = ServiceManager.getService(ElsService.class);
        // The number of subjects requested comes from StudyConstants.LATEST_SUBJECT_COUNT.
        Observable<List<CourseSubjectInfo>> listObservable = elsService.listLatestSubject(StudyConstants.LATEST_SUBJECT_COUNT);

        mSubjectscription = listObservable.compose(RxJavaUtil.<List<CourseSubjectInfo>>applySchedulers()).subscribe(new Observer<List<CourseSubjectInfo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                mStudyMainPresenter.getLatestSubjectListFailed(appErrorInfo);
            }

            @Override
            public void onNext(List<CourseSubjectInfo> elsCourseInfos) {

                // The list is passed through unfiltered, unlike the common-app result.
                mStudyMainPresenter.getLatestSubjectListSuccess(elsCourseInfos);
            }
        });
    }

    public void getLatestMicroCourseList() {
        TmcService microCourseService = ServiceManager.getService(TmcService.class);
        // Unlike the two ElsService calls, this request takes no count argument.
        Observable<List<TimeMicroCourse>> timeObservable = microCourseService.listLatestReleasedMicroCourse();

        // Stored in mTaskSubscription, the field detachModel cancels for this fetch.
        mTaskSubscription = timeObservable.compose(RxJavaUtil.<List<TimeMicroCourse>>applySchedulers()).subscribe(new Observer<List<TimeMicroCourse>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                mStudyMainPresenter.getLatestMicroCourseListFailed(appErrorInfo);
            }

            @Override
            public void onNext(List<TimeMicroCourse> microCourses) {

                mStudyMainPresenter.getLatestMicroCourseListSuccess(microCourses);
            }
        });

    }

    public void getLatestCourseList() {
        ElsService elsService = ServiceManager.getService(ElsService.class);
        // The number of courses requested comes from StudyConstants.LATEST_COURSES_COUNT.
        Observable<List<LatestCourseInfo>> listObservable = elsService.listLatestCourse(StudyConstants.LATEST_COURSES_COUNT);

        mLatestCoursesSubscription = listObservable.compose(RxJavaUtil.<List<LatestCourseInfo>>applySchedulers()).subscribe(new Observer<List<LatestCourseInfo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                mStudyMainPresenter.getLatestCoursesFailed(appErrorInfo);
            }

            @Override
            public void onNext(List<LatestCourseInfo> elsCourseInfos) {

                // The list is handed to the presenter exactly as received.
                mStudyMainPresenter.getLatestCoursesSuccess(elsCourseInfos);
            }
        });
    }

    public void getCustomBgImg() {
        StudyService service = ServiceManager.getService(StudyService.class);
        Observable<StudyHeadBanner> pictureObservable = service.getStudyBannerInfo();

        // This stream emits a single StudyHeadBanner rather than a list, and its Subscription is
        // kept in mCustomImgSubscription.
        mCustomImgSubscription = pictureObservable.compose(RxJavaUtil.<StudyHeadBanner>applySchedulers()).subscribe(new Observer<StudyHeadBanner>() {
            @Override
            public void onCompleted() {

            }

            //获取头部横幅信息失败
            @Override
            public void onError(Throwable e) {
                AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                mStudyMainPresenter.getHeadBannerInfoFailed(appErrorInfo);
            }

            //获取头部横幅信息成功
            @Override
            public void onNext(StudyHeadBanner headBanner) {
                mStudyMainPresenter.getHeadBannerInfoSuccess(headBanner);
            }
        });
    }
}
