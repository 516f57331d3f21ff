/*
 * Connects a WelcomeView to a WelcomeModel: loadData asks the model for user info, loginSuccess
 * then asks it for app data, and the remaining outcome methods turn results into navigation or an
 * error message on the view. The model is built with this presenter as its argument, so it has
 * this object available to call back through the IWelcomePresenter methods. detachView clears the
 * view reference and closes the model.
 */
package com.galmetra.android.defaults.uc.presenter;

import com.galmetra.android.defaults.app.business.base.BasePresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.uc.model.WelcomeModel;
import com.galmetra.android.defaults.uc.view.WelcomeView;

/**
 * 欢迎接口 presenter
	 */ 
public class WelcomePresenter extends BasePresenter<WelcomeView>
        implements IWelcomePresenter{

    private WelcomeView mWelcomeView;
    private WelcomeModel mWelcomeModel;

    public WelcomePresenter(WelcomeView view){
        attachView(view);
        // attachView runs first, so mWelcomeView is already set when the model is created.
        mWelcomeModel = new WelcomeModel(this);
    }


    @Override
    public void attachView(WelcomeView view) {
        mWelcomeView = view;
    }

    @Override
    public void detachView() {
        mWelcomeView = null;
        mWelcomeModel.close();
    }

    @Override
    public void loadData(String tenantCode, String loginName, String loginPwd) {
        mWelcomeModel.getUserInfo(tenantCode, loginName, loginPwd);
    }

    @Override
    public void loginSuccess() {
        mWelcomeModel.getAppData();
    }

    @Override
    public void loginFailure(AppErrorInfo appErrorInfo) {
        this.mWelcomeView.navigationToLoginActivity(appErrorInfo);
    }

    @Override
    public void loadNecessaryDataSuccess() {
        mWelcomeView.navigationToNextPage();
    }

    @Override
    public void loadNecessaryDataFailed(AppErrorInfo appErrorInfo) {
        // Failure to load required data sends the user back to login, just like a login failure.
        this.mWelcomeView.navigationToLoginActivity(appErrorInfo);
    }

    @Override
    public void loadUnnecessaryDataFailed(AppErrorInfo appErrorInfo) {
        // Failure to load optional data only shows an error and stays on the current screen.
        this.mWelcomeView.showErrorMessage(appErrorInfo);
    }

    /**
     * Closes the model but keeps the view reference, unlike detachView.
     */
    public void stopGetData(){
        mWelcomeModel.close();
    }

}
