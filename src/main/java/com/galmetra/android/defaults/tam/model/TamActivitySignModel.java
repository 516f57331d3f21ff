/*
 * Fetches an activity's current sign-in record and runs the sign-in flow, reporting each outcome
 * back to the presenter. getCurrentValidSignInfo loads the record. When photos are enabled it asks
 * for the picture transfer type through getTmsActivityPicTransferType; otherwise it tells the
 * presenter to sign directly. directSign saves a sign result with no picture and clears the shared
 * popup flag when the save succeeds. Every network call goes through RxJavaUtil.applySchedulers,
 * and detachModel unsubscribes the two stored subscriptions.
 */
package com.galmetra.android.defaults.tam.model;

import android.util.Log;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.eim.util.EimPopupActUtil;
import com.galmetra.android.defaults.tam.api.TamService;
import com.galmetra.android.defaults.tam.domain.LaunchSignInfo;
import com.galmetra.android.defaults.tam.domain.UserSignInfo;
import com.galmetra.android.defaults.tam.presenter.TamActivitySignPresenter;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class TamActivitySignModel extends BaseMVPModel {
    /**
     * Receives every success and failure callback from this model; it is set once in the
     * constructor.
     */
    private TamActivitySignPresenter mTamActivitySignPresenter;
    /**
     * Records the sign id passed to the latest transfer-type request.
     */
    private String sign_id;
    /**
     * Kept apart from the inherited mSubscription so that detachModel can cancel an in-flight save
     * as well as the record fetch.
     */
    private Subscription mUserSignInfoSubscription;

    public TamActivitySignModel(TamActivitySignPresenter tamActivitySignPresenter) {
        this.mTamActivitySignPresenter = tamActivitySignPresenter;
    }

    /**
     * A non-null record with enablePic true leads to the transfer-type lookup. Any other non-null
     * record leads to presenter.directSign. A null record leads to getEmptySignInfo.
     */
    public void getCurrentValidSignInfo(final String activityId) {
        TamService service = ServiceManager.getService(TamService.class);

        Observable<LaunchSignInfo> observable = service.getCurrentValidSignInfo(activityId);

        mSubscription = observable.compose(RxJavaUtil.<LaunchSignInfo>applySchedulers())
                .subscribe(new Observer<LaunchSignInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mTamActivitySignPresenter
                                .getCurrentValidSignInfoFailed(ThrowableUtil.throwableToAppErrorInfo(throwable));
                    }

                    @Override
                    public void onNext(final LaunchSignInfo signInfo) {
                        if (signInfo != null) {
                            Boolean enablePic = signInfo.getEnablePic();
                            // enablePic is a boxed Boolean, so the null check avoids an unboxing
                            // NullPointerException; null is treated as false.
                            if (enablePic != null && enablePic) {
                                getTmsActivityPicTransferType(activityId, signInfo.getSignId(), MainApplication.getCurrentUserId(), signInfo);

                            } else {
                                mTamActivitySignPresenter.directSign(signInfo);
                            }
                        } else {
                            mTamActivitySignPresenter.getEmptySignInfo();
                        }

                    }
                });
    }

    /**
     * Failures are reported through the same getCurrentValidSignInfoFailed callback as the record
     * fetch, so the presenter sees one error path for both steps.
     */
    public void getTmsActivityPicTransferType(final String activityId, final String signId, final String userId, final LaunchSignInfo signInfo) {
        sign_id = signId;
        TamService service = ServiceManager.getService(TamService.class);

        Observable<String> observable = service.getTmsActivityPicTransferType(activityId, signId, userId);
        observable.compose(RxJavaUtil.<String>applySchedulers())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mTamActivitySignPresenter
                                .getCurrentValidSignInfoFailed(ThrowableUtil.throwableToAppErrorInfo(e));
                    }

                    @Override
                    public void onNext(String s) {
                        Log.e("------->>>>>", s);
                        // NORMAL and TO_TRANSFER both lead to the photo sign step, and TRANSFER_RE
                        // leads to the transfer step. Any other value produces no presenter call
                        // at all.
                        if ("NORMAL".equals(s) || "TO_TRANSFER".equals(s)) {
                            mTamActivitySignPresenter.getPhotographSignInfo(signInfo);
                        } else if ("TRANSFER_RE".equals(s)) {
                            mTamActivitySignPresenter.goTransfer(signInfo);
                        }

                    }
                });

    }

    /**
     * Builds the save request from the launch record plus the current user id. The picture file id
     * is set to null explicitly because this path signs without a photo.
     */
    public void directSign(final LaunchSignInfo launchSignInfo) {
        TamService service = ServiceManager.getService(TamService.class);

        final UserSignInfo userSignInfo = new UserSignInfo();
        userSignInfo.setSignId(launchSignInfo.getSignId());
        userSignInfo.setUserId(MainApplication.getCurrentUserId());
        userSignInfo.setActivityId(launchSignInfo.getActivityId());
        userSignInfo.setPicStorefileid(null);
        Observable<UserSignInfo> userSignInfoObservable = service.saveSignResultV2(userSignInfo);

        mUserSignInfoSubscription = userSignInfoObservable.compose(RxJavaUtil.<UserSignInfo>applySchedulers())
                .subscribe(new Observer<UserSignInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The presenter also receives the built request only when the converted
                        // error's cause text equals this exact server message. Every other error
                        // gets the plain failure callback.
                        if ("您还不是该活动的成员，确认要申请参加吗？".equals(ThrowableUtil.throwableToAppErrorInfo(e).getCause().toString())) {
                            mTamActivitySignPresenter.signFailed(ThrowableUtil.throwableToAppErrorInfo(e), userSignInfo);
                        } else {
                            mTamActivitySignPresenter.signFailed(ThrowableUtil.throwableToAppErrorInfo(e));
                        }
                    }

                    @Override
                    public void onNext(UserSignInfo userSignInfo) {
                        //标记为签到过了
                        EimPopupActUtil.hasValidSign = false;
                        // Passes both the saved result and the original launch record, so the
                        // presenter has the activity details alongside the server reply.
                        mTamActivitySignPresenter.signSuccess(userSignInfo, launchSignInfo);
                    }
                });
    }

    @Override
    protected void detachModel() {
        // Each subscription is unsubscribed only if it exists and is still active. Calling this
        // before any request, or calling it twice, therefore does nothing further.
        if (null != mSubscription && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        if (null != mUserSignInfoSubscription && !mUserSignInfoSubscription.isUnsubscribed()) {
            mUserSignInfoSubscription.unsubscribe();
        }
    }
}
