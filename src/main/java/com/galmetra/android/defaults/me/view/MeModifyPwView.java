/*
 * Callbacks for the change-password screen: return on success, or show an error.
 */
package com.galmetra.android.defaults.me.view;

import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;

/**
 * 修改密码页
 */
public interface MeModifyPwView {

	/** 修改密码成功，带新密码返回 */
	void backWithNewPsw();

	void showErrorMessage(AppErrorInfo errorInfo);
}
