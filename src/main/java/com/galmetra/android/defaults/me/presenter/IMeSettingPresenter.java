/*
 * Result callbacks for the settings screen's version check and cache clearing; MeSettingPresenter
 * implements them and hands itself to MeSettingModel.
 */
package com.galmetra.android.defaults.me.presenter;

import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.business.domain.AppVersion;

public interface IMeSettingPresenter {
	void getLatestVersionInfoSuccess(boolean hasUpdated, AppVersion appVersion);
	void getLatestVersionInfoFailed(AppErrorInfo errorInfo);
	void clearCacheSuccess();
}
