/*
 * Holds a user id and an avatar value for the live service, with setters only.
 */
package com.galmetra.android.defaults.live.domain;

/**
 * 微吼---直播用户：同步到直播服务的用户信息
 */
public class VHallUser {

    // 用户id
    private String userId;

    // 头像
    private String head;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setHead(String head) {
        this.head = head;
    }
}
