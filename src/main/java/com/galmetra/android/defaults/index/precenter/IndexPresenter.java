/*
 * Presenter for the index screen that runs the update check. It delegates the request to
 * IndexModel, which calls back here. It then decides whether the view shows a forced update
 * dialog, an optional one, nothing, or an error message.
 */
package com.galmetra.android.defaults.index.precenter;

import android.content.Context;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.business.domain.AppVersion;
import com.galmetra.android.defaults.index.model.IndexModel;
import com.galmetra.android.defaults.index.view.IndexView;
import com.galmetra.android.defaults.me.util.VersionUtil;
import com.galmetra.android.mc.util.AppInfoUtil;

public class IndexPresenter extends BaseMVPPresenter<IndexView, IndexModel> {

    /**
     * initModel returns an IndexModel built with this presenter, so the model's success and
     * failure callbacks land back in this class.
     */
    public IndexPresenter(IndexView indexView) {
        attachView(indexView);
    }

    @Override
    protected IndexModel initModel() {
        return new IndexModel(this);
    }


    /**
     * 检测当前App的最新版本信息
     */
    public void getAppLatestVersionInfo(Context context) {
        mModel.getAppLatestVersionInfo(context);
    }

    /**
     * 检测当前App版本信息成功后
     *
     * @param appVersion 最新版本信息
     */
    public void getLatestVersionInfoSuccess(boolean isForceUpdate, AppVersion appVersion) {
        if (appVersion != null) {
            String currentVersion = AppInfoUtil.getVersionName(MainApplication.getInstance());
            // A dialog appears only when VersionUtil reports an update from the installed version
            // to the server's. Otherwise the force flag is ignored and nothing is shown.
            boolean isHasUpdate = VersionUtil.checkHasUpdate(currentVersion, appVersion.getVersion());
            if (isHasUpdate) {
                if (isForceUpdate) {
                    mView.showForceUpdateDialog(appVersion);
                } else {
                    mView.showUnforcedUpdateDialog(appVersion);
                }
            }
        }
    }

    /**
     * 检测当前App的最新版本信息失败后
     */
    public void getLatestVersionInfoFailed(AppErrorInfo appErrorInfo) {
        mView.showErrorMessage(appErrorInfo);
    }
}
