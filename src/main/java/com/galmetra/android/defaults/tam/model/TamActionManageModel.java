/*
 * Resolves the current user for the action-management screen and hands the name, face URL and
 * organisation to the presenter, synchronously and with no network request. The in-memory user
 * held by MainApplication is tried first, then the last login user from LoginLocalDataSource. When
 * neither exists, the presenter gets a failure whose cause is a localised string resource.
 */
package com.galmetra.android.defaults.tam.model;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.tam.presenter.TamActionManagePresenter;
import com.galmetra.android.defaults.uc.repository.LoginLocalDataSource;

public class TamActionManageModel {
    private TamActionManagePresenter mManagePresenter;

    public TamActionManageModel(TamActionManagePresenter managePresenter) {
        this.mManagePresenter = managePresenter;
    }

    public void getUserInfo() {
        UserInfo userInfo = MainApplication.getUserInfo();
        if (userInfo == null) {
            userInfo = LoginLocalDataSource.getLastLoginUser();
            if (userInfo == null) {
                AppErrorInfo appErrorInfo = new AppErrorInfo();
                appErrorInfo.setCause(ResourcesUtils.getString(R.string.uc_get_user_info_failed));
                this.mManagePresenter.getUserInfoFailed(appErrorInfo);
            } else {
                this.mManagePresenter.getUserInfoSuccess(userInfo.getUserName(), userInfo.getFaceUrl(),
                        userInfo.getOrganizeName());
                // Caches the locally loaded user so the next call is served from memory; this runs
                // only after the presenter has already been notified.
                MainApplication.setUserInfo(userInfo);
            }
        } else {
            this.mManagePresenter.getUserInfoSuccess(userInfo.getUserName(), userInfo.getFaceUrl(),
                    userInfo.getOrganizeName());
        }
    }
}
