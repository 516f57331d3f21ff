/*
 * Turns study records into a progress percentage between 0 and 100, with one method per kind of
 * record. Each method computes a raw ratio, passes it through RoundTool.roundFloat, and then
 * clamps it. The methods are static and hold no state.
 */
package com.galmetra.android.defaults.els.util;

import com.galmetra.android.mc.num.RoundTool;

/**
 * 主要用于各类模块调用els获取帮助方法，如获取学习进度
 */
public class ElsMobileUtil {

    /**
     * 根据三屏学习记录，获取当前的学习进度百分比
     * @param duration 视频总时长 或者页面总数量
     * @param currentPosition 学习大小
     */
    public static float getThreeScreenStudyRate(int duration, int currentPosition) {
        // A zero or negative duration leaves the rate at 0.
        float studyRate = 0;
        if (duration > 0) {
            // The float multiplier avoids integer division. For example, 30 of 120 gives 25.0.
            studyRate = (currentPosition * 100.00f / duration);
        }
        studyRate = RoundTool.roundFloat(studyRate, 2, 4);
        // Clamping happens after rounding. For example, a position of 130 against a duration of
        // 100 returns 100.
        if (studyRate < 0) {
            studyRate = 0;
        }
        if (studyRate > 100) {
            studyRate = 100;
        }
        return studyRate;

    }

    /**
     * 根据二屏学习记录，获取当前的学习进度百分比
     * @param duration 视频总时长 或者页面总数量
     * @param currentPosition 学习大小
     * @param minStudyTime 有效学时
     */
    public static float getTwoScreenStudyRate(int duration, int currentPosition, Long minStudyTime) {
        float studyRate = 0;
        if (minStudyTime != null && minStudyTime > 0) {
            // The divisor is the smaller of minStudyTime and duration. For example, duration 600,
            // minimum 300 and position 150 give 50.
            studyRate = (currentPosition * 100.00f / (minStudyTime > duration ? duration : minStudyTime));
        } else {
            // With no positive minimum, any positive position counts as complete, and otherwise
            // the rate stays 0.
            if (currentPosition > 0) {
                studyRate = 100f;
            }
        }
        studyRate = RoundTool.roundFloat(studyRate, 2, 4);
        if (studyRate < 0) {
            studyRate = 0;
        }
        if (studyRate > 100) {
            studyRate = 100;
        }
        return studyRate;
    }

    /**
     * 根据一屏学习记录，获取当前的学习进度百分比
     * @param currentPosition 学习大小
     * @param minStudyTime 有效学时
     */
    public static float getOneScreenStudyRate(long currentPosition, Double minStudyTime) {
        float studyRate = 0;
        // A null or zero minimum gives 100 whatever the position. Otherwise, for example, 45 of
        // 90.0 gives 50.
        if (minStudyTime != null && minStudyTime != 0) {
            studyRate = (float) (currentPosition * 100.00f / minStudyTime);
        } else {
            studyRate = 100;
        }
        studyRate = RoundTool.roundFloat(studyRate, 2, 4);
        if (studyRate < 0) {
            studyRate = 0;
        }
        if (studyRate > 100) {
            studyRate = 100;
        }
        return studyRate;
    }

}
