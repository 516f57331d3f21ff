/*
 * Callback contract for an action-management screen: show or hide progress, report an
 * AppErrorInfo, or display three user-related strings.
 */
package com.galmetra.android.defaults.tam.view;

import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;

public interface TamActionManageView {

    void showProgress();

    void hideProgress();

    void showErrorMessage(AppErrorInfo appErrorInfo);

    void showUserInfo(String applyUsers, String startUser, String scoreUsersSet);
}
