/*
 * Saves a learner's ELS study progress to local storage and keeps the course-level progress rate
 * in step with it. The three-screen and two-screen methods keep one record per SCO, holding a
 * resume position and a completion flag, and then call totalCourseStudyRate. That method turns the
 * count of completed SCOs into a course percentage. The one-screen and package methods add study
 * time directly onto the course record. When a course reaches 100 percent, its step becomes
 * COURSE_EVALUATE and it may take the course score.
 */
package com.galmetra.android.defaults.els.util;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.mapper.ElsCourseStudyRecord;
import com.galmetra.android.defaults.app.mapper.ElsScoInfo;
import com.galmetra.android.defaults.app.mapper.ElsScoStudyRecord;
import com.galmetra.android.defaults.els.repository.ElsCourseLocalDataSource;
import com.galmetra.android.defaults.els.repository.ElsCourseStudyRecordLocalDataSource;
import com.galmetra.android.defaults.els.repository.ElsScoStudyRecordLocalDataSource;
import com.galmetra.android.mc.num.RoundTool;

import java.util.Date;
import java.util.List;

/**
 * 主要用于保存els的学习记录并更新课程学习进度
 */
public class ElsSaveStudyRecordUtil {

    /**
     * Full rate in percent. The two-screen completion check and the one-screen early exit both
     * compare against it.
     */
    private static float studyRate100 = 100.0f;//判断学完的百分比
    /**
     * A three-screen item counts as complete once its rounded rate reaches this percentage, so 80
     * of 100 pages is enough.
     */
    private static float studyCompleteRate = 80.0f;//判断完成数目的百分比

    /**
     * 保存三屏学习记录
     * @param scoId 当前sco的ID
     * @param courseId 当前课程的ID
     * @param currentPosition 当前的学习时长或者页数
     * @param totalNumber 当前的总时长或者总页数
     */
    public static void saveThreenScreenStudyRecord(String scoId, String courseId,
            int currentPosition, int totalNumber) {

        // The caller's values are copied so they can be adjusted. A negative position becomes 0,
        // and a total that is not positive may be replaced by the stored total below.
        int duration = totalNumber;
        int videoCurrentPosition = currentPosition;
        if (videoCurrentPosition < 0) {
            videoCurrentPosition = 0;
        }
        ElsScoStudyRecord elsScoStudyRecord = ElsScoStudyRecordLocalDataSource
                .getElsScoStudyRecordById(scoId);
        if (elsScoStudyRecord != null) {
            if (elsScoStudyRecord.getStudyComplete() != null &&
                    elsScoStudyRecord.getStudyComplete()) {
                // For an item that is already complete, only the resume position changes and the
                // flag stays set. A position at or past the total wraps to 0, so 50 of 50 is
                // stored as 0.
                if (videoCurrentPosition >= duration) {
                    videoCurrentPosition = 0;
                }
                elsScoStudyRecord.setCurrentPosition(videoCurrentPosition);
            } else {
                //防止duration为0
                int localDuration = 0;
                if (elsScoStudyRecord.getTotalTime() != null) {
                    localDuration = elsScoStudyRecord.getTotalTime();
                }
                // A positive caller total wins; otherwise the stored total is used. If both are
                // zero or negative nothing is saved, which keeps the division below from dividing
                // by zero.
                if (duration > 0) {

                } else {
                    duration = localDuration;
                }
                if (duration <= 0) {
                    return;
                }
                float newStudyRate = 0;
                // Example: position 45 of total 50 gives 45 * 100 / 50 = 90, which is at least 80,
                // so the item is marked complete. Position 30 gives 60 and is kept as the resume
                // point.
                newStudyRate = (videoCurrentPosition * studyRate100 / duration);
                newStudyRate = RoundTool.roundFloat(newStudyRate, 2, 4);
                // The stored position is turned into a rate by ElsMobileUtil against the same
                // total. If the new rate is lower, the method returns without saving, so a smaller
                // position never replaces a larger one here.
                Integer localCurrentPosition = elsScoStudyRecord.getCurrentPosition();
                float localStudyRate = ElsMobileUtil
                        .getThreeScreenStudyRate(duration, localCurrentPosition == null ? 0 : localCurrentPosition);
                if (newStudyRate < localStudyRate) {
                    return;
                }

                if (newStudyRate >= studyCompleteRate) {
                    elsScoStudyRecord.setStudyComplete(true);
                    // A completed item stores position 0, so the next resume starts from the
                    // beginning.
                    elsScoStudyRecord.setCurrentPosition(0);
                    totalCourseStudyRate(courseId);
                } else {
                    elsScoStudyRecord.setStudyComplete(false);
                    elsScoStudyRecord.setCurrentPosition(videoCurrentPosition);
                }
            }
        } else {
            // With no stored record a new one is filled in. If the total is not positive, the
            // method returns before saving, so no record is created.
            elsScoStudyRecord = new ElsScoStudyRecord();
            elsScoStudyRecord.setScoId(scoId);
            elsScoStudyRecord.setCourseId(courseId);
            elsScoStudyRecord.setUserId(MainApplication.getCurrentUserId());
            elsScoStudyRecord.setTotalTime(duration);
            if (duration <= 0) {
                return;
            }
            float newStudyRate = (videoCurrentPosition * studyRate100 / duration);
            newStudyRate = RoundTool.roundFloat(newStudyRate, 2, 4);
            if (newStudyRate >= studyCompleteRate) {
                elsScoStudyRecord.setStudyComplete(true);
                elsScoStudyRecord.setCurrentPosition(0);
            } else {
                elsScoStudyRecord.setStudyComplete(false);
                elsScoStudyRecord.setCurrentPosition(videoCurrentPosition);
            }
        }
        // The SCO record is saved before the course rate is recomputed, because
        // totalCourseStudyRate counts completed items from storage.
        ElsScoStudyRecordLocalDataSource.saveElsScoStudyRecord(elsScoStudyRecord);
        totalCourseStudyRate(courseId);
    }

