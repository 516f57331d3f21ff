/*
 * Fetches the ids of users who attended an activity and passes either the list or an AppErrorInfo
 * built from the failure to the alumni presenter. The request is started by
 * getUserIdListByActivityId. Its Subscription is kept in mSubscription so that detachModel can
 * cancel it when the presenter goes away.
 */
package com.galmetra.android.defaults.tam.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.tam.api.TamService;
import com.galmetra.android.defaults.tam.presenter.TamAlumniPresenter;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class TamAlumniModel extends BaseMVPModel {
    private TamAlumniPresenter mTamAlumniPresenter;

    public TamAlumniModel(TamAlumniPresenter presenter) {
        mTamAlumniPresenter = presenter;
    }


    public void getUserIdListByActivityId(String activityId) {
        TamService service = ServiceManager.getService(TamService.class);

        Observable<List<String>> observable = service.listAttendUserIdByActivtityId(activityId);

        // A second call overwrites mSubscription, so detachModel cancels only the latest request.
        mSubscription = observable.compose(RxJavaUtil.<List<String>>applySchedulers())
                .subscribe(new Subscriber<List<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mTamAlumniPresenter
                                .getUserIdListByActivityIdFailed(ThrowableUtil.throwableToAppErrorInfo(throwable));
                    }

                    @Override
                    public void onNext(List<String> strings) {
                        mTamAlumniPresenter.getUserIdListByActivityIdSuccess(strings);
                    }
                });
    }

    @Override
    protected void detachModel() {
        // Skips the null case, where no request was ever made, and a subscription that has already
        // finished or been cancelled; after unsubscribe, neither presenter callback fires.
        if (null != mSubscription && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
