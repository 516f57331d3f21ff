/*
 * Holds fixed counts named for the latest courses, micro-course and subject lists.
 */
package com.galmetra.android.defaults.study.constants;

public class StudyConstants {

    /**课程*/
    public final static int LATEST_COURSES_COUNT = 6;
    /**微课*/
    public final static int LATEST_MICRO_COURSES_COUNT = 4;
    /**专题*/
    public final static int LATEST_SUBJECT_COUNT = 4;
}
