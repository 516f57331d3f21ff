/*
 * String codes naming course content standards and delivery forms. Each value equals its constant
 * name, and matching is by exact string, so case and spelling must be kept.
 */
package com.galmetra.android.defaults.els.constants;

/** 
 * ClassName: ElsCourseStandard <br/> 
 * Description: 课程标准 . <br/> 
 */
public class ElsCourseStandard {

    /**
     * Two separate SCORM codes exist, so a check on the standard must handle each one.
     */
    public static final String SCORM12 = "SCORM12";

    public static final String SCORM14 = "SCORM14";

    public static final String ONESCREEN = "ONESCREEN";

    public static final String TWOSCREEN = "TWOSCREEN";

    public static final String THREESCREEN = "THREESCREEN";

    public static final String MICROCOURSE = "MICROCOURSE";

    public static final String ONLINEPACKAGE = "ONLINEPACKAGE";


    public static final String KUAIKE = "KUAIKE";

    public static final String ONLINEDOC = "ONLINEDOC";

    public static final String OLINEURL = "OLINEURL";

    public static final String DOWNLOAD = "DOWNLOAD";
}
