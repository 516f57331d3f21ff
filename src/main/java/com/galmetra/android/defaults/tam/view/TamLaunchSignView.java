/*
 * Callback contract for launching a sign-in: progress, error reporting, a failure dialog naming
 * what failed, and returning the sign mode and time.
 */
package com.galmetra.android.defaults.tam.view;

import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;

public interface TamLaunchSignView {

    void showProgress();

    void hideProgress();

    void showErrorMessage(AppErrorInfo appErrorInfo);

    void showFailedTipDialog(String failedName);

    void backToTamChat(String signMode, int signTime);
}