    /**
     * 保存二屏视频学习记录
     * @param scoId 当前sco的ID
     * @param courseId 当前课程的ID
     * @param currentPosition 当前的学习时长
     * @param totalNumber 当前的总时长
     */
    public static void saveTwoScreenVideoStudyRecord(String scoId, String courseId,
            int currentPosition, int totalNumber) {
        // The SCO's minimum study time is read from course data and passed to every two-screen
        // rate calculation below.
        ElsScoInfo elsScoInfo = ElsCourseLocalDataSource.getElsScoInfoById(scoId);
        Long minSeconds = elsScoInfo.getMinStudyTime();
        int duration = totalNumber;
        int videoCurrentPosition = currentPosition;
        if (videoCurrentPosition < 0) {
            videoCurrentPosition = 0;
        }
        ElsScoStudyRecord elsScoStudyRecord = ElsScoStudyRecordLocalDataSource
                .getElsScoStudyRecordById(scoId);
        if (elsScoStudyRecord != null) {
            if (elsScoStudyRecord.getStudyComplete() != null &&
                    elsScoStudyRecord.getStudyComplete()) {
                if (videoCurrentPosition >= duration) {
                    videoCurrentPosition = 0;
                }
                elsScoStudyRecord.setCurrentPosition(videoCurrentPosition);
            } else {
                //防止duration为0
                int localDuration = 0;
                if (elsScoStudyRecord.getTotalTime() != null) {
                    localDuration = elsScoStudyRecord.getTotalTime();
                }
                if (duration > 0) {

                } else {
                    duration = localDuration;
                }
                if (duration <= 0) {
                    return;
                }
                // Unlike the three-screen path, an existing record has its IDs, user and total
                // time refreshed with the current values before the rate check.
                elsScoStudyRecord.setScoId(scoId);
                elsScoStudyRecord.setUserId(MainApplication.getCurrentUserId());
                elsScoStudyRecord.setCourseId(courseId);
                elsScoStudyRecord.setTotalTime(duration);

                Integer localCurrentPosition = elsScoStudyRecord.getCurrentPosition();
                // The new and stored positions are both turned into rates by the same helper, with
                // the same total and minimum time, so they can be compared. A lower new rate
                // returns without saving.
                float newStudyRate = ElsMobileUtil
                        .getTwoScreenStudyRate(duration, videoCurrentPosition, minSeconds);
                float localStudyRate = ElsMobileUtil.getTwoScreenStudyRate(duration,
                        localCurrentPosition == null ? 0 : localCurrentPosition, minSeconds);
                if (newStudyRate < localStudyRate) {
                    return;
                }

                // Here an item is complete only at the full 100 percent, not at the 80 percent
                // used for three-screen items.
                if (newStudyRate >= studyRate100) {
                    elsScoStudyRecord.setStudyComplete(true);
                    elsScoStudyRecord.setCurrentPosition(0);
                    totalCourseStudyRate(courseId);
                } else {
                    elsScoStudyRecord.setStudyComplete(false);
                    elsScoStudyRecord.setCurrentPosition(videoCurrentPosition);
                }
            }
        } else {
            elsScoStudyRecord = new ElsScoStudyRecord();
            elsScoStudyRecord.setScoId(scoId);
            elsScoStudyRecord.setUserId(MainApplication.getCurrentUserId());
            elsScoStudyRecord.setCourseId(courseId);
            elsScoStudyRecord.setTotalTime(duration);
            if (duration <= 0) {
                return;
            }
            float newStudyRate = ElsMobileUtil
                    .getTwoScreenStudyRate(duration, videoCurrentPosition, minSeconds);
            if (newStudyRate >= studyRate100) {
                elsScoStudyRecord.setStudyComplete(true);
                elsScoStudyRecord.setCurrentPosition(0);
            } else {
                elsScoStudyRecord.setStudyComplete(false);
                elsScoStudyRecord.setCurrentPosition(videoCurrentPosition);
            }
        }
        ElsScoStudyRecordLocalDataSource.saveElsScoStudyRecord(elsScoStudyRecord);
        totalCourseStudyRate(courseId);
    }

