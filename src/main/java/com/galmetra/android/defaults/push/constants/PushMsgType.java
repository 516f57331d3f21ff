/*
 * Defines the string values a push message type can take; the values mix upper-case and lower-case
 * spellings, so each must be written exactly as defined.
 */
package com.galmetra.android.defaults.push.constants;

public class PushMsgType {
	/**
	 * 发布互动
	 */
    public static final String PUBLISH_ACTIVITY = "PUBLISH_ACTIVITY";
    /**
     * 自定义外链
     */
    public static final String CUSTOM_LINK = "custom_link";
    /**
     * 离线消息
     */
    public static final String OFFLINE_PUSH_MSG = "offline_push_msg";
    /**
     * 发布素材
     */
	public static final String PUBLISH_MATERIAL = "PUBLISH_MATERIAL";
	
}
