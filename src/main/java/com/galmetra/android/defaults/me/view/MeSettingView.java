/*
 * Callbacks for the settings screen: a progress bar around work, the result of a version check,
 * cache-clearing success, and errors.
 */
package com.galmetra.android.defaults.me.view;

import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.business.domain.AppVersion;

/**
 * 设置页
 */
public interface MeSettingView {

	void showProgressBar();

	void hideProgressBar();

	/** 有新版本，显示版本信息 */
	void showVersionInfoDialog(AppVersion appVersion);

	/** 已是最新版本 */
	void showNoUpdateDialog();

	/** 清除缓存成功 */
	void showClearCacheSuccessMessage();

	void showErrorMessage(AppErrorInfo appErrorInfo);
}
