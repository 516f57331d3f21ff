/*
 * String codes for the steps of studying a course, from pretest, study and exam to evaluation,
 * reporting and behavior follow-up. Each value equals its constant name, so comparisons against
 * these strings are exact and case sensitive.
 */
package com.galmetra.android.defaults.els.constants;

/** 
 * 课程学习步骤
 */
public class ElsCourseStep {

    public static final String COURSE_EXAM = "COURSE_EXAM";
    public static final String COURSE_PRETEST = "COURSE_PRETEST";
    public static final String COURSE_COURSE_STUDY = "COURSE_COURSE_STUDY";
    public static final String COURSE_EVALUATE = "COURSE_EVALUATE";
    public static final String STUDY_VALUE = "STUDY_VALUE";
    public static final String STUDY_REPORT = "STUDY_REPORT";
    public static final String BEHAVIOR_CONVERT = "BEHAVIOR_CONVERT";
    public static final String BEHAVIOR_CHECK = "BEHAVIOR_CHECK";
    public static final String BEHAVIOR_EVALUATE = "BEHAVIOR_EVALUATE";

}
