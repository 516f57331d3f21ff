/*
 * Static helpers for the discover screen's activity data and photo picking. They map an activity
 * status code to a localized label, tag operational ActInfo lists with a type, split them by their
 * topped flag, and merge image paths returned from the camera or a local album into lists the
 * caller owns. The methods share no state; the list helpers change the lists passed in, so callers
 * see the results through those same objects.
 */
package com.galmetra.android.defaults.dis.util;

import android.content.Intent;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.tam.domain.ActInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscoverUtil {

    public static final int TEXT_MAX_LENGTH = 140;

    /**
     * @explain 判断活动阶段的不同展示状态
     */
    public static String getActStageText(String activityStatus) {
        // Any status that matches none of the branches below, including null, leaves the label
        // empty; equals is called on the literal, so a null status does not throw.
        String stageText = "";
        if ("IN_PROGRESS".equals(activityStatus)) {
            stageText = ResourcesUtils.getString(R.string.discover_act_stage_in_progress);
        } else if ("FINISHED".equals(activityStatus)) {
            stageText = ResourcesUtils.getString(R.string.discover_act_stage_finished);
        } else if ("CLOSE".equals(activityStatus)) {
            stageText = ResourcesUtils.getString(R.string.discover_act_stage_close);
        } else if ("STOP".equals(activityStatus)) {
            stageText = ResourcesUtils.getString(R.string.discover_act_stage_stop);
        } else if ("NOTPASS".equals(activityStatus)) {
            stageText = ResourcesUtils.getString(R.string.discover_act_stage_not_pass);
        } else if ("ENROLL_FINISHED".equals(activityStatus)) {
            stageText = ResourcesUtils.getString(R.string.discover_act_stage_enroll_finished);
        } else if ("ENROLL".equals(activityStatus)) {
            stageText = ResourcesUtils.getString(R.string.discover_act_stage_enroll);
        } else if ("APPROVAL".equals(activityStatus)) {
            stageText = ResourcesUtils.getString(R.string.discover_act_stage_approval);
        } else if ("NOT_START".equals(activityStatus)) {
            stageText = ResourcesUtils.getString(R.string.discover_act_stage_not_start);
        } else if ("COMING_ENDING".equals(activityStatus)) {
            stageText = ResourcesUtils.getString(R.string.discover_act_stage_coming_ending);
        }
        return stageText;
    }

    /**
     * @param operationalActList :添加类型
     * @explain 为运营活动的每一个活动,添加属性:ActType
     */
    public static void setOperationalActType(List<ActInfo> operationalActList) {
        // Each item is tagged in place with the same type string, and nothing happens when the
        // list fails the non-empty check.
        if (ListUtil.isNotEmptyList(operationalActList)) {
            for (int i = 0; i < operationalActList.size(); i++) {
                operationalActList.get(i).setActType("act_operational");
            }
        }
    }

    /**
     * @explain 分离置顶, 非置顶
     */
    public static Map<String, List<ActInfo>> separateTopAndNormalList(List<ActInfo> operationalActList) {
        // Stays null when the input fails the non-empty check, so callers must handle a null map
        // rather than two empty lists.
        Map<String, List<ActInfo>> result = null;
        List<ActInfo> topList;
        List<ActInfo> normalList;
        if (ListUtil.isNotEmptyList(operationalActList)) {
            result = new HashMap<>();
            topList = new ArrayList<>();
            normalList = new ArrayList<>();
            // Input order is kept within each group; for example [A topped, B, C topped] gives
            // TOPPED_ACT [A, C] and UNTOPPED_ACT [B].
            for (int i = 0; i < operationalActList.size(); i++) {
                ActInfo actInfo = operationalActList.get(i);
                if (actInfo.isTopped()) {
                    topList.add(actInfo);
                } else {
                    normalList.add(actInfo);
                }
            }
            result.put("TOPPED_ACT", topList);
            result.put("UNTOPPED_ACT", normalList);
        }
        return result;
    }

    public static void exitCamera(List<String> cameraPicList, ArrayList<String> cameraImgPathList, ArrayList<String> gridImgPathList) {
        // Only paths whose file still exists are merged, and each is appended to both lists unless
        // already present there, so calling this twice with the same paths adds nothing new.
        for (int i = 0; i < cameraPicList.size(); i++) {
            File file = new File(cameraPicList.get(i));
            if (file.exists()) {
                //如果拍照返回图片路径不在集合里
                if (!cameraImgPathList.contains(cameraPicList.get(i))) {
                    cameraImgPathList.add(cameraPicList.get(i));
                }
                if (!gridImgPathList.contains(cameraPicList.get(i))) {
                    gridImgPathList.add(cameraPicList.get(i));
                }
            }
        }
    }

    /**
     * Expects three lists: index 0 receives the album paths, index 1 the camera paths, and index 2
     * is rebuilt as camera paths followed by album paths.
     */
    public static void exitLocalAlbum(Intent data, ArrayList<String>... list) {
        ArrayList<String> photoDataList = data.getStringArrayListExtra("photo_img_path_list");
        ArrayList<String> cameraDataList = data.getStringArrayListExtra("camera_img_path_list");
        if (list[0] != null) {
            // Cleared before refilling so the list mirrors the returned intent instead of piling
            // up earlier selections.
            list[0].clear();

            list[0].addAll(photoDataList);
        }
        if (list[1] != null) {
            list[1].clear();

            list[1].addAll(cameraDataList);
        }
        // Rebuilt only after lists 1 and 0 are refreshed, which puts camera shots ahead of album
        // photos in the combined list.
        list[2].clear();
        list[2].addAll(list[1]);
        list[2].addAll(list[0]);
    }
}
