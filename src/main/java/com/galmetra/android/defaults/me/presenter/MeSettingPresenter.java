/*
 * Presenter for the settings screen that keeps its own view and a MeSettingModel created with this
 * presenter. Version checks and cache clearing show a progress bar before calling the model, and
 * the model's callbacks hide it and choose what to display; updateApplication is passed to the
 * model without progress or callback.
 */
package com.galmetra.android.defaults.me.presenter;

import android.app.Activity;

import com.galmetra.android.defaults.app.business.base.BasePresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.business.domain.AppVersion;
import com.galmetra.android.defaults.me.model.MeSettingModel;
import com.galmetra.android.defaults.me.view.MeSettingView;

public class MeSettingPresenter extends BasePresenter<MeSettingView> implements IMeSettingPresenter {
	
	private MeSettingView mMeSettingView;
	private MeSettingModel mMeSettingModel;
	
	public MeSettingPresenter(MeSettingView meSettingView){
		mMeSettingView = meSettingView;
		mMeSettingModel = new MeSettingModel(this);
	}
	
	public void getLatestVersionInfo(String verID){
		mMeSettingView.showProgressBar();
		mMeSettingModel.getLatestVersionInfo(verID);
	}
	
	public void clearCache(){
		mMeSettingView.showProgressBar();
		mMeSettingModel.clearCache();
	}
	
	public void updateApplication(Activity context, String downloadUrl){
		mMeSettingModel.updateApplication(context, downloadUrl);
	}

	@Override
	public void attachView(MeSettingView view) {
		// Callbacks report to the view stored most recently, whether from the constructor or here.
		mMeSettingView = view;
	}

	@Override
	public void detachView() {
		mMeSettingView = null;
	}

	@Override
	public void getLatestVersionInfoSuccess(boolean hasUpdated, AppVersion appVersion) {
		mMeSettingView.hideProgressBar();
		// hasUpdated picks the dialog: true shows the returned version details for updating, false
		// tells the user there is no update.
		if(hasUpdated){
			mMeSettingView.showVersionInfoDialog(appVersion);
		}else{
			mMeSettingView.showNoUpdateDialog();
		}
	}

	@Override
	public void getLatestVersionInfoFailed(AppErrorInfo errorInfo) {
		mMeSettingView.hideProgressBar();
		mMeSettingView.showErrorMessage(errorInfo);

	}

	@Override
	public void clearCacheSuccess() {
		mMeSettingView.hideProgressBar();
		mMeSettingView.showClearCacheSuccessMessage();

	}

}
