/*
 * Task kind codes are matched by value, not by name: QUES is "SURVEY" and EVALUATION is "EVAL".
 */
package com.galmetra.android.defaults.home.constants;

public class TodayTaskType {

    public static final String QUES = "SURVEY";
    public static final String EXAM = "EXAM";
    public static final String EVALUATION = "EVAL";
    public static final String RACE = "RACE";
    public static final String MICRO = "MICRO";
    public static final String MOOC = "MOOC";
}
