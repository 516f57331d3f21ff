/*
 * Fetches one course by id from the remote TmcService and reports the outcome to the presenter
 * passed in at construction. Each response ends in exactly one of three presenter callbacks:
 * success when a course with at least one course item arrives, failed when the course is null or
 * its item list is empty, and error when the request stream itself fails.
 */
package com.galmetra.android.defaults.tmc.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.tmc.api.TmcService;
import com.galmetra.android.defaults.tmc.domain.TimeMicroCourse;
import com.galmetra.android.defaults.tmc.presenter.TmcMainLearningPresenter;

import rx.Observable;
import rx.Observer;

public class TmcMainLearningModel extends BaseMVPModel {

    /**
     * Receives every result of getMultitaskCourse; it is set once in the constructor and never
     * replaced.
     */
    private TmcMainLearningPresenter mTmcMainLearningPresenter;

    public TmcMainLearningModel(TmcMainLearningPresenter tmcMainLearningPresenter) {
        mTmcMainLearningPresenter = tmcMainLearningPresenter;
    }

    /**
     * @param courseId 获取多任务课程
     */
    public void getMultitaskCourse(String courseId) {
        TmcService service = ServiceManager.getService(TmcService.class);
        Observable<TimeMicroCourse> observable = service.findTmCourseByCourseId(courseId);
        // The subscription goes into mSubscription, a field not declared here, so base-class code
        // can reach it; the transformer from RxJavaUtil sets the schedulers for the request and
        // its callbacks.
        mSubscription =  observable.compose(RxJavaUtil.<TimeMicroCourse>applySchedulers())
                .subscribe(new Observer<TimeMicroCourse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The throwable is turned into an AppErrorInfo first, so the presenter
                        // only ever handles that one error type.
                        mTmcMainLearningPresenter.getMultitaskCourseError(ThrowableUtil.throwableToAppErrorInfo(e));
                    }

                    @Override
                    public void onNext(TimeMicroCourse timeMicroCourse) {
                        // A course with no items counts as bad data and is not passed on, so the
                        // success path always has items to show.
                        if (timeMicroCourse != null && ListUtil.isNotEmptyList(timeMicroCourse.getCourseItems())) {
                            mTmcMainLearningPresenter.getMultitaskCourseSuccess(timeMicroCourse);
                        } else {
                            mTmcMainLearningPresenter.getMultitaskCourseFailed();
                        }
                    }
                });
    }
}
