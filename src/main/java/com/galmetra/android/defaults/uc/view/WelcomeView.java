package com.galmetra.android.defaults.uc.view;

import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;

public interface WelcomeView {
	
	/**
	 * @description 页面跳转至登录界面
	 * @param appErrorInfo 
	 * @return void
	 */
	public void navigationToLoginActivity(AppErrorInfo appErrorInfo);
	
	/**
	 * @description 跳转下一页面
	 * @return void
	 */
	public void navigationToNextPage();
	
	/**
	 * @description 提示
	 * @param appErrorInfo
	 * @return void
	 */
	void showErrorMessage(final AppErrorInfo appErrorInfo);

}
