/*
 * Stores one points record: the score as a boxed Float, a reason, and a time. scoreTime has no
 * setter, so shown code only reads it.
 */
package com.galmetra.android.defaults.tam.domain;

/**
 * 学员的一条积分记录
 */
public class UserScoreItem {

    /** 积分 */
    private Float score;
    /** 加分理由 */
    private String remark;
    /** 加分时间 */
    private Long scoreTime;

    /**
     * Returns null rather than 0 when no score was set; adding it to a primitive total would throw
     * a NullPointerException.
     */
    public Float getScore() {
        return score;
    }

    public void setScore(Float score) {
        this.score = score;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Long getScoreTime() {
        return scoreTime;
    }
}
