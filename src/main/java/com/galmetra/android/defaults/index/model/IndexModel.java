/*
 * Fetches the latest app version record for the index screen and hands the outcome back to its
 * IndexPresenter. getAppLatestVersionInfo reads the installed version name and asks UcService for
 * the latest version under the app id and the platform string "Android". It applies the shared
 * schedulers from RxJavaUtil before subscribing. Errors are turned into AppErrorInfo for the
 * failure callback, and a non-null result goes to the success callback along with its
 * force-upgrade flag.
 */
package com.galmetra.android.defaults.index.model;

import android.content.Context;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.constants.AppConfigConstants;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.business.domain.AppVersion;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.index.precenter.IndexPresenter;
import com.galmetra.android.defaults.uc.api.UcService;
import com.galmetra.android.mc.util.AppInfoUtil;

import rx.Observable;
import rx.Observer;

public class IndexModel extends BaseMVPModel {
    /**
     * The presenter that receives both callbacks; only the constructor assigns it.
     */
    private IndexPresenter mIndexPresenter;

    public IndexModel(IndexPresenter indexPresenter) {
        mIndexPresenter = indexPresenter;
    }

    @Override
    protected void detachModel() {
        super.detachModel();
    }

    /**
     * 检测当前App的最新版本信息
     */
    public void getAppLatestVersionInfo(Context context) {
        final String currentVersion = AppInfoUtil.getVersionName(context);
        final UcService ucService = ServiceManager.getService(UcService.class);
        Observable<AppVersion> ucObservable = ucService.getLatestAppVersion(AppConfigConstants.APPID, "Android", currentVersion);
        // The subscription is kept in the inherited mSubscription field; calling this again
        // overwrites the reference to the earlier one.
        mSubscription = ucObservable.compose(RxJavaUtil.<AppVersion>applySchedulers())
                .subscribe(new Observer<AppVersion>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mIndexPresenter.getLatestVersionInfoFailed(appErrorInfo);
                    }

                    @Override
                    public void onNext(AppVersion appVersion) {
                        // A null emission is dropped, so neither presenter callback fires for it.
                        if (appVersion != null) {
                            mIndexPresenter.getLatestVersionInfoSuccess(appVersion.getForceUpgrade(), appVersion);
                        }
                    }
                });
    }

}
