/*
 * Holds a workmate circle's unread message count and the avatar of its newest message, both kept
 * as strings.
 */
package com.galmetra.android.defaults.dis.domain;

/**
 * 工作圈：未读消息数及最新一条消息的头像
 */
public class WorkmateCircle {
    private String count;
    private String face;

    public String getCount() {
        return count;
    }

    public String getFace() {
        return face;
    }
}
