/*
 * Backs the settings screen with three jobs: checking for a newer app version, wiping the image
 * disk cache, and starting an update download. The version check goes through UcService on the
 * shared schedulers, compares the result with the current version, and reports to
 * MeSettingPresenter. Cache clearing runs on its own thread and deletes the cache directory
 * recursively. Only the version request is kept in mSubscription, so close() cancels that request
 * but not a cache wipe already in progress.
 */
package com.galmetra.android.defaults.me.model;

import android.app.Activity;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.constants.AppConfigConstants;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.business.domain.AppVersion;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.AppPathUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.me.presenter.MeSettingPresenter;
import com.galmetra.android.defaults.me.util.VersionUtil;
import com.galmetra.android.defaults.uc.api.UcService;

import java.io.File;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class MeSettingModel {

    private MeSettingPresenter mMeSettingPresenter;
    /**
     * Set only by getLatestVersionInfo; the cache thread and the download are never tracked here.
     */
    private Subscription       mSubscription;

    public MeSettingModel(MeSettingPresenter presenter) {
        this.mMeSettingPresenter = presenter;
    }

    //获取最新版本信息
    public void getLatestVersionInfo(final String curVersion) {
        UcService ucService = ServiceManager.getService(UcService.class);
        // The request always carries the fixed app id and the platform string "Android" along with
        // the caller's version.
        Observable<AppVersion> observable = ucService.getLatestAppVersion(AppConfigConstants.APPID, "Android", curVersion);
        mSubscription = observable.compose(RxJavaUtil.applySchedulers()).subscribe(new Observer<AppVersion>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(throwable);
                mMeSettingPresenter.getLatestVersionInfoFailed(appErrorInfo);
            }

            @Override
            public void onNext(AppVersion appInfo) {
                // A null version is reported as a failure with a localized message, so the
                // presenter never receives a null AppVersion on success.
                if (appInfo != null) {
                    // The flag comes from VersionUtil comparing curVersion with the server's
                    // version string, and the AppVersion is passed on too so the presenter has the
                    // update details.
                    boolean hasNewVersion = VersionUtil.checkHasUpdate(curVersion, appInfo.getVersion());
                    mMeSettingPresenter.getLatestVersionInfoSuccess(hasNewVersion, appInfo);
                } else {
                    AppErrorInfo appErrorInfo = new AppErrorInfo();
                    appErrorInfo.setCause(ResourcesUtils.getString(R.string.app_get_latest_version_info_empty));
                    mMeSettingPresenter.getLatestVersionInfoFailed(appErrorInfo);
                }
            }
        });
    }

    //清除图片缓存目录
    public void clearCache() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This runs on a plain worker thread, so clearCacheSuccess below is also called
                // off the main thread.
                File cacheDir = AppPathUtil.getImageDiskCacheDir(MainApplication.getInstance());
                deleteFile(cacheDir);
                mMeSettingPresenter.clearCacheSuccess();
            }
        }).start();
    }

    //递归删除文件或目录
    private void deleteFile(File file) {
        // A missing cache directory leaves nothing to delete and simply returns.
        if (file == null) {
            return;
        }
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            // listFiles yields null when the directory cannot be listed; in that case, or when it
            // is empty, the directory is deleted directly.
            if (childFiles == null || childFiles.length == 0) {
                file.delete();
                return;
            }
            // Children go first because File.delete removes only empty directories, so for
            // cache/a.jpg the file is removed and then cache itself.
            for (File childFile : childFiles) {
                deleteFile(childFile);
            }
            // The directory itself is deleted last, so clearing removes the cache root as well as
            // its contents.
            file.delete();
        }
    }

    //更新应用程序
    public void updateApplication(Activity currentActivity, String url) {
        // The download is handed straight to ActivityUtils with the given activity and url.
        ActivityUtils.downloadFile(currentActivity, url);
    }

    public void close() {
        // Same guard as the password model, so calling close() with no request or a finished one
        // does nothing.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
