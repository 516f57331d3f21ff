package com.galmetra.android.defaults.me.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.app.mapper.MobileApp;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.me.domain.UserStatistics;

import java.util.List;

/**
 * 我的主页
 */
public interface MeMainView extends BaseMVPView {

	/** 显示个人基本信息 */
	void showUserBaseInfo(UserInfo userInfo);

	/** 显示自定义背景 */
	void showCustomBg(UserInfo userInfo);

	/** 显示个人积分 */
	void showUserScoreInfo(UserStatistics userStatistics);

	/** 显示用户等级 */
	void showUserLevel(Integer levelNumber);

	/** 显示我的应用 */
	void showAppGridView(List<MobileApp> list);
}
