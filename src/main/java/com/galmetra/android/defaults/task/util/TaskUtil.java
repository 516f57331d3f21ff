/*
 * Maps a task's source type string to what the task list shows and opens: a web detail link built
 * from a resource code, a fallback cover drawable handed to ImageLoader, and a type label. Each
 * method is a static, stateless lookup over exact, case-sensitive matches of the type. A null or
 * unmatched type falls through to the default branch, because the constant is always the receiver
 * of equals.
 */
package com.galmetra.android.defaults.task.util;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.LinkUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.square.util.MobileAppUtil;

public class TaskUtil {
    /**
     * navigate to task detail page
     */
    public static void navigateToTaskDetail(String sourceType, String modelId, String urlSuffix, String sourceTitle, Context context) {
        // Only EXAM, SURVEY and EVAL get a resource code; any other or null type keeps this
        // initial value and is still passed to getModelDetailLink.
        String resCode = "";
        if ("EXAM".equals(sourceType)) {
            resCode = "ems_my_exam";
        } else if ("SURVEY".equals(sourceType)) {
            resCode = "qsm_user";
        } else if ("EVAL".equals(sourceType)) {
            resCode = "oem_user";
        }
        String url = MobileAppUtil.getModelDetailLink(resCode, modelId);
        Intent intent = new Intent(context, AppWebViewActivity.class);
        intent.putExtra("title", sourceTitle);
        // LinkUtil combines the built link with the suffix before the web activity receives it
        // under the "url" key, with the title under "title".
        intent.putExtra("url", LinkUtil.getFormatLink(url, urlSuffix));
        context.startActivity(intent);
    }

    /**
     * set task cover, adapt to Fragment
     */
    public static void setCover(String sourceType, String coverImgUrl, ImageView taskCover, Fragment fragment) {
        // The generic cover is the fallback for every type except the three with their own
        // drawable; ImageLoader receives it together with the remote URL.
        int coverResId = R.drawable.home_today_task_default_cover;
        if ("EXAM".equals(sourceType)) {
            coverResId = R.drawable.home_today_task_ems_default_cover;
        } else if ("SURVEY".equals(sourceType)) {
            coverResId = R.drawable.home_today_task_qsm_default_cover;
        } else if ("EVAL".equals(sourceType)) {
            coverResId = R.drawable.home_today_task_oem_default_cover;
        }
        ImageLoader.setImageView(taskCover, coverImgUrl, coverResId, fragment);
    }

    /**
     * set task cover, adapt to Context
     */
    public static void setCover(String sourceType, String coverImgUrl, ImageView taskCover, Context context) {
        // Uses the same type-to-drawable mapping as the Fragment overload, so a change to one
        // should be copied to the other or the two screens will show different fallbacks.
        int coverResId = R.drawable.home_today_task_default_cover;
        if ("EXAM".equals(sourceType)) {
            coverResId = R.drawable.home_today_task_ems_default_cover;
        } else if ("SURVEY".equals(sourceType)) {
            coverResId = R.drawable.home_today_task_qsm_default_cover;
        } else if ("EVAL".equals(sourceType)) {
            coverResId = R.drawable.home_today_task_oem_default_cover;
        }
        ImageLoader.setImageView(taskCover, coverImgUrl, coverResId, context);
    }

    /**
     * set task type
     */
    public static void setTaskType(String sourceType, TextView taskType) {
        // Covers six types, three more than the cover and link mappings; any other type, including
        // null, shows the default label.
        String taskTypeName = ResourcesUtils.getString(R.string.home_task_default_type);
        if ("MICRO".equals(sourceType)) {
            taskTypeName = ResourcesUtils.getString(R.string.home_task_micro);
        } else if ("EXAM".equals(sourceType)) {
            taskTypeName = ResourcesUtils.getString(R.string.home_task_exam);
        } else if ("SURVEY".equals(sourceType)) {
            taskTypeName = ResourcesUtils.getString(R.string.home_task_qsm);
        } else if ("EVAL".equals(sourceType)) {
            taskTypeName = ResourcesUtils.getString(R.string.home_task_evaluate);
        } else if ("MOOC".equals(sourceType)) {
            taskTypeName = ResourcesUtils.getString(R.string.home_task_mooc);
        } else if ("RACE".equals(sourceType)) {
            taskTypeName = ResourcesUtils.getString(R.string.home_task_race);
        }
        taskType.setText(taskTypeName);
    }
}
