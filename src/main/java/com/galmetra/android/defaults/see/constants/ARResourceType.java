/*
 * String constants for the kinds of resource an AR result can carry; each value is spelled exactly
 * like its constant's name.
 */
package com.galmetra.android.defaults.see.constants;

/**
 * ar返回资源类型
 *
 */

public class ARResourceType {
	public static final String KM = "KM"; //内容
	public static final String COURSE = "COURSE";  //课程
	public static final String VIDEO = "VIDEO";
	public static final String LONG_VIDEO = "LONG_VIDEO";
	public static final String EXAM = "EXAM"; //考试
	public static final String LINK = "LINK";//链接
	public static final String MICROCOURSE = "MICROCOURSE"; //微课堂

}
