/*
 * Presenter that extends a sign's effective time. extensionSign shows progress and passes the sign
 * id and time to the model, which is built with this presenter so it can call back. Each callback
 * hides the progress first, then either returns to sign management or shows the error.
 */
package com.galmetra.android.defaults.tam.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.tam.model.TamSignExtensionModel;
import com.galmetra.android.defaults.tam.view.TamSignExtensionView;

public class TamSignExtensionPresenter extends
		BaseMVPPresenter<TamSignExtensionView,TamSignExtensionModel> {

	public TamSignExtensionPresenter(TamSignExtensionView tamSignExtensionView) {
		
		attachView(tamSignExtensionView);
	}
	
	@Override
	protected TamSignExtensionModel initModel() {
		
		return new TamSignExtensionModel(this);
	}
	
	public void extensionSign(String signId,int effectiveTime){
		
		mView.showProgress();
		mModel.extensionSign(signId, effectiveTime);
	}
	
	public void extensionSignSuccess(){
		
		mView.hideProgress();
		mView.backToSignManage();
	}
	
	public void extensionSignFaied(AppErrorInfo appErrorInfo){
		
		mView.hideProgress();
		mView.showErrorMessage(appErrorInfo);
	}

}