    /**
     * 保存一屏学习时长学习记录
     * @param courseId 当前课程的ID
     * @param currentStudyTime 当前的学习时长
     */
    public static void saveOneScreenVideoStudyRecord(String courseId, long currentStudyTime) {
        // One-screen progress is kept on the course record itself rather than per SCO, and study
        // time accumulates across calls.
        ElsCourseStudyRecord elsCourseStudyRecord = ElsCourseStudyRecordLocalDataSource
                .getElsCourseStudyRecordByCourseId(courseId);
        ElsCourseInfo elsCourseInfo = ElsCourseLocalDataSource.getElsCourseInfoById(courseId);
        Double minTime = elsCourseInfo.getMinStudyTime();
        if (elsCourseStudyRecord != null) {
            // A course already at 100 percent is left untouched, so later sessions add no more
            // time.
            if (elsCourseStudyRecord.getStudyRate() != null &&
                    elsCourseStudyRecord.getStudyRate() >= studyRate100) {
                return;
            }
            long localStudyTime = 0;
            Long tempStudyTime = elsCourseStudyRecord.getStudyTime();
            if (tempStudyTime != null) {
                localStudyTime = tempStudyTime;
            }
            // Example: 600 stored plus 300 now gives 900. ElsMobileUtil turns that total into a
            // rate against the course minimum time, and 900 also replaces the stored time.
            float newStudyRate = ElsMobileUtil
                    .getOneScreenStudyRate(currentStudyTime + localStudyTime, minTime);
            elsCourseStudyRecord.setStudyRate(newStudyRate);
            elsCourseStudyRecord.setStudyTime(currentStudyTime + localStudyTime);
        } else {
            elsCourseStudyRecord = new ElsCourseStudyRecord();
            elsCourseStudyRecord.setCourseId(courseId);
            float newStudyRate = ElsMobileUtil.getOneScreenStudyRate(currentStudyTime, minTime);
            elsCourseStudyRecord.setStudyRate(newStudyRate);
            elsCourseStudyRecord.setUserId(MainApplication.getCurrentUserId());
            elsCourseStudyRecord.setStudyTime(currentStudyTime);
        }
        // The last study time is stored as milliseconds since the epoch. The course minimum time
        // is copied onto the record as a float, or null when the course has none.
        elsCourseStudyRecord.setLastStudyTime(new Date().getTime());
        elsCourseStudyRecord.setMinStudyTime(minTime != null ? minTime.floatValue() : null);

        // On reaching 100, the course moves to the evaluation step. The course score is copied
        // only when the score is earned at the COURSE_COURSE_STUDY step.
        if (elsCourseStudyRecord.getStudyRate() >= 100) {
            if ("COURSE_COURSE_STUDY"
                    .equals(elsCourseInfo.getStepToGetScore())) {
                elsCourseStudyRecord.setScore(elsCourseInfo.getScore());
            }
            elsCourseStudyRecord
                    .setCurrentStep("COURSE_EVALUATE");
        }

        ElsCourseStudyRecordLocalDataSource.saveElsCourseStudyRecord(elsCourseStudyRecord);
    }

