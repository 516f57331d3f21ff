/*
 * Path fragments for micro-activity pages, grouped into management, result and viewing paths. The
 * group also holds two mobile page bodies ending in a session id parameter.
 */
package com.galmetra.android.defaults.tam.constants;

public class MicroActivityLink {
	/**
	 * Has no leading slash, whereas MICRO_WEBSITE below holds the same path with one.
	 */
	public static final String MICRO_WEBSITE_RESULT= "website/micro_website";
	
	public static final String EXAM_MANAGE = "/tiny_material_list/tiny_exam";
	public static final String EVALUATION_MANAGE = "/tiny_material_list/tiny_evaluate";
	public static final String QUESTIONNAIRE_MANAGE = "/tiny_material_list/tiny_survey";
	/**
	 * Both of these management paths are empty, so appending them leaves a base URL unchanged.
	 */
	public static final String MICRO_COURSE_MANAGE = "";
	public static final String MICRO_WEBSITE_MANAGE = "";
	public static final String QUICK_VOTE_MANAGE = "/quick_vote_list";

	public static final String EXAM_RESULT = "/tiny_material_result/tiny_exam";
	public static final String EVALUATION_RESULT = "/tiny_material_result/tiny_evaluate";
	public static final String QUESTIONNAIRE_RESULT = "/tiny_material_result/tiny_survey";
	/**
	 * Same value as MICRO_COURSE, so results and viewing resolve to one path.
	 */
	public static final String MICRO_COURSE_RESULT = "/tiny_course";
	public static final String QUICK_VOTE_RESULT = "/tiny_material_result/quick_vote";
	
	
	public static final String MICRO_COURSE= "/tiny_course";
	public static final String MICRO_WEBSITE="/website/micro_website"; 
	public static final String MICRO_SITE_SET="/website/micro_site_set";
	public static final String EXAM="/tiny_exam";
	public static final String EVALUATION = "/tiny_evaluate";
	public static final String QUESTIONNAIRE = "/tiny_survey";
	/**
	 * Both bodies end with eln_session_id=, so the session id has to be appended directly after
	 * the string.
	 */
	public static final String BODY= "/mobile/html/mobile/trainActivity.index.do?eln_session_id=";
	public static final String COURSEBODY="/mobile/html/mobile/tmCourse.index.do?eln_session_id=";
	public static final String PUBLIC_NOTICE = "/notice";
	public static final String QUICK_VOTE = "/quick_vote";
	public static final String ACTIVITY_DETAIL = "/activity_detail";

}
