/*
 * Shared string keys and numeric codes for the course screens. Most are final, but ENTRANCE_TYPE,
 * DEFAULT_VALUE, COURSE_SUMMARY, REVIEW_LOAD_COMPLETED and REVIEW_ISTOTALCOURSEALLCOMPLETED are
 * plain static fields, so a reassignment anywhere in the process changes what every later reader
 * sees.
 */
package com.galmetra.android.defaults.tmc.constants;

public class TmcConstants {

    //课程集合界面类型
    public static String ENTRANCE_TYPE = "";

    public static final String ITEM_POSITION = "item_position";

    //当前微课ID
    public static final String CURRENT_ITEM_ID = "currentItemId";
    /**
     * Not final, so the compiler does not inline 1000 into other classes; each use reads the
     * field's current value.
     */
    public static int DEFAULT_VALUE = 1000;

    //传递微课详情界面的标签
    public static final String COURSE_ID = "courseId";
    public static final String COURSE_NAME = "courseName";
    public static final String RESOURCE_ID = "resourceId";
    public static final String MATERIA_ID = "materialId";

    //任务的Id
    public static final String TASK_ID = "taskId";
    /**
     * This key is snake case, unlike the camelCase TASK_ID next to it, so any lookup must use the
     * constant rather than guess the spelling.
     */
    public static final String TASK_NAME = "task_name";

    //是否是今日任务
    public static final String TODAY_TASK = "today_task";

    //微课详情头部资料封面
    public static final String COVER_IMG_URL = "coverImgUrl";

    //微课评价
    public static final String USEFUL = "USEFUL";
    //微课无用
    public static final String USELESS = "USELESS";

    public static final String DETAIL_URL = "detail_url";//详情url

    //详情界面fragment标记
    public static final String DETAIL_FRAGMENT = "detail_fragment";

    public static final String IS_TITLE_FIXED = "isTitleFixed";

    public static final String IS_FROM_HOME = "isFromHome";

    public static String COURSE_SUMMARY = "COURSE_SUMMARY";

    public static final String WEB_URL = "web_url";//微站链接进入时URL信息

    public static final String WEB_TITLE = "web_title";//微站链接进入时标题信息

    /**
     * Its value matches the simple name of the TimeMicroCourse class.
     */
    public static final String TIMEMICROCOURSE = "TimeMicroCourse";


    public static final String COURSE_CENTRE = "course_centre";

    public static final String ACTIVITY_REVIEW = "activity_review";


    //接收中心界面传递的“加载数据完成”的值
    public static int REVIEW_LOAD_COMPLETED = 2020;

    //接收中心界面传递的值，课程完成
    public static String REVIEW_ISTOTALCOURSEALLCOMPLETED = "REVIEW_ISTOTALCOURSEALLCOMPLETED";


}
