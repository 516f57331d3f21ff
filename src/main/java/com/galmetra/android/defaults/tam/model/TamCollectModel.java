/*
 * Removes a material from the user's collection by calling TamService.markMaterialCollected with
 * false, then reports success or an AppErrorInfo to the collect presenter. The subscription is
 * stored in the mSubscription inherited from BaseMVPModel. Failures go through the same
 * throwable-to-AppErrorInfo conversion as in the other TAM models.
 */
package com.galmetra.android.defaults.tam.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.tam.api.TamService;
import com.galmetra.android.defaults.tam.presenter.TamCollectPresenter;

import rx.Observable;
import rx.Observer;

public class TamCollectModel extends BaseMVPModel {
    private TamCollectPresenter mTamCollectPresenter;

    public TamCollectModel(TamCollectPresenter tamCollectPresenter) {
        this.mTamCollectPresenter = tamCollectPresenter;
    }

    @Override
    protected void detachModel() {

    }

    public void cancelCollect(final String materialId) {
        TamService tamService = ServiceManager.getService(TamService.class);
        // The false second argument is what makes this a cancel; the material id is passed on
        // unchanged.
        Observable<Void> observable = tamService.markMaterialCollected(materialId, false);
        mSubscription = observable
                .compose(RxJavaUtil.<Void>applySchedulers())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(throwable);
                        mTamCollectPresenter.cancelCollectFailed(appErrorInfo);
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        // Runs once per emitted item; completion is ignored, so
                        // cancelCollectSuccess depends on the service emitting a value.
                        mTamCollectPresenter.cancelCollectSuccess();
                    }
                });
    }
}
