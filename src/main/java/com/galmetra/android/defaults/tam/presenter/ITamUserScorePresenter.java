package com.galmetra.android.defaults.tam.presenter;

import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.tam.domain.UserScoreInfo;

/**
 * Tam个人新心情况页面接口
 *
 */
public interface ITamUserScorePresenter {

	/**
	 * 获取用户新心成功
	 * 
	 * @param userScoreInfo
	 *            新心信息
	 */
	void getUserScoreInfoSuccess(UserScoreInfo userScoreInfo);

	/**
	 * 获取用户新心失败
	 * 
	 * @param appErrorInfo
	 *            错误信息
	 */
	void getUserScoreInfoFailure(AppErrorInfo appErrorInfo);
}
