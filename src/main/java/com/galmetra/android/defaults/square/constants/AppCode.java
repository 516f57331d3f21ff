package com.galmetra.android.defaults.square.constants;

/**
 * 应用CODE
 */
public class AppCode {

    // 知平 应用code
    public final static String UC_PERSONAL_MANAGE = "uc_personal_manage";

    // 课程中心 应用code
    public final static String ELS_COURSE_CENTER = "els_course_center";

    // 培训专辑 应用code
    public final static String ELS_SUBJECT_MANAGE = "els_subject_manage";

    // 学习科目 应用code
    public final static String ELS_STUDY_SUBJECT = "els_study_subject";

    // 移动学习-我的课程 应用code
    public final static String ELS_MOBILE_MY_COURSE = "els_mobile_my_course";

    // 我的学习路线图 应用code
    public final static String ELS_MY_ROAD_MAP = "els_my_road_map";

    // ems我的考试 应用code
    public final static String EMS_MY_EXAM = "ems_my_exam";

    // ems比赛管理 应用code
    public final static String EMS_RACE_MANAGE = "ems_race_manage";

    // ems阅卷中心 应用code
    public final static String EMS_MARKING_CENTER = "ems_marking_center";

    // 兑换记录 应用code
    public final static String EXCHANGE_RECORD = "imall_exchange_record";

    // wpOA审批 应用code
    public final static String WP_OA = "wp_oa";

    // qa我的问答 应用code
    public final static String QA_WENDA = "qa_wenda";

    // 信息中心 应用code
    public final static String IM_INFORMATION_CENTER = "im_information_center";

    // 信息收件箱 应用code
    public final static String IM_INFORMATION_MANAGER = "im_information_manager";

    // 广化福利社 应用code
    public final static String GUANG_HUA_FULISHE = "guang_hua_fulishe";

    // 应用端我的 应用code
    public final static String APP_ME = "app_me";

    //设置
    public static final String APP_SETTING = "app_setting";

    // 应用广场 应用code
    public final static String APP_SQUARE = "ALL";

    // 我的发布 应用code
    public final static String MY_PUBLISH = "my_publish";

    // 资料库我的收藏code
    public final static String MY_COLLECTION = "my_collection";

    // 我的等级
    public final static String MY_LEVEL = "my_level";
    
    //我的证书
    public final static String MY_CARD = "my_card";
    
    //我的专业
    public final static String MY_COS = "my_cos";

    // 我的评论 应用code
    public final static String MY_COMMENT = "my_comment";

    // 我的课程 应用code
    public final static String UP_MY_COURSE = "up_my_course";

    // 我的直播 应用code
    public final static String MY_LIVE = "live_user";

    // 后台直播管理 应用code
    public final static String LIVE_USER = "live_user";

    // 微办公 应用code
    public final static String IS_STORE_USER = "is_store_user";

    // 签约中心 应用code
    public final static String SIGN_CENTER = "sign_center";

    // 轻社区 应用code
    public final static String QSM_USER = "qsm_user";

    // 企业培训经理代码
    public final static String OEM_USER = "oem_user";

    // 知识后台管理 应用code
    public final static String KM_USER = "km_user";

    // 微内容后台管理 应用code
    public final static String CMSINNER_USER = "cmsinner_user";

    // 美护顾问代码
    public final static String VM_USER = "vm_user";

    // 微博管理代码
    public final static String WB_USER = "wb_user";

    // af我的审批code
    public final static String AF_MY_APPROVEFLOW = "af_my_approveflow";

    // 活动管理
    public final static String TAM_ACTIVITY_MANAGE = "tam_activity_manage";

    // 下载管理
    public final static String DOWNLOAD_MANAGER = "download_manager";
}
