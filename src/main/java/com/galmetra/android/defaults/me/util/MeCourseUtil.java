/*
 * Maps a backend course step code to its Chinese display label.
 */
package com.galmetra.android.defaults.me.util;

public class MeCourseUtil {

	/**
	 * 根据后台不同步骤标示转换成可以展示的字符串
	 * 
	 * @param courseStep
	 *            后台不同步骤标示
	 * @return 可以展示的字符串
	 */
	public static String getCourseStep(String courseStep) {
		// Four codes are known; any other returns an empty string, and a null code throws
		// NullPointerException at the first equals.
		String type = "";
		if (courseStep.equals("COURSE_PRETEST")) {
			type = "课前测试";
		} else if (courseStep.equals("COURSE_COURSE_STUDY")) {
			type = "课程学习";
		} else if (courseStep.equals("COURSE_EVALUATE")) {
			type = "课程评估";
		} else if (courseStep.equals("COURSE_EXAM")) {
			type = "课后测试";
		}
		return type;
	}
}
