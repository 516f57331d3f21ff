/*
 * Loads the app list for the app square and reports it to AppSquarePresenter. When the locally
 * stored list is non-empty, getMobileApps returns it immediately. Otherwise it requests the
 * Android list from SquareService, saves material info and the raw list locally, filters the list,
 * and delivers either the result or a converted error through the presenter's callbacks.
 */
package com.galmetra.android.defaults.square.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.mapper.MobileApp;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.square.api.SquareService;
import com.galmetra.android.defaults.square.presenter.AppSquarePresenter;
import com.galmetra.android.defaults.square.repository.MobileAppLocalDataSource;
import com.galmetra.android.defaults.square.util.MobileAppUtil;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;

/**
 * 应用广场页面的业务逻辑
 */
public class  AppSquareModel extends BaseMVPModel {

    private AppSquarePresenter mAppSquarePresenter;

    public AppSquareModel(AppSquarePresenter appSquarePresenter) {
        this.mAppSquarePresenter = appSquarePresenter;
    }

    @Override
    protected void detachModel() {
        super.detachModel();
    }

    /**
     * 获取应用，优先使用本地缓存
     */
    public void getMobileApps() {

        List<MobileApp> mobileAppList = MobileAppLocalDataSource.getMobileAppList();
        // A stored list is passed on directly without calling getFilterMobileApps, unlike the
        // network path below.
        if(ListUtil.isNotEmptyList(mobileAppList)) {
            mAppSquarePresenter.getMobileAppsSuccess(mobileAppList);
        }else {
            // The platform argument requests only the Android app list.
            Observable<List<MobileApp>> observable = ServiceManager.getService(SquareService.class).listMobileApp("ANDROID");
            // The subscription is kept in the inherited mSubscription field.
            mSubscription = observable.flatMap(new Func1<List<MobileApp>, Observable<List<MobileApp>>>() {
                @Override
                public Observable<List<MobileApp>> call(List<MobileApp> mobileAppList) {
                    //保存材料信息
                    MobileAppUtil.saveMaterialInfo(mobileAppList);
                    //保存本地数据
                    MobileAppLocalDataSource.saveMobileAppList(mobileAppList);
                    // The full list is saved before filtering, so the store keeps every app while
                    // only the filtered list reaches the presenter.
                    return Observable.just(MobileAppLocalDataSource.getFilterMobileApps(mobileAppList));
                }
            }).compose(RxJavaUtil.<List<MobileApp>>applySchedulers()).subscribe(new Observer<List<MobileApp>>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // A failure in the request or in the save steps inside flatMap arrives here
                    // and is converted to AppErrorInfo for the presenter.
                    AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                    mAppSquarePresenter.getMobileAppsFailed(errorInfo);
                }

                @Override
                public void onNext(List<MobileApp> mobileAppList) {
                    mAppSquarePresenter.getMobileAppsSuccess(mobileAppList);
                }
            });
        }
    }
}
