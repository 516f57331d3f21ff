package com.galmetra.android.defaults.uc.view;

import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;

public interface LoginView {
	
	void showProgressBar();
	
	void hideProgressBar();
	
	/**
	 * @description 进入下个页面
	 * @return void
	 */
	void navigationToNextPage();
	
	/**
	 * @description 提示
	 * @param appErrorInfo
	 * @return void
	 */
	void showErrorMessage(final AppErrorInfo appErrorInfo);
	
}
