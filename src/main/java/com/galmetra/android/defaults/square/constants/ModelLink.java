/*
 * String constants for building app square links: category entry keys, base path fragments, and
 * detail page prefixes that take an identifier appended to their end.
 */
package com.galmetra.android.defaults.square.constants;

public class ModelLink {

    //应用广场大类入口
    public static final String ELS = "myCourse";             //课程

    public static final String CMS = "myNews";              //咨询

    public static final String QSM = "myQuestionnaire";    //轻社区

    public static final String EMS = "myExam";              //测评

    public static final String EMSJ = "myJudge";              //集团阅卷

    public static final String AF = "myAf";               //审批

    public static final String IM = "myMsg";              //消息

    public static final String KM = "myKm";                //知识

    public static final String IS = "myIsStore";           //微办公

    public static final String MAP = "myLeanRoadMap";      //路线图

    public static final String OEM = "myOem";             //企业培训

    public static final String QA = "myQa";               //问答

    public static final String WB = "myWb";               //微博

    public static final String SUBJECT = "mySubject";     //专辑



    //关键信息
    public static final String INDEX_BODY = "/index.do";

    public static final String WX_Main_BODY = "/wx/html/front";

    /**
     * Ends with an open elsSign= parameter, so concatenating a value completes the query.
     */
    public static final String OA_BODY = "/oa/html/workflowInstanceMobile/workflowInstanceMobile.toBudgetab.do?elsSign=";

    public static final String Race_Main_BODY = "/race-mobile/mobile";

    /**
     * OA and RACE hold the same text, a titleName= prefix onto which a title value is
     * concatenated.
     */
    public static final String OA = "titleName=";

    public static final String RACE = "titleName=";


    /**
     * 核心应用入口
     */
    public static final String ELS_DETAIL = "/index.do#/courseInfo/";   //课程详情

    public static final String QSM_DETAIL = "/index.do#/qsmInfo/";   //qsm详情

    /**
     * KM_DETAIL, EMS_DETAIL and OEM_DETAIL end in an open query parameter instead, so the id
     * becomes that parameter's value.
     */
    public static final String KM_DETAIL = "/km/kmView.do?knowledgeId="; //知识资源详情

    public static final String KM_MP4_DETAIL = "/index.do#/toKnowledgeView/"; //知识资源MP4页面详情

    public static final String EMS_DETAIL = "/exam/myExamPaper.do?examId="; //考试详情

    public static final String OEM_DETAIL = "/oem/objectList.do?projectId="; //报名详情-待考试

    public static final String SUBJECT_DETAIL = "/index.do#/subjectDetail/"; //专辑详情


}
