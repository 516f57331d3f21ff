/*
 * Reads and submits a user's evaluation of a micro course through TmcService. getUserIsEvaluated
 * loads the current UserPraiseRecord for a course and hands it to the presenter. evaluateCourse
 * sends a record and, once the service accepts it, bumps the matching count on that same record
 * object before passing it to evaluateCourseSuccess.
 */
package com.galmetra.android.defaults.tmc.model;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.tmc.api.TmcService;
import com.galmetra.android.defaults.tmc.domain.UserPraiseRecord;
import com.galmetra.android.defaults.tmc.presenter.TmcEvaluatePresenter;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

/**
 * <p>
 * <p>
 * 微课程评价model实现
 * </p>
 */
public class TmcEvaluateModel extends BaseMVPModel {

    private TmcEvaluatePresenter mTmcEvaluatePresenter;
    private Subscription mEvaluateSubscription;
    public TmcEvaluateModel(TmcEvaluatePresenter tmcEvaluatePresenter) {
        mTmcEvaluatePresenter = tmcEvaluatePresenter;
    }


    public void getUserIsEvaluated(String courseId) {
        TmcService tmcService = ServiceManager.getService(TmcService.class);
        Observable<UserPraiseRecord> observable = tmcService.findPraiseCountAndPraiseStatus(courseId);
        observable.compose(RxJavaUtil.<UserPraiseRecord>applySchedulers()).subscribe(new Observer<UserPraiseRecord>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                mTmcEvaluatePresenter.getUserIsEvaluatedFailed(appErrorInfo);
            }

            @Override
            public void onNext(UserPraiseRecord userPraiseRecord) {
                // A null record becomes a failure with the evaluate-data-failed message, so
                // getUserIsEvaluatedSuccess only receives a non-null record.
                if (null != userPraiseRecord) {
                    mTmcEvaluatePresenter.getUserIsEvaluatedSuccess(userPraiseRecord);
                } else {
                    AppErrorInfo appErrorInfo = new AppErrorInfo();
                    appErrorInfo.setCause(ResourcesUtils.getString(R.string.tmc_course_evaluate_get_data_failed));
                    mTmcEvaluatePresenter.getUserIsEvaluatedFailed(appErrorInfo);
                }
            }
        });
    }

    /**
     * description:评价微课程. <br>
     */
    public void evaluateCourse(final UserPraiseRecord userPraiseRecord) {
        TmcService tmcService = ServiceManager.getService(TmcService.class);
        Observable<Void> observable = tmcService.courseEvaluate(userPraiseRecord);
        // A failed submission goes to onError and leaves the record's counts untouched, because
        // counts are adjusted only in onNext.
        mEvaluateSubscription = observable.compose(RxJavaUtil.<Void>applySchedulers()).subscribe(new Observer<Void>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(throwable);
                mTmcEvaluatePresenter.evaluateCourseFailed(appErrorInfo);
            }

            @Override
            public void onNext(Void aVoid) {
                // The counts are changed on the caller's own object, so the caller's reference
                // sees them too. The status check is null-safe. "USEFUL" adds one to praiseCount,
                // and any other status, including null, adds one to unPraiseCount. For example, a
                // record with praiseCount 4 and status USEFUL is passed on with praiseCount 5.
                String status = userPraiseRecord.getStatus();
                if ("USEFUL".equals(status)) {
                    userPraiseRecord.setPraiseCount(userPraiseRecord.getPraiseCount()+1);
                } else {
                    userPraiseRecord.setUnPraiseCount(userPraiseRecord.getUnPraiseCount()+1);
                }
                mTmcEvaluatePresenter.evaluateCourseSuccess(userPraiseRecord);
            }
        });
    }
}
