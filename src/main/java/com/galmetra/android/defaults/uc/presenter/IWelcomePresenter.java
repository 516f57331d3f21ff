/*
 * Declares a welcome-screen presenter contract: loadData starts the login, and the other methods
 * receive login and data-loading outcomes, with each failure carrying an AppErrorInfo.
 */
package com.galmetra.android.defaults.uc.presenter;

import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;

/**
 * 欢迎接口 presenter
	 */ 
public interface IWelcomePresenter {
    void loadData(String tenantCode, String loginName,String loginPwd);
    void loginSuccess();
    void loginFailure(AppErrorInfo appErrorInfo);
    void loadNecessaryDataSuccess();
    void loadNecessaryDataFailed(AppErrorInfo appErrorInfo);
    void loadUnnecessaryDataFailed(AppErrorInfo appErrorInfo);
    
}
