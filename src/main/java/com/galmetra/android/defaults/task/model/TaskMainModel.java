/*
 * Loads one time micro course by id for TaskMainPresenter and reports the outcome back through one
 * of three presenter callbacks. The request Observable from TmcService goes through
 * RxJavaUtil.applySchedulers, and its subscription is kept in the inherited mSubscription field.
 */
package com.galmetra.android.defaults.task.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.task.presenter.TaskMainPresenter;
import com.galmetra.android.defaults.tmc.api.TmcService;
import com.galmetra.android.defaults.tmc.domain.TimeMicroCourse;

import rx.Observable;
import rx.Observer;

public class TaskMainModel extends BaseMVPModel {

    private TaskMainPresenter mTaskMainPresenter;

    public TaskMainModel(TaskMainPresenter taskMainPresenter) {
        mTaskMainPresenter = taskMainPresenter;
    }

    @Override
    protected void detachModel() {
        super.detachModel();
    }

    /**
     * Results split three ways: a course with at least one course item goes to
     * getMultitaskCourseSuccess, while a null course or one with no items goes to
     * getMultitaskCourseFailed. A thrown error is converted to AppErrorInfo and passed to
     * getMultitaskCourseError.
     */
    public void getMultitaskCourse(String courseId) {
        TmcService service = ServiceManager.getService(TmcService.class);
        Observable<TimeMicroCourse> timeMicroCourseInfo = service.findTmCourseByCourseId(courseId);
        // Assigning here replaces any earlier subscription reference, so only the latest request
        // is held.
        this.mSubscription = timeMicroCourseInfo.compose(RxJavaUtil.applySchedulers())
            .subscribe(new Observer<TimeMicroCourse>() {
                @Override
                public void onCompleted() {

                }

                @Override public void onError(Throwable e) {
                    mTaskMainPresenter.getMultitaskCourseError(ThrowableUtil
                        .throwableToAppErrorInfo(e));
                }

                @Override public void onNext(TimeMicroCourse timeMicroCourse) {
                    if (timeMicroCourse != null && ListUtil.isNotEmptyList(timeMicroCourse
                        .getCourseItems())) {
                        mTaskMainPresenter.getMultitaskCourseSuccess(timeMicroCourse);
                    } else {
                        mTaskMainPresenter.getMultitaskCourseFailed();
                    }
                }
            });
    }
}
