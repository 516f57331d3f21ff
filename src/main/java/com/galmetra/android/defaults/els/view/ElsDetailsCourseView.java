package com.galmetra.android.defaults.els.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.els.domain.ElsPlayerResult;
import com.galmetra.android.defaults.els.domain.OpenPhoneCourseStudyRecord;

/**
 * 详情页面view层
 */
public interface ElsDetailsCourseView extends BaseMVPView{
	/**
	 * 手机端课程学习记录
	 */
	void showOpenPhoneCourseStudyRecord(OpenPhoneCourseStudyRecord s);

	/**
	 * 将选择的课程从个人库移除
	 */
	void showremoveSelectedCourse(boolean result);

	/**
	 * 进入html5学习界面
	 */
	void playSco(ElsPlayerResult elsPlayerResult);

	/**
	 * 课程申请函
	 */
	void showApplyCourse();

	/**
	 * 分享课程到信息流
	 */
	void shareCourseToWb(Boolean aBoolean);

	/**
	 * 收藏、取消收藏课程
	 */
	void collectionOrCancelCourse(Boolean aBoolean);
}
