package com.galmetra.android.defaults.nc.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;

public interface NoticeCenterView extends BaseMVPView {

	/**
	 * 显示新闻中心
	 * @param noticeAppName
	 */
	void showNewsCenterName(String noticeAppName);

	/**
	 * 隐藏新闻中心
	 */
	void hideNewsCenterLayout();

	/**
	 * 显示新闻中心徽章
	 * @param count
	 */
	void showNewsCenterBadge(Long count);

	/**
	 * 隐藏新闻中心徽章
	 */
	void hideNewsCenterBadge();

	/**
	 * 显示考试中心
	 * @param noticeAppName
	 */
	void showEmsName(String noticeAppName);

	/**
	 * 隐藏考试中心
	 */
	void hideEmsLayout();

	/**
	 * 显示考试中心徽章
	 * @param count
	 */
	void showEmsBadge(Long count);

	/**
	 * 隐藏考试中心徽章
	 */
	void hideEmsBadge();

	/**
	 * 显示课程通知
	 * @param noticeAppName
	 */
	void showOemName(String noticeAppName);

	/**
	 * 隐藏课程通知
	 */
	void hideOemLayout();

	/**
	 * 显示课程通知徽章
	 * @param count
	 */
	void showOemBadge(Long count);

	/**
	 * 隐藏课程通知徽章
	 */
	void hideOemBadge();

	/**
	 * 显示调查通知
	 * @param noticeAppName
	 */
	void showQsmName(String noticeAppName);

	/**
	 * 隐藏调查通知
	 */
	void hideQsmLayout();

	/**
	 * 显示调查通知徽章
	 * @param count
	 */
	void showQsmBadge(Long count);

	/**
	 * 隐藏调查通知徽章
	 */
	void hideQsmBadge();
	
	/**
	 * 显示环信模块
	 * @param noticeAppName
	 */
	void showEimName(String noticeAppName);

	/**
	 * 隐藏环信模块
	 */
	void hideEimLayout();

	/**
	 * 显示环信徽章
	 * @param count
	 */
	void showEimBadge(int count);

	/**
	 * 隐藏环信徽章
	 */
	void hideEimBadge();

}
