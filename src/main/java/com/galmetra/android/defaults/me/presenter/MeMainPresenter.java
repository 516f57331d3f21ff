/*
 * Presenter for the main personal screen; it forwards requests for base info, score, custom
 * background and the app grid to a MeMainModel created with this presenter, and the model replies
 * through the matching success or failure methods, which update MeMainView.
 */
package com.galmetra.android.defaults.me.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.MobileApp;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.me.domain.UserStatistics;
import com.galmetra.android.defaults.me.model.MeMainModel;
import com.galmetra.android.defaults.me.view.MeMainView;

import java.util.List;

public class MeMainPresenter extends
		BaseMVPPresenter<MeMainView, MeMainModel>{

	public MeMainPresenter(MeMainView view) {
		attachView(view);
	}

	public void getUserBaseInfo(){
		mModel.getUserBaseInfo();
	}

	/** 读取个人积分 */
	public void getUserScoreInfo() {
		mModel.getUserScoreInfo();
	}

	/** 自定义背景图片 */
	public void uploadCustomBg(String path) {
		mModel.uploadCustomBg(path);
	}

	@Override
	protected MeMainModel initModel() {
		return new MeMainModel(this);
	}

	/** 读取个人基本信息成功 */
	public void getUserBaseInfoSuccess(UserInfo userInfo) {
		mView.showUserBaseInfo(userInfo);
	}

	/** 读取个人基本信息失败 */
	public void getUserBaseInfoFailed(AppErrorInfo errorInfo) {
		mView.showErrorMessage(errorInfo);
	}

	/** 读取个人积分成功 */
	public void getUserScoreInfoSuccess(UserStatistics userStatistics) {
		mView.showUserScoreInfo(userStatistics);
		// The level is read from the same statistics object, so one score result updates both the
		// score and the level display.
		mView.showUserLevel(userStatistics.getLevelNumber());
	}

	/** 读取个人积分失败 */
	public void getUserScoreInfoFailed(AppErrorInfo errorInfo) {
		mView.showErrorMessage(errorInfo);
	}

	
	/** 自定义背景成功 */
	public void upLoadCustomBgSuccess() {
		// After a new background is uploaded, base info is fetched again so the view is refreshed
		// through getUserBaseInfoSuccess rather than directly.
		mModel.getUserBaseInfo();
	}

	/** 自定义背景失败 */
	public void upLoadCustomBgFailed(AppErrorInfo errorInfo) {
		mView.showErrorMessage(errorInfo);
	}

	public void getGridViewAppList(){
		mModel.getMeAppList();
	}

	public void getGridViewAppListSuccess(List<MobileApp> appList){
		((MeMainView) mView).showAppGridView(appList);
	}
}
