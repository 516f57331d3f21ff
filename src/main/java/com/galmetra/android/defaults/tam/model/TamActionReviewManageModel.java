/*
 * Sends a request through TamService to mark a published micro activity with an importance type,
 * and reports the outcome to the review presenter. The response passes through
 * RxJavaUtil.applySchedulers and reaches an Observer that turns any throwable into an AppErrorInfo
 * for markImportantFailed. Success is reported only from onNext, so a stream that completes
 * without emitting an item calls neither presenter method.
 */
package com.galmetra.android.defaults.tam.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.tam.api.TamService;
import com.galmetra.android.defaults.tam.presenter.TamActionReviewManagePresenter;

import rx.Observable;
import rx.Observer;

public class TamActionReviewManageModel extends BaseMVPModel {
    private TamActionReviewManagePresenter mTamActionReviewManagePresenter;

    public TamActionReviewManageModel(TamActionReviewManagePresenter mTamActionReviewManagePresenter) {
        this.mTamActionReviewManagePresenter = mTamActionReviewManagePresenter;
    }

    @Override
    protected void detachModel() {

    }

    public void markImportant(String actMatId, String importantType) {
        TamService tamService = ServiceManager.getService(TamService.class);
        Observable<Void> observable = tamService.markPublishedMicroActivityImportantType(actMatId, importantType);
        // Each call replaces mSubscription, so the model holds only the most recent request.
        mSubscription = observable
                .compose(RxJavaUtil.<Void>applySchedulers())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mTamActionReviewManagePresenter.markImportantFailed(appErrorInfo);
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        mTamActionReviewManagePresenter.markImportantSuccess();
                    }
                });
    }
}
