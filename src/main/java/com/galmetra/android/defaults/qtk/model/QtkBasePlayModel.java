/*
 * Checks whether an album or track is already a favorite and reports a boolean, or an AppErrorInfo
 * on failure, to the play presenter. Requests go through QtkService and
 * RxJavaUtil.applySchedulers. The resulting subscription is kept in the inherited mSubscription
 * field, which detachModel in the base class can act on.
 */
package com.galmetra.android.defaults.qtk.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.qtk.api.QtkService;
import com.galmetra.android.defaults.qtk.presenter.QtkBasePlayPresenter;

import rx.Observable;
import rx.Observer;

public class QtkBasePlayModel extends BaseMVPModel {

    private QtkBasePlayPresenter mQtkBasePlayPresenter;

    public QtkBasePlayModel(QtkBasePlayPresenter qtkBasePlayPresenter) {
        this.mQtkBasePlayPresenter = qtkBasePlayPresenter;
    }

    //判断专辑或音频是否已被添加到“我喜欢的“
    public void checkIsExistByReferId(final String referId) {
        QtkService qtkService = ServiceManager.getService(QtkService.class);
        Observable<Boolean> observable = qtkService.checkIsExistByReferId(referId);
        // Storing the subscription replaces any earlier one, so only the latest check is tracked.
        mSubscription = observable.compose(RxJavaUtil.<Boolean>applySchedulers())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mQtkBasePlayPresenter.checkIsExistByReferIdFailed(
                                ThrowableUtil.throwableToAppErrorInfo(e));
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // A null reply is reported as false, not as an error.
                        if (aBoolean != null) {
                            mQtkBasePlayPresenter.checkIsExistByReferIdSuccess(aBoolean);
                        } else {
                            mQtkBasePlayPresenter.checkIsExistByReferIdSuccess(false);
                        }
                    }
                });
    }

    @Override
    protected void detachModel() {
        super.detachModel();
    }

}
