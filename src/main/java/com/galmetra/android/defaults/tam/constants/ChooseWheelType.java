/*
 * Type tags whose values are the Java type names String and int.
 */
package com.galmetra.android.defaults.tam.constants;

public class ChooseWheelType {
	public static final String STRING = "String";
	public static final String INT = "int";
}
