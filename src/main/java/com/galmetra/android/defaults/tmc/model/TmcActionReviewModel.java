/*
 * Backs the course-review screen by running three remote calls through TmcService: removing a
 * selected course, loading the user's available points and unlocking a course item. Each method
 * looks the service up from ServiceManager, applies the shared schedulers from RxJavaUtil and
 * reports to the presenter through a success callback and a failure callback. A thrown error is
 * converted with ThrowableUtil. A response that arrives but cannot be used is turned into an
 * AppErrorInfo whose cause is a string resource. No Subscription is kept, and detachModel does
 * nothing.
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
import com.galmetra.android.defaults.tmc.presenter.TmcActionReviewPresenter;
import com.galmetra.android.mc.character.StringUtils;

import rx.Observable;
import rx.Observer;

/**
 * <p>
 * <p>
 * 查看微课程任务model实现
 * </p>
 */
public class TmcActionReviewModel extends BaseMVPModel {

    /**
     * These are the unlock outcomes the service sends back as plain strings. onNext compares the
     * response to name() with case-sensitive equals, so these spellings must match the service's
     * exactly.
     */
    private enum UnlockResult {
        SUCCESS, FAILURE, NO_NEED
    }

    private TmcActionReviewPresenter mTmcActionReviewPresenter;

    public TmcActionReviewModel(TmcActionReviewPresenter tmcActionReviewPresenter) {
        mTmcActionReviewPresenter = tmcActionReviewPresenter;
    }

    @Override
    protected void detachModel() {
        //暂无操作
    }

    /**
     * description:(取消用户选择的微课程). <br>
     */
    public void removeSelectMicroCourse(String courseId) {
        TmcService tmcService = ServiceManager.getService(TmcService.class);
        Observable<Boolean> observable = tmcService.removeSelectedCourse(courseId);
        observable.compose(RxJavaUtil.<Boolean>applySchedulers()).subscribe(new Observer<Boolean>() {
            @Override
            public void onCompleted() {
                //do nothing
            }

            @Override
            public void onError(Throwable e) {
                AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                mTmcActionReviewPresenter.removeSelectMicroCourseFailed(appErrorInfo);
            }

            @Override
            public void onNext(Boolean value) {
                // A null response and false are both treated as a failed removal and reported with
                // the delete-failed message. Only true reaches removeSelectMicroCourseSuccess.
                if (value == null || !value) {
                    AppErrorInfo appErrorInfo = new AppErrorInfo();
                    appErrorInfo.setCause(ResourcesUtils.getString(R.string.tmc_delete_course_failed));
                    mTmcActionReviewPresenter.removeSelectMicroCourseFailed(appErrorInfo);
                    return;
                }
                mTmcActionReviewPresenter.removeSelectMicroCourseSuccess();
            }
        });
    }

    /**
     * description:(获取用户可用积分). <br>
     */
    public void getUserAvailableScore() {
        TmcService tmcService = ServiceManager.getService(TmcService.class);
        Observable<Double> observable = tmcService.loadUserCurrentIntegral();
        observable.compose(RxJavaUtil.<Double>applySchedulers()).subscribe(new Observer<Double>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                mTmcActionReviewPresenter.getUserAvailableScoreFailed(appErrorInfo);
            }

            @Override
            public void onNext(Double value) {
                // Only null counts as missing here. A balance of 0.0 goes to the success callback
                // like any other value.
                if (null != value) {
                    mTmcActionReviewPresenter.getUserAvailableScoreSuccess(value);
                } else {
                    AppErrorInfo appErrorInfo = new AppErrorInfo();
                    appErrorInfo.setCause(ResourcesUtils.getString(R.string.tmc_unlock_get_availabe_score_null));
                    mTmcActionReviewPresenter.getUserAvailableScoreFailed(appErrorInfo);
                }
            }
        });
    }

    /**
     * description:解锁微课程条目. <br>
     */
    public void unlockCourseItem(String courseId, Double unlockCredit, String tskItemItemId) {
        TmcService tmcService = ServiceManager.getService(TmcService.class);
        // unlockCredit and tskItemItemId are passed to the service unchanged, and nothing here
        // checks them.
        Observable<String> observable = tmcService.unlockCourseItem(courseId, unlockCredit, tskItemItemId);
        observable.compose(RxJavaUtil.<String>applySchedulers()).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                mTmcActionReviewPresenter.unlockCourseItemFailed(appErrorInfo);
            }

            @Override
            public void onNext(String value) {
                // "SUCCESS" calls unlockCourseItemSuccess with the success message, and "FAILURE"
                // calls unlockCourseItemFailed with tmc_unlock_failure. "NO_NEED" is also reported
                // through unlockCourseItemSuccess, with the no-need message, so the presenter
                // handles it like a completed unlock. Any other non-empty string, such as
                // "success" in lower case, matches none of the branches, and no callback is made.
                if (StringUtils.isNotEmpty(value)) {
                    if (UnlockResult.SUCCESS.name().equals(value)) {
                        mTmcActionReviewPresenter.unlockCourseItemSuccess(ResourcesUtils.getString(R.string.tmc_unlock_success));
                    } else if (UnlockResult.FAILURE.name().equals(value)) {
                        AppErrorInfo appErrorInfo = new AppErrorInfo();
                        appErrorInfo.setCause(ResourcesUtils.getString(R.string.tmc_unlock_failure));
                        mTmcActionReviewPresenter.unlockCourseItemFailed(appErrorInfo);
                    } else if (UnlockResult.NO_NEED.name().equals(value)) {
                        mTmcActionReviewPresenter.unlockCourseItemSuccess(ResourcesUtils.getString(R.string.tmc_unlock_no_need));
                    }
                } else {
                    // A value that StringUtils reports as empty gets its own message,
                    // tmc_unlock_failed. This is a different resource from the tmc_unlock_failure
                    // used when the service explicitly answers FAILURE.
                    AppErrorInfo appErrorInfo = new AppErrorInfo();
                    appErrorInfo.setCause(ResourcesUtils.getString(R.string.tmc_unlock_failed));
                    mTmcActionReviewPresenter.unlockCourseItemFailed(appErrorInfo);
                }
            }
        });
    }

}
