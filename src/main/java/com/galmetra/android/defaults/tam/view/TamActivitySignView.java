/*
 * Adds sign-in screen callbacks to BaseMVPView: reporting a failed fetch of the current sign info,
 * and switching between empty, photo, success and transfer pages, which carry LaunchSignInfo
 * and/or UserSignInfo.
 */
package com.galmetra.android.defaults.tam.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.tam.domain.LaunchSignInfo;
import com.galmetra.android.defaults.tam.domain.UserSignInfo;

public interface TamActivitySignView extends BaseMVPView {

	void getCurrentValidSignInfoFailed(AppErrorInfo appErrorInfo);

	/**
	 * Receives an error together with the user's sign info in one call.
	 */
	void showApplySign(AppErrorInfo errorInfo,UserSignInfo userSignInfo);

	void showEmptySignInfoPage();

	void showPhotographSignInfoPage(LaunchSignInfo launchSignInfo);

	void showSignSuccessPage(UserSignInfo userSignInfo,LaunchSignInfo launchSignInfo);

	void gotoTransfer(LaunchSignInfo launchSignInfo);
}
