/*
 * Lists the type codes for the kinds of content a scanned QR code can point to, each kept as a
 * plain string.
 */
package com.galmetra.android.defaults.qrc.model.enums;

public class QrcodeDataType {
	public static final String QUICK_VOTE   = "QUICK_VOTE";//快速投票
	public static final String QUESTIONNAIRE = "QUESTIONNAIRE";//问卷调查
	public static final String EVALUATION = "EVALUATION";//课程评估
	public static final String EXAM = "EXAM";//培训小测
	public static final String MICRO_COURSE = "MICRO_COURSE";//微课程
	public static final String MICRO_WEBSITE = "MICRO_WEBSITE";//微网站
	public static final String ACTIVITY   = "ACTIVITY";//培训活动
	public static final String SIGN_UP = "SIGN_UP";//报名
	public static final String SIGN_IN = "SIGN_IN";//签到
	/**
	 * This is the only lower-case value here, so an upper-cased input will not equal it.
	 */
	public static final String ON_WALL = "onwall";//IM大屏
}
