/*
 * Plain data holder for one course: the current user's useful/useless rating and the totals of
 * both ratings. Without setters being called, status stays null and both counts stay 0.
 */
package com.galmetra.android.defaults.tmc.domain;

/**
 * 用户对微课的评价记录及该课程的评价统计
 */
public class UserPraiseRecord {

    private String courseId;

    /**
     * 当前用户的评价：USEFUL有用，USELESS没用，未评价时为空
     */
    private String status;

    /**
     * 认为有用的人数
     */
    private int praiseCount;

    /**
     * 认为没用的人数
     */
    private int unPraiseCount;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getUnPraiseCount() {
        return unPraiseCount;
    }

    public void setUnPraiseCount(int unPraiseCount) {
        this.unPraiseCount = unPraiseCount;
    }
}
