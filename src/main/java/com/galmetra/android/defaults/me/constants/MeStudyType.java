package com.galmetra.android.defaults.me.constants;

/**
 * 我的课程学习当前条目状态
 */
public class MeStudyType {
	
	/**
	 * 学习时间型
	 */
	public static final String STUD_YTIME = "STUDYTIME";
	
	/**
	 * 考试时间型
	 */
	public static final String TASK_TIME = "TASKTIME";
	
	/**
	 * 定时考试型
	 */
	public static final String LIMIT_TIME = "LIMITTIME";
	
	/**
	 * 全部状态
	 */
	public static final String ALL_STUDY = "STUDY,NOT_STARTED,HAS_EXPIRED,HAS_ENDED";
	
	/**
	 * 未开始
	 */
	public static final String NOT_STUYD = "NOT_STARTED";
	
	/**
	 * 学习中及已过期
	 */
	public static final String HAS_EXPIRED = "STUDY,HAS_EXPIRED";
	
	/**
	 * 已结束
	 */
	public static final String HAS_EBDED = "HAS_ENDED";
}
