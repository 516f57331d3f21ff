/*
 * Callback contract for a user score screen: show or hide progress, report an AppErrorInfo, and
 * display one UserScoreInfo.
 */
package com.galmetra.android.defaults.tam.view;

import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.tam.domain.UserScoreInfo;

public interface TamUserScoreView {

    void showProgress();

    void hideProgress();

    void showErrorMessage(AppErrorInfo appErrorInfo);

    void showUserScoreInfo(UserScoreInfo userScoreInfo);
}
