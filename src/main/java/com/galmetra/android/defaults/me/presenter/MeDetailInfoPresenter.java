/*
 * Presenter for the personal detail screen: each public request is forwarded to a
 * MeDetailInfoModel built with this presenter, and the model's results come back through the
 * success and failure callbacks, which drive the view. A new head image takes two steps: the local
 * path is sent to get a server path and stored file ID, then the view shows the server path while
 * the model records the file ID as the user's face.
 */
package com.galmetra.android.defaults.me.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.me.model.MeDetailInfoModel;
import com.galmetra.android.defaults.me.view.MeDetailInfoView;

public class MeDetailInfoPresenter extends
		BaseMVPPresenter<MeDetailInfoView, MeDetailInfoModel> implements
		IMeDetailInfoPresenter {

	public MeDetailInfoPresenter(MeDetailInfoView view) {
		attachView(view);
	}

	public void getUserInfo() {
		mModel.getUserInfo();
	}

	/** 从服务器取得新头像标识 */
	public void getHeadImgServerPath(String localPath) {
		mModel.getHeadImgServerUrl(localPath);
	}

	/** 判断用户是否是第一次完善个人资料 */
	public void isFirstImprovePersonalData() {
		mModel.isFirstImprovePersonalData();
	}

	/** 更新个人资料 **/
	public void upLoadUserInfo(UserInfo userInfo) {
		// Progress is shown here and hidden in both upLoadUserInfoSuccess and
		// upLoadUserInfoFailed, so each upload has to end in one of them.
		mView.showProgress();
		mModel.upLoadUserInfo(userInfo);

	}

	/** 更新个人信息失败 **/
	public void upLoadUserInfoFailed(AppErrorInfo errorInfo) {
		mView.hideProgress();
		mView.showErrorMessage(errorInfo);
		// The screen is left even after a failed update, once the error has been shown.
		mView.returnBackAfterModify();
	}

	/** 更新个人信息成功 **/
	public void upLoadUserInfoSuccess() {
		mView.hideProgress();
		mView.returnBackAfterModify();
	}

	@Override
	protected MeDetailInfoModel initModel() {
		return new MeDetailInfoModel(this);
	}

	@Override
	public void getUserInfoSuccess(UserInfo userInfo) {
		mView.showInfo(userInfo);
	}

	@Override
	public void getUserInfoFailed(AppErrorInfo errorInfo) {
		mView.showErrorMessage(errorInfo);
	}

	/**
	 * 从服务器取得新头像标识
	 * 
	 * @param serverPath
	 *            头像在服务端的路径
	 * @param storedFileId
	 *            头像文件在服务端的存储ID
	 * */
	@Override
	public void getHeadImgServerPathSuccess(String serverPath,
			String storedFileId) {
		mView.updateHeadImgInfo(serverPath);
		mModel.updateUserFace(storedFileId);

	}

	@Override
	public void getHeadImgServerPathFailed(AppErrorInfo errorInfo) {
		mView.showErrorMessage(errorInfo);
	}

}
