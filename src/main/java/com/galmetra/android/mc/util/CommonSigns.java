/*
 * Holds string constants for single punctuation marks and separators, used to build and split text
 * such as URL query strings, paths and lists.
 */
package com.galmetra.android.mc.util;

/**
 * The values are Java literals, so SLASH_BACK holds one backslash character and SLASH_BACK_DOUBLE
 * holds two. COMMA_CN is the full-width comma, a different character from COMMA_EN.
 */
public class CommonSigns {
	//	<
	public static final String LT = "<";
	//	>
	public static final String GT = ">";
	//	~
	public static final String WAVY_LINE = "~";
	//	\n
	public static final String NEWLINE = "\n";
	//	(
	public static final String PARENTHESES_LEFT = "(";
	//	)
	public static final String PARENTHESES_RIGHT = ")";
	//	空白
	public static final String EMPTY = "";
	//	空格
	public static final String BLANK = " ";
	//	=
	public static final String EQUAL = "=";
	//	&
	public static final String PARAM_SEPARATOR ="&";
	//	?
	public static final String QUESTION ="?";
	//  :
	public static final String COLON = ":";
	//  [
	public static final String BRACKET_left = "[";
	//  ]
	public static final String BRACKET_RIGHT = "]";
	//	斜杠 "/"
	public static final String SLASH = "/";
	//	双斜杠 "//"
	public static final String SLASH_DOUBLE = "//";
	//  反斜杠 "\"
	public static final String SLASH_BACK = "\\";
	//  双反斜杠 "\\"
	public static final String SLASH_BACK_DOUBLE = "\\\\";
	//	小数点
	public static final String POINT = ".";
    //	英文逗号
	public static final String COMMA_EN = ",";
	//	中文逗号
	public static final String COMMA_CN = "，";
	//	英文分号
	public static final String SEMICOLON = ";";
	//	*
	public static final String ASTERISK = "*";
	// 单引号
	public static final String QUOTE_SINGLE = "'";
	// 双引号
	public static final String QUOTE_DOUBLE = "\"";
	
	
}
