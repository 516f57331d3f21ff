/*
 * Either selects a micro course for the user and then fetches it, or only fetches a course, and
 * passes the TimeMicroCourse or an AppErrorInfo to the presenter. selectCourse sends a study
 * window from now to three months later, then chains the lookup with flatMap so the presenter gets
 * the loaded course in one callback. Its subscription goes into the inherited mSubscription field.
 * getMultitaskCourse keeps its subscription in mGetTaskSubscription, which detachModel cancels
 * after the base class has run its own detach step.
 */
package com.galmetra.android.defaults.tmc.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.tmc.api.TmcService;
import com.galmetra.android.defaults.tmc.domain.TimeMicroCourse;
import com.galmetra.android.defaults.tmc.presenter.TmcCourseSummaryPresenter;

import java.util.Calendar;
import java.util.Date;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Func1;

public class TmcCourseSummaryModel extends BaseMVPModel {

    private TmcCourseSummaryPresenter mTmcCourseSummaryPresenter;
    private Subscription mGetTaskSubscription;

    public TmcCourseSummaryModel(TmcCourseSummaryPresenter tmcCourseSummaryPresenter) {
        mTmcCourseSummaryPresenter = tmcCourseSummaryPresenter;
    }

    @Override
    protected void detachModel() {
        super.detachModel();
        // The null check covers a detach before getMultitaskCourse has ever run. The
        // isUnsubscribed check skips a subscription that has already ended or been cancelled.
        if (mGetTaskSubscription != null && !mGetTaskSubscription.isUnsubscribed()) {
            mGetTaskSubscription.unsubscribe();
        }
    }

    /**
     * description:选择课程. <br>
     */
    @SuppressWarnings("PMD.CyclomaticComplexity")
    public void selectCourse(final String courseId) {
        final Date startStudyTime = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startStudyTime);
        // Calendar.add clamps the day to the end of the target month, so a start on day 31 lands
        // on day 30 when the month three months later has only 30 days. The time of day carries
        // over unchanged.
        calendar.add(Calendar.MONTH, 3);
        final Date endStudyTime = calendar.getTime();
        final TmcService service = ServiceManager.getService(TmcService.class);
        // Both bounds go to the service as milliseconds since the epoch, taken from Date.getTime.
        Observable<Void> observable = service.selectMicroCourse(courseId, startStudyTime.getTime(),
                endStudyTime.getTime());
        // The lookup for the same courseId starts only after the select call emits. An error from
        // either the select or the lookup reaches the single onError and is reported as
        // selectAndGetCourseFailed.
        mSubscription = observable.flatMap(new Func1<Void, Observable<TimeMicroCourse>>() {
            @Override
            public Observable<TimeMicroCourse> call(Void aVoid) {
                TmcService tmcService = ServiceManager.getService(TmcService.class);
                Observable<TimeMicroCourse> timeMicroCourseObservable =
                        tmcService.findTmCourseByCourseId(courseId);
                return timeMicroCourseObservable;
            }

        }).compose(RxJavaUtil.<TimeMicroCourse>applySchedulers()).subscribe(
                new Observer<TimeMicroCourse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mTmcCourseSummaryPresenter.selectAndGetCourseFailed(
                                ThrowableUtil.throwableToAppErrorInfo(e));
                    }

                    @Override
                    public void onNext(TimeMicroCourse timeMicroCourse) {
                        mTmcCourseSummaryPresenter.selectAndGetCourseSuccess(timeMicroCourse);
                    }
                });
    }

    /**
     * description:获取用户多任务中的微课程. <br>
     */
    public void getMultitaskCourse(String courseId) {
        TmcService service = ServiceManager.getService(TmcService.class);
        Observable<TimeMicroCourse> observable = service.findTmCourseByCourseId(courseId);
        // Kept so that detachModel can cancel a lookup still running when the presenter detaches.
        // A second call replaces the stored reference.
        mGetTaskSubscription = observable.compose(RxJavaUtil.<TimeMicroCourse>applySchedulers())
                .subscribe(
                        new Observer<TimeMicroCourse>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                mTmcCourseSummaryPresenter.getMultitaskCourseFailed(
                                        ThrowableUtil.throwableToAppErrorInfo(e));
                            }

                            @Override
                            public void onNext(TimeMicroCourse timeMicroCourse) {
                                mTmcCourseSummaryPresenter.getMultitaskCourseSuccess(timeMicroCourse);
                            }
                        });
    }

}
