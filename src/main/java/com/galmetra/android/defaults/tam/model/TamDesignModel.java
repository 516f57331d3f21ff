/*
 * Loads an activity's design stages and publishes a micro activity, reporting each outcome to the
 * design presenter. Unlike the BaseMVPModel subclasses, it keeps its own two Subscription fields,
 * one per operation, and the owner must call close to cancel whichever is still running. An empty
 * stage list is reported as a failure, so getDesignListSuccess always receives a list that passed
 * ListUtil.isNotEmptyList.
 */
package com.galmetra.android.defaults.tam.model;

import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.tam.api.TamService;
import com.galmetra.android.defaults.tam.domain.ActStage;
import com.galmetra.android.defaults.tam.domain.MaterialInfo;
import com.galmetra.android.defaults.tam.presenter.TamDesignPresenter;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class TamDesignModel {
    private TamDesignPresenter mTamDesignPresenter;

    /**
     * Holds the latest getDesignList request; a new call overwrites it.
     */
    private Subscription mGetSubscription;
    /**
     * Holds the latest publishAct request, kept apart from mGetSubscription so that reloading the
     * list does not lose the handle on a pending publish.
     */
    private Subscription mPublishSubscription;

    public TamDesignModel(TamDesignPresenter tamDesignPresenter) {
        this.mTamDesignPresenter = tamDesignPresenter;
    }

    public void getDesignList(String activityId) {
        TamService service = ServiceManager.getService(TamService.class);

        Observable<List<ActStage>> observable = service.loadActMatRelByActivityId(activityId);

        mGetSubscription = observable.compose(RxJavaUtil.<List<ActStage>>applySchedulers())
                .subscribe(new Observer<List<ActStage>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mTamDesignPresenter.getDesignListFailed(appErrorInfo);
                    }

                    @Override
                    public void onNext(List<ActStage> actStages) {
                        // A list rejected by ListUtil.isNotEmptyList becomes a failure with a
                        // fixed cause text, so the presenter handles an empty design the same way
                        // as a request error.
                        if (ListUtil.isNotEmptyList(actStages)) {
                            mTamDesignPresenter.getDesignListSuccess(actStages);
                        } else {
                            AppErrorInfo appErrorInfo = new AppErrorInfo();
                            appErrorInfo.setCause("活动设计列表为空");
                            mTamDesignPresenter.getDesignListFailed(appErrorInfo);
                        }
                    }
                });
    }

    /**
     * actMatId and materialInfo are final so the observer can hand them back unchanged; only
     * actMatId is sent to the service, and materialInfo just travels on to publishActSuccess.
     */
    public void publishAct(final String actMatId, final MaterialInfo materialInfo) {
        TamService service = ServiceManager.getService(TamService.class);

        Observable<Void> observable = service.publishMicroActivity(actMatId);

        mPublishSubscription = observable.compose(RxJavaUtil.<Void>applySchedulers())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mTamDesignPresenter.publishActFailed(appErrorInfo);
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        mTamDesignPresenter.publishActSuccess(actMatId, materialInfo);
                    }
                });
    }

    /**
     * Can be called repeatedly or before any request, since null handles and already unsubscribed
     * handles are skipped.
     */
    public void close() {
        if (null != mGetSubscription && !mGetSubscription.isUnsubscribed()) {
            mGetSubscription.unsubscribe();
        }
        if (null != mPublishSubscription && !mPublishSubscription.isUnsubscribed()) {
            mPublishSubscription.unsubscribe();
        }
    }
}
