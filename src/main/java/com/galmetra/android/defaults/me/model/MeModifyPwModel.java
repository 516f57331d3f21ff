/*
 * Sends a password change for a user to the user-center service and reports the outcome to the
 * presenter. updatePwToServer fetches UcService from ServiceManager, applies the shared schedulers
 * and subscribes. A value turns into a success callback, and an error is converted to AppErrorInfo
 * and turned into a failure callback. The subscription is kept so that close() can cancel a
 * request that is still pending.
 */
package com.galmetra.android.defaults.me.model;

import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.me.presenter.MeModifyPwPresenter;
import com.galmetra.android.defaults.uc.api.UcService;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class MeModifyPwModel {

    private MeModifyPwPresenter mMeModifyPwPresenter;
    /**
     * Holds the subscription of the latest request only, so a second call overwrites it and
     * close() can cancel just that one.
     */
    private Subscription        mSubscription;

    public MeModifyPwModel(MeModifyPwPresenter meModifyPwPresenter) {
        this.mMeModifyPwPresenter = meModifyPwPresenter;
    }

    public void updatePwToServer(String userName, String newPw, String curPw) {
        UcService ucService = ServiceManager.getService(UcService.class);
        Observable<Void> observable = ucService.modifyUserPassword(userName, newPw, curPw);
        mSubscription = observable.compose(RxJavaUtil.applySchedulers()).subscribe(new Observer<Void>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                // Any throwable is converted to AppErrorInfo, so the presenter always gets
                // failures in one form.
                AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(throwable);
                mMeModifyPwPresenter.modifyPassWordFailed(appErrorInfo);
            }

            @Override
            public void onNext(Void aVoid) {
                // Success is reported only when an item arrives; completion on its own triggers no
                // presenter call.
                mMeModifyPwPresenter.modifyPassWordSuccess();
            }
        });
    }

    public void close() {
        // The guard lets close() run safely before any request and more than once.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
