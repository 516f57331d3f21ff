/*
 * Presenter for the sign detail screen. It drives three requests: filing a sign, updating the
 * status of a list of users' signs, and doing both in one call. Each request method shows progress
 * and delegates to the model, which is built with this presenter so it can report back. Every
 * success or failure callback hides the progress first. A successful filing, alone or combined,
 * hides the right button, refreshes the list and clears the pending update list, while a plain
 * status update returns to sign management.
 */
package com.galmetra.android.defaults.tam.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.tam.domain.UserSignInfo;
import com.galmetra.android.defaults.tam.model.TamSignManageDetailModel;
import com.galmetra.android.defaults.tam.view.TamSignManageDetailView;

import java.util.List;

public class TamSignManageDetailPresenter extends
		BaseMVPPresenter<TamSignManageDetailView,TamSignManageDetailModel> {

	public TamSignManageDetailPresenter(
			TamSignManageDetailView tamSignManageDetailView) {
		
		attachView(tamSignManageDetailView);
	}
	
	@Override
	protected TamSignManageDetailModel initModel() {
		
		return new TamSignManageDetailModel(this);
	}
	
	public void filedSign(String signId){
		
		mView.showProgress();
		mModel.filedSign(signId);
	}
	
	public void updateSignStatus(List<UserSignInfo> userSignInfoList){
		
		mView.showProgress();
		mModel.updateUserSignStatus(userSignInfoList);
	}
	
	
	/**
	 * Sends filing and status update as one model request, so a single progress indicator and a
	 * single pair of callbacks cover both.
	 */
	public void updateAndFiled(String signId,List<UserSignInfo> userSignInfoList){
		
		mView.showProgress();
		mModel.updateAndFiled(signId, userSignInfoList);
	}
	
	public void filedSignFailed(AppErrorInfo appErrorInfo){
		
		mView.hideProgress();
		mView.showErrorMessage(appErrorInfo);
	}
	
	public void filedSignSuccess(){
		
		mView.hideProgress();
		mView.hideRightBtn();
		mView.updateListViewAfterFiled();
		mView.clearUpdateSignInfoList();
	}
	
	
	public void updateSignStatusSuccess(){
		
		mView.hideProgress();
		mView.backToTamSignManage();
	}
	
	public void updateSignStatusFailed(AppErrorInfo appErrorInfo){
		
		mView.hideProgress();
		mView.showErrorMessage(appErrorInfo);
	}
	
	public void updateAndFiledFailed(AppErrorInfo appErrorInfo){
		
		mView.hideProgress();
		mView.showErrorMessage(appErrorInfo);
	}
	
	public void updateAndFiledSuccess(){
		
		mView.hideProgress();
		mView.hideRightBtn();
		mView.updateListViewAfterFiled();
		mView.clearUpdateSignInfoList();
	}
}
