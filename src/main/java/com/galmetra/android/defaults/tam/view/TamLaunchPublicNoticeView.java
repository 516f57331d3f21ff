/*
 * Callback contract for launching a public notice: progress, error reporting, and a return to the
 * chat with notice mode, id and content.
 */
package com.galmetra.android.defaults.tam.view;

import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;

public interface TamLaunchPublicNoticeView {

    void showProgress();

    void hideProgress();

    void showErrorMessage(AppErrorInfo appErrorInfo);

    void backToTamChat(String noticeMode, String publicNoticeId, String noticeContent);
}
