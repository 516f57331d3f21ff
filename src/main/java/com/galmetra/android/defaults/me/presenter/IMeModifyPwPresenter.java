/*
 * Result callbacks for a password change; MeModifyPwPresenter implements them and passes itself to
 * its model.
 */
package com.galmetra.android.defaults.me.presenter;

import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;

public interface IMeModifyPwPresenter {
	void modifyPassWordSuccess();
	void modifyPassWordFailed(AppErrorInfo errorInfo);
}
