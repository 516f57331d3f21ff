/*
 * Minimal contract for MVP screens: showing and hiding progress, and reporting an AppErrorInfo.
 */
package com.galmetra.android.defaults.app.business.base;

import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;

/**
 * <p>Description: MVP View基类</p>
 */
public interface BaseMVPView {

	void showProgress();

	void hideProgress();

	void showErrorMessage(AppErrorInfo appErrorInfo);

}
