/*
 * Presenter for changing the password that keeps its own view and model references: the
 * constructor stores the view and creates a MeModifyPwModel with this presenter, which reports
 * back through modifyPassWordSuccess or modifyPassWordFailed.
 */
package com.galmetra.android.defaults.me.presenter;

import com.galmetra.android.defaults.app.business.base.BasePresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.me.model.MeModifyPwModel;
import com.galmetra.android.defaults.me.view.MeModifyPwView;

public class MeModifyPwPresenter extends BasePresenter<MeModifyPwView> implements IMeModifyPwPresenter {
	
	private MeModifyPwView mMeModifyPwView;
	private MeModifyPwModel mMeModifyPwModel;
	
	public MeModifyPwPresenter(MeModifyPwView view){
		mMeModifyPwView = view;
		mMeModifyPwModel = new MeModifyPwModel(this);
	}
	
	/**
	 * 修改个人密码
	 * @param newPsw 新密码
	 * @param oldPsw 旧密码
	 * */
	public void updatePwToServer(String loginName,String newPsw,String oldPsw){
		// Arguments are passed on in the order received: login name, new password, old password.
		mMeModifyPwModel.updatePwToServer(loginName,newPsw,oldPsw);
	}
	
	@Override
	public void attachView(MeModifyPwView view) {
		// Replaces the view set in the constructor; the callbacks below report to whichever view
		// was stored last.
		mMeModifyPwView = view;

	}

	@Override
	public void detachView() {
		mMeModifyPwView = null;
	}

	@Override
	public void modifyPassWordSuccess() {
		mMeModifyPwView.backWithNewPsw();
	}

	@Override
	public void modifyPassWordFailed(AppErrorInfo errorInfo) {
		mMeModifyPwView.showErrorMessage(errorInfo);
	}

}
