/*
 * Backs the contact detail screen with four independent requests: a user profile with statistics
 * from UcService, and gag status, gag and cancel-gag calls on RyService keyed by user id and
 * organisation id. Each request keeps its own Subscription field, so a status check and a gag
 * action can run at the same time without overwriting each other. Gag and cancel-gag share
 * doGagOrCancelFailed and doGagOrCancelSuccess, told apart by a true or false argument.
 */
package com.galmetra.android.defaults.tam.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.ry.api.RyService;
import com.galmetra.android.defaults.tam.presenter.TamContactInfoDetailPresenter;
import com.galmetra.android.defaults.uc.api.UcService;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;

public class TamContactInfoDetailModel extends BaseMVPModel {
    private TamContactInfoDetailPresenter mTamContactInfoDetailPresenter;

    /**
     * Kept apart from mSubscription so a status query does not replace the profile request held
     * there.
     */
    private Subscription mGagStatusSubscription;
    /**
     * Holds the latest gag request; detachModel does not touch it, so a gag already sent still
     * reports to the presenter after detach.
     */
    private Subscription mGagSubscription;
    /**
     * Holds the latest cancel-gag request and, like the gag handle, is left alone by detachModel.
     */
    private Subscription mCancelGagSubscription;

    public TamContactInfoDetailModel(TamContactInfoDetailPresenter presenter) {
        mTamContactInfoDetailPresenter = presenter;
    }

    public void getUserWithStatisticsByUserId(String userId) {
        UcService service = ServiceManager.getService(UcService.class);

        Observable<UserInfo> observable = service.getUserWithStatistics(userId);

        // The profile request uses the inherited mSubscription; a repeated call replaces it, and
        // only the newest one can be cancelled in detachModel.
        mSubscription = observable.compose(RxJavaUtil.<UserInfo>applySchedulers())
                .subscribe(new Subscriber<UserInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mTamContactInfoDetailPresenter.getUserWithStatisticsByUserIdFailed(ThrowableUtil
                                .throwableToAppErrorInfo(throwable));
                    }

                    @Override
                    public void onNext(UserInfo userInfo) {
                        mTamContactInfoDetailPresenter.getUserWithStatisticsByUserIdSuccess(userInfo);
                    }
                });
    }

    public void getIsUserGaged(String userId, String orgId) {
        RyService ryService = ServiceManager.getService(RyService.class);

        Observable<Boolean> observable = ryService.isUserBeGaged(userId, orgId);

        mGagStatusSubscription = observable.compose(RxJavaUtil.<Boolean>applySchedulers())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(throwable);
                        mTamContactInfoDetailPresenter.loadUserShieldStatusFailed(appErrorInfo);
                    }

                    @Override
                    public void onNext(Boolean result) {
                        // The service's Boolean is forwarded unchanged as the shield status.
                        mTamContactInfoDetailPresenter.loadUserShieldStatusSuccess(result);
                    }
                });
    }

    public void cancelGagUser(String userId, String orgId) {
        RyService ryService = ServiceManager.getService(RyService.class);

        Observable<Void> observable = ryService.unGagUser(userId, orgId);

        mCancelGagSubscription = observable.compose(RxJavaUtil.<Void>applySchedulers())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(throwable);
                        mTamContactInfoDetailPresenter.doGagOrCancelFailed(appErrorInfo);
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        // false tells the shared success callback that the user is no longer
                        // gagged.
                        mTamContactInfoDetailPresenter.doGagOrCancelSuccess(false);
                    }
                });
    }

    public void gagUser(String userId, String orgId) {
        RyService ryService = ServiceManager.getService(RyService.class);

        // The limit is the same fixed string on every call and is not taken from the caller.
        Observable<Void> observable = ryService.gagUser(userId, orgId, "43200"); //设置禁言时限

        mGagSubscription = observable.compose(RxJavaUtil.<Void>applySchedulers())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(throwable);
                        mTamContactInfoDetailPresenter.doGagOrCancelFailed(appErrorInfo);
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        // true marks this success as a gag, matching the false sent by
                        // cancelGagUser.
                        mTamContactInfoDetailPresenter.doGagOrCancelSuccess(true);
                    }
                });
    }


    @Override
    protected void detachModel() {
        // A null field means that request was never started; an unsubscribed one has already
        // finished or been cancelled.
        if (null != mSubscription && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        if (null != mGagStatusSubscription && !mGagStatusSubscription.isUnsubscribed()) {
            mGagStatusSubscription.unsubscribe();
        }
    }
}
