package com.galmetra.android.defaults.me.presenter;

import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.UserInfo;

public interface IMeDetailInfoPresenter {
	void getUserInfoSuccess(UserInfo userInfo);

	void getUserInfoFailed(AppErrorInfo errorInfo);

	/**
	 * 获取头像成功
	 * @param serverPath 头像在服务端的路径
	 * @param storedFileId 头像文件在服务端的存储ID
	 * */
	void getHeadImgServerPathSuccess(String serverPath,String storedFileId);

	/** 获取头像失败
	 * @param errorInfo error
	 * */
	void getHeadImgServerPathFailed(AppErrorInfo errorInfo);
}
