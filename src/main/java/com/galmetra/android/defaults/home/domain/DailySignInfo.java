/*
 * Mutable bean for one sign-in record, read and written only through plain getters and setters
 * that neither validate nor derive any value.
 */
package com.galmetra.android.defaults.home.domain;

public class DailySignInfo {
    private String signId;
    private String userId;
    /**
     * A primitive long, so an unset date reads as 0 rather than null.
     */
    private long signDate;
    /**
     * Boxed Integer: unlike the int counters below it can be null, and getSignDay() returns it
     * unchanged, so unboxing an unset day into int throws NullPointerException.
     */
    private Integer signDay;
    private String signTerminal;
    private String signCredit;
    /**
     * Defaults to false, so a fresh object reports no sign until setHaveSign(true) is called.
     */
    private boolean haveSign;
    private int signCount;
    private int signOrder;

    public String getSignId() {
        return signId;
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getSignDate() {
        return signDate;
    }

    public void setSignDate(long signDate) {
        this.signDate = signDate;
    }

    public Integer getSignDay() {
        return signDay;
    }

    public void setSignDay(Integer signDay) {
        this.signDay = signDay;
    }

    public String getSignTerminal() {
        return signTerminal;
    }

    public void setSignTerminal(String signTerminal) {
        this.signTerminal = signTerminal;
    }

    public String getSignCredit() {
        return signCredit;
    }

    public void setSignCredit(String signCredit) {
        this.signCredit = signCredit;
    }

    public boolean isHaveSign() {
        return haveSign;
    }

    public void setHaveSign(boolean haveSign) {
        this.haveSign = haveSign;
    }

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public int getSignOrder() {
        return signOrder;
    }

    public void setSignOrder(int signOrder) {
        this.signOrder = signOrder;
    }
}
