/*
 * Null-tolerant string checks and a suffix trimmer; no method here throws on a null argument.
 */
package com.galmetra.android.mc.character;

/**
 * 字符串工具类
 */
public class StringUtils {

	/**
	 * 字符串为null或长度为0
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/**
	 * 字符串为null、长度为0或只含空白字符
	 */
	public static boolean isBlank(String str) {
		// trim removes only characters up to U+0020, so a string of full-width spaces (U+3000) is
		// not blank.
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNotBlank(String str) {
		return !isBlank(str);
	}

	/**
	 * 去掉字符串末尾的分隔符，如"a,b," 去掉末尾的","得到"a,b"
	 *
	 * @param content 原字符串
	 * @param sub     末尾需要去掉的内容
	 */
	public static String cutLastSubContent(String content, String sub) {
		// Only one occurrence is removed: "a,b,," with "," gives "a,b,".
		if (isEmpty(content) || isEmpty(sub) || !content.endsWith(sub)) {
			return content;
		}
		return content.substring(0, content.length() - sub.length());
	}
}
