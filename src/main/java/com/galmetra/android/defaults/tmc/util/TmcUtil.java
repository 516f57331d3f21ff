/*
 * Static helpers for micro-courses: a completion check, the H5 link builder for each resource
 * type, and name and icon lookups by resource type. Each is a pure lookup or a string build apart
 * from getTmcLink, which also reads the current host and session id.
 */
package com.galmetra.android.defaults.tmc.util;

import android.widget.ImageView;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.app.business.constants.GlobalH5UrlDefine;
import com.galmetra.android.defaults.tmc.constants.TmcActionType;
import com.galmetra.android.defaults.tmc.constants.TmcCourseLink;
import com.galmetra.android.defaults.tmc.constants.TmcCourseStatus;
import com.galmetra.android.defaults.tmc.domain.TimeMicroCourse;
import com.galmetra.android.mc.character.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 微课工具类
 */
public class TmcUtil {

    /**
     * 是否已完成所有课程：课程已完成，或已进行到最后一个任务且该任务已完成
     */
    public static boolean isCompleteAllCourse(TimeMicroCourse timeMicroCourse) {
        if (timeMicroCourse == null) {
            return false;
        }
        // FINISHED alone is enough; otherwise both flags must be exactly true.
        if (TmcCourseStatus.FINISHED.equals(timeMicroCourse.getCourseStatus())) {
            return true;
        }
        // Boolean.TRUE.equals treats null flags as false instead of failing on unboxing.
        return Boolean.TRUE.equals(timeMicroCourse.getInLastItem())
                && Boolean.TRUE.equals(timeMicroCourse.getFinishStatus());
    }

    /**
     * 详情fragment是否以标签（今日任务、行动回顾）创建，此时课程id、名称和地址由参数直接给出
     */
    public static boolean isDetalFragment(String detailFragment) {
        // Any non-empty tag string counts, whatever its value.
        return StringUtils.isNotEmpty(detailFragment);
    }

    /**
     * 微课各类资源的h5页面地址：
     * 协议 + 域名 + 微课页面 + 会话 + # + 资源类型的路由 + /课程id/任务id/资源id/资料id（为空的部分省略）
     */
    public static String getTmcLink(String sourceType, String courseId, String taskId, String resourceId,
                                    String materialId) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(GlobalH5UrlDefine.wxProtocol);
        urlBuilder.append(AppEnvConstants.host);
        urlBuilder.append(TmcCourseLink.BODY);
        urlBuilder.append(MainApplication.getSessionId());
        urlBuilder.append("#");
        // Types without a route of their own, including summary and any unknown or null type, fall
        // back to the introduction route.
        if (TmcActionType.MICRO_COURSE.equals(sourceType)) {
            urlBuilder.append(TmcCourseLink.MICRO_COURSE);
        } else if (TmcActionType.MICRO_WEBSITE.equals(sourceType)) {
            urlBuilder.append(TmcCourseLink.MICRO_WEBSITE);
        } else if (TmcActionType.EVALUATION.equals(sourceType)) {
            urlBuilder.append(TmcCourseLink.EVALUATION);
        } else if (TmcActionType.QUESTIONNAIRE.equals(sourceType)) {
            urlBuilder.append(TmcCourseLink.QUESTIONNAIRE);
        } else if (TmcActionType.EXAM.equals(sourceType)) {
            urlBuilder.append(TmcCourseLink.EXAM);
        } else {
            urlBuilder.append(TmcCourseLink.MICRO_INTRODUCE);
        }
        // Empty ids are skipped without placeholders, e.g. course c1, no task, resource r1 ends in
        // "#<route>/c1/r1", so a later id can shift into an earlier slot.
        for (String param : new String[]{courseId, taskId, resourceId, materialId}) {
            if (StringUtils.isNotEmpty(param)) {
                urlBuilder.append("/").append(param);
            }
        }
        return urlBuilder.toString();
    }

    /**
     * 资源类型与其显示名称
     */
    public static Map<String, String> getTmcCourseType() {
        // Returns a new map on each call, so callers may change it freely.
        Map<String, String> courseType = new HashMap<>();
        courseType.put(TmcActionType.MICRO_WEBSITE, "微站");
        courseType.put(TmcActionType.EXAM, "考试");
        courseType.put(TmcActionType.EVALUATION, "评估");
        courseType.put(TmcActionType.QUESTIONNAIRE, "调查问卷");
        courseType.put(TmcActionType.MICRO_COURSE, "微课");
        courseType.put(TmcActionType.COURSE_EVALUATE, "课程评价");
        courseType.put(TmcActionType.MOOC, "MOOC");
        courseType.put(TmcActionType.summary, "课程简介");
        return courseType;
    }

    /**
     * 根据资源类型设置图标
     */
    public static void setTmcCourseIcon(ImageView icon, String sourceType) {
        // MOOC shares the micro-course icon; any unlisted or null type gets the default cover.
        if (TmcActionType.MICRO_COURSE.equals(sourceType) || TmcActionType.MOOC.equals(sourceType)) {
            icon.setImageResource(R.drawable.tam_action_tiny_course);
        } else if (TmcActionType.QUESTIONNAIRE.equals(sourceType)) {
            icon.setImageResource(R.drawable.tam_action_survey);
        } else if (TmcActionType.MICRO_WEBSITE.equals(sourceType)) {
            icon.setImageResource(R.drawable.tam_action_website);
        } else if (TmcActionType.EVALUATION.equals(sourceType)) {
            icon.setImageResource(R.drawable.tam_action_evaluate);
        } else if (TmcActionType.EXAM.equals(sourceType)) {
            icon.setImageResource(R.drawable.tam_action_exam);
        } else if (TmcActionType.COURSE_EVALUATE.equals(sourceType)) {
            icon.setImageResource(R.drawable.tmc_course_evaluate);
        } else if (TmcActionType.summary.equals(sourceType)) {
            icon.setImageResource(R.drawable.tmc_review_complete_summary);
        } else {
            icon.setImageResource(R.drawable.tmc_review_default_cover);
        }
    }
}
