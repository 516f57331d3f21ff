/*
 * Asks the service whether a user in a corporation may create a live activity and passes the
 * answer to the presenter given at construction. The request is an Observable from
 * VHallLiveService, moved onto RxJavaUtil's schedulers. Success goes to
 * getCanCreateActivityInfoSuccess, and any error is converted to AppErrorInfo and sent to
 * getCanCreateActivityInfoFailed.
 */
package com.galmetra.android.defaults.live.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.live.api.VHallLiveService;
import com.galmetra.android.defaults.live.presenter.VHallLiveMainPresenter;

import rx.Observable;
import rx.Observer;

public class VHallLiveMainModel extends BaseMVPModel {

    private VHallLiveMainPresenter mVHallLiveMainPresenter;

    public VHallLiveMainModel(VHallLiveMainPresenter vHallLiveMainPresenter) {
        mVHallLiveMainPresenter = vHallLiveMainPresenter;
    }

    /**
     * Returns at once, and the result arrives later through the presenter callbacks; the
     * Subscription returned by subscribe is not stored.
     */
    public void canCreateActivity(String userId, String corpCode) {
        VHallLiveService vHallLiveService = ServiceManager.getService(VHallLiveService.class);
        Observable<Boolean> canCreateActivityInfoObservable = vHallLiveService.canCreateActivity(userId, corpCode);
        canCreateActivityInfoObservable
                .compose(RxJavaUtil.<Boolean>applySchedulers())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mVHallLiveMainPresenter.getCanCreateActivityInfoFailed(appErrorInfo);
                    }

                    @Override
                    public void onNext(Boolean canCreateActivity) {
                        // Passed on as the boxed Boolean the service emitted, without unboxing or
                        // checking it.
                        mVHallLiveMainPresenter.getCanCreateActivityInfoSuccess(canCreateActivity);

                    }
                });
    }

    @Override
    protected void detachModel() {
        super.detachModel();
    }
}
