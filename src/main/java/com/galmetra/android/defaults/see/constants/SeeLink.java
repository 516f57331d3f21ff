package com.galmetra.android.defaults.see.constants;

/**
 * 所有看一看模块使用的链接
 * 都定义在该类里
 *
 */

public class SeeLink {
    /** 上报问题跳转链接 */
    public static final String REPORT_PROBLEM = "/reportProblem";

    /** 查看常见问题跳转链接 */
    public static final String COMMON_PROBLEM = "/commonProblem";

	/** 看一看主页 */
	public static final String BODY = "/mobile/html/mobile/seeAnyThing.index.do?eln_session_id=";
}
