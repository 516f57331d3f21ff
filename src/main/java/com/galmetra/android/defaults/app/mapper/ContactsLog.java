/*
 * Entity for one row of CONTACTS_LOG: the user id as primary key and a nullable time of that
 * user's last full contacts refresh; the two-argument constructor is the one used when rows are
 * read.
 */
package com.galmetra.android.defaults.app.mapper;

/**
 * Entity mapped to table CONTACTS_LOG.
 * 全量联系人更新日志：每个用户最后一次全量更新的时间
 */
public class ContactsLog {

    private String userId;
    private Long lastModifyTime;

    public ContactsLog() {
    }

    public ContactsLog(String userId) {
        this.userId = userId;
    }

    public ContactsLog(String userId, Long lastModifyTime) {
        this.userId = userId;
        this.lastModifyTime = lastModifyTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Long getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(Long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }
}
