/*
 * Callbacks a profile screen implements: showing the user info as a whole, the head image and each
 * contact field, updating the head image once its server path is known, and leaving after an edit
 * is saved.
 */
package com.galmetra.android.defaults.me.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.app.mapper.UserInfo;

/**
 * 个人资料页
 */
public interface MeDetailInfoView extends BaseMVPView {

	/** 显示个人资料 */
	void showInfo(UserInfo userInfo);

	/** 显示头像 */
	void showHeadImg(UserInfo userInfo);

	void showPhone(UserInfo userInfo);

	void showEmail(UserInfo userInfo);

	void showQQ(UserInfo userInfo);

	void showWechat(UserInfo userInfo);

	void showRemark(UserInfo userInfo);

	/**
	 * 取得新头像在服务端的路径后更新
	 * @param serverPath 头像在服务端的路径
	 */
	void updateHeadImgInfo(String serverPath);

	/** 更新个人资料后返回 */
	void returnBackAfterModify();
}
