/*
 * Attendance state strings, each identical to its constant name.
 */
package com.galmetra.android.defaults.tam.constants;

public class UserAttendState {
	public static final String UNCOMPLETED = "UNCOMPLETED";
	public static final String COMPLETE = "COMPLETE";
	public static final String INVALID = "INVALID";
}