    /**
     * 保存打包课程学习记录，按一屏学习时长处理
     * @param courseId 当前课程的ID
     * @param currentStudyTime 当前的学习时长
     */
    public static void saveOnlinePackageVideoStudyRecord(String courseId, long currentStudyTime) {
        // Package courses use the one-screen accounting, so their study time adds up on the course
        // record.
        saveOneScreenVideoStudyRecord(courseId, currentStudyTime);
    }

    /**
     * 更新课程进度百分比
     */
    private static void totalCourseStudyRate(String courseId) {
        // temp is a float, so the division below gives a fraction instead of an integer that
        // rounds down to 0.
        float temp = 0;
        List<ElsScoStudyRecord> scoStudyRecords = ElsScoStudyRecordLocalDataSource
                .getElsScoStudyRecordsByCourseId(courseId);
        List<ElsScoInfo> elsScoInfos = ElsCourseLocalDataSource.getScoListByCourseId(courseId);
        if (scoStudyRecords != null && scoStudyRecords.size() > 0) {
            for (ElsScoStudyRecord elsScoStudyRecord : scoStudyRecords) {
                if (elsScoStudyRecord.getStudyComplete() != null &&
                        elsScoStudyRecord.getStudyComplete()) {
                    temp++;
                }
            }
        }

        int totalMedia = 0;
        // The denominator counts the SCO infos whose chapter flag is not TRUE, so a null flag
        // still counts as media. When there is no SCO info at all, the number of study records is
        // used instead.
        if (elsScoInfos != null && elsScoInfos.size() >= 1) {
            for (ElsScoInfo elsScoInfo : elsScoInfos) {
                if (!Boolean.TRUE.equals(elsScoInfo.getIsChapter())) {
                    totalMedia++;
                }
            }
        } else if (scoStudyRecords != null) {
            totalMedia = scoStudyRecords.size();
        }
        // A zero denominator is raised to 1 so the division cannot fail; with no records the rate
        // is then 0.
        if (totalMedia == 0) {
            totalMedia = 1;
        }

        // Example: five SCO infos with one chapter give 4 media, and three completed records give
        // 3 / 4 * 100 = 75.
        float newStudyRate = (temp / totalMedia) * 100f;

        // A fresh course record is built holding only the course, user, rate and timestamp, then
        // passed to the local data source to save.
        ElsCourseStudyRecord elsCourseStudyRecord = new ElsCourseStudyRecord();
        elsCourseStudyRecord.setCourseId(courseId);
        elsCourseStudyRecord.setUserId(MainApplication.getCurrentUserId());
        elsCourseStudyRecord.setStudyRate(newStudyRate);
        elsCourseStudyRecord.setLastStudyTime(new Date().getTime());
        // This uses the same completion rule as the one-screen path: the evaluation step, plus the
        // score when it is earned by course study.
        if (newStudyRate >= 100) {
            ElsCourseInfo elsCourseInfo = ElsCourseLocalDataSource.getElsCourseInfoById(courseId);
            if ("COURSE_COURSE_STUDY"
                    .equals(elsCourseInfo.getStepToGetScore())) {
                elsCourseStudyRecord.setScore(elsCourseInfo.getScore());
            }
            elsCourseStudyRecord
                    .setCurrentStep("COURSE_EVALUATE");
        }

        ElsCourseStudyRecordLocalDataSource.saveElsCourseStudyRecord(elsCourseStudyRecord);
    }
}
