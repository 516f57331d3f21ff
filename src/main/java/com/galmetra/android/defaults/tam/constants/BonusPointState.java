/*
 * Two bonus point state strings, each identical to its constant name.
 */
package com.galmetra.android.defaults.tam.constants;

public class BonusPointState {
	public static final String EXAM_RANK = "EXAM_RANK";
	public static final String TEACHER_ADD_SCORE = "TEACHER_ADD_SCORE";
}
