/*
 * Fetches the discover screen's data from DiscoverService and hands each result to the
 * DiscoverMainPresenter given at construction. Both fetch methods follow the same path: get the
 * service, compose the Observable with RxJavaUtil.applySchedulers, subscribe, then forward results
 * to the presenter. Errors are forwarded only for the activity list. Each call stores its
 * subscription in the inherited mSubscription, replacing whatever the previous call stored there.
 */
package com.galmetra.android.defaults.dis.model;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.dis.api.DiscoverService;
import com.galmetra.android.defaults.dis.domain.WorkmateCircle;
import com.galmetra.android.defaults.dis.presenter.DiscoverMainPresenter;
import com.galmetra.android.defaults.tam.domain.ActInfo;

import java.util.List;

import rx.Observable;
import rx.Observer;

public class DiscoverMainModel extends BaseMVPModel {

    /**
     * Receives every success and failure callback; it is set once in the constructor and never
     * replaced.
     */
    private DiscoverMainPresenter mDiscoverMainPresenter;

    public DiscoverMainModel(DiscoverMainPresenter discoverMainPresenter) {
        this.mDiscoverMainPresenter = discoverMainPresenter;
    };

    protected void detachModel(){
        super.detachModel();
    }
    
    /**
     * @description: 获取运营位列表信息
     */
    public void getOperationalActList() {
        DiscoverService discoverService = ServiceManager.getService(DiscoverService.class);
        Observable<List<ActInfo>> observable = discoverService.listOperationalActivityInfo();
        // Overwrites mSubscription, so after two calls only the later subscription is held here.
        mSubscription = observable.compose(RxJavaUtil.<List<ActInfo>>applySchedulers())
                .subscribe(new Observer<List<ActInfo>>() {
                    public void onCompleted() {
                    };

                    public void onError(Throwable e) {
                        // Errors are converted to AppErrorInfo first, so the presenter never gets
                        // the raw Throwable.
                        AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mDiscoverMainPresenter.getOperationalActListFailed(appErrorInfo);
                    };

                    public void onNext(List<ActInfo> response) {
                        mDiscoverMainPresenter.getOperationalActListSuccess(response);
                    };
                });

    }
    
    public void getUnReadCountAndLastFace() {
        DiscoverService discoverService = ServiceManager.getService(DiscoverService.class);
        // The request is scoped to the signed-in user id from MainApplication, and only successful
        // results reach the presenter.
        Observable<WorkmateCircle> observable = discoverService.getUnReadCountAndLastFace(MainApplication.getCurrentUserId());
        mSubscription = observable.compose(RxJavaUtil.<WorkmateCircle>applySchedulers())
                .subscribe(new Observer<WorkmateCircle>() {
                    public void onCompleted() {
                    };

                    public void onError(Throwable e) {
                        // 获取失败时不做处理
                    };

                    public void onNext(WorkmateCircle response) {
                        mDiscoverMainPresenter.getWorkmateCircleSuccess(response);
                    };
                });

    }
}
