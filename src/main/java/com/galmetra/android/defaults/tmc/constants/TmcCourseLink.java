/*
 * Path strings for course pages, each starting with a slash so it can follow a host address
 * directly.
 */
package com.galmetra.android.defaults.tmc.constants;

public class TmcCourseLink {

    public final static String MICRO_COURSE = "/tiny_course";
    public final static String MICRO_WEBSITE = "/sgwk/website/micro_website";
    public final static String EVALUATION = "/sgwk/index/tiny_evaluate";
    public final static String QUESTIONNAIRE = "/sgwk/index/tiny_survey";
    public final static String EXAM = "/sgwk/index/tiny_exam";
    public final static String MICRO_INTRODUCE = "/sgwk/viewDetails";
    /**
     * Ends with an empty eln_session_id parameter, so the session id goes directly after this
     * string.
     */
    public final static String BODY = "/mobile/html/mobile/tmCourse.index.do?eln_session_id=";

}
