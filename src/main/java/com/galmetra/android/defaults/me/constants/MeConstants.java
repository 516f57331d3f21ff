/*
 * Holds fixed String keys and int codes for the "me" section as public static final values, with
 * no state or methods, so callers only read them.
 */
package com.galmetra.android.defaults.me.constants;

/**
 * 我的常量类
 */
public class MeConstants {
	public final static String MODIFY_PORTRAIT = "MODIFY_PORTRAIT";
	public final static String PHOTO_PATH = "PHOTO_PATH";
	public final static String RETURN_TYPE = "RETURN_TYPE";
	/**
	 * The value "SYSTEM_ALBUM" differs from the constant's name, unlike the keys above, where each
	 * value equals its name.
	 */
	public static final String RETURN_SYSTEM_ALBUM = "SYSTEM_ALBUM";
	public static final String RETURN_CAMERA = "CAMERA";
	public static final String USER_INFO_TYPE = "USER_INFO_TYPE";
	public static final String USER_INFO_VALUE = "USER_INFO_VALUE";
	/**
	 * The int codes 200, 300, 500, 150 and 100 are all distinct, so none can be mistaken for
	 * another.
	 */
	public static final int OPEN_CAMERA = 200;
	public static final int OPEN_SYSTEM_ALBUM = 300;
	public static final int CROP_IMG = 500;
	public static final int MAIN_TO_DETAIL_CODE = 150;
	public static final int meEditRequestCode = 100;
	public static final String FUNCTION_CODE = "function_code";
	public static final String FUNCTION_WEB_TITLE = "function_title";
	public static final String HELP_URL = "help_url";
}
