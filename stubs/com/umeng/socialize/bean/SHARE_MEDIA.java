package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng's SHARE_MEDIA: the share platforms the app names.
 */
public enum SHARE_MEDIA {
    /**
     * There are two values only; Umeng's enum lists many more platforms, so ordinals differ.
     */
    WEIXIN,
    WEIXIN_CIRCLE
}
