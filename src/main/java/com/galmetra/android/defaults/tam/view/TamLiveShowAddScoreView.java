/*
 * Callback contract for adding live-show score: progress, error reporting, a success tip, and
 * returning to the live show.
 */
package com.galmetra.android.defaults.tam.view;

import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;

public interface TamLiveShowAddScoreView {

    void showProgress();

    void hideProgress();

    void showErrorMessage(AppErrorInfo appErrorInfo);

    void showSuccessTip();

    void backToLiveShow();
}
