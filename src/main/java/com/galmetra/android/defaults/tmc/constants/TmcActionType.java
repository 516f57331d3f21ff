/*
 * String constants used as activity-type codes; each value equals its constant name, except
 * summary, which is lowercase.
 */
package com.galmetra.android.defaults.tmc.constants;

/**
 * <p> 类说明 </p> : 历史课程的类型
 */
public class TmcActionType {

    public static final String MICRO_WEBSITE = "MICRO_WEBSITE";//微站
    public static final String EXAM = "EXAM";//考试
    public static final String EVALUATION = "EVALUATION";//评估
    public static final String QUESTIONNAIRE = "QUESTIONNAIRE";//调查问卷
    public static final String MICRO_COURSE = "MICRO_COURSE";
    public static final String COURSE_EVALUATE = "COURSE_EVALUATE";
    public static final String MOOC = "MOOC";
    /**
     * A case-sensitive String.equals check tells this value apart from any uppercase spelling.
     */
    public static final String summary = "summary";

}
