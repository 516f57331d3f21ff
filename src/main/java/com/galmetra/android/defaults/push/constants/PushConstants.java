/*
 * Holds the string keys that name the fields read from a push message payload.
 */
package com.galmetra.android.defaults.push.constants;

public class PushConstants {
    public static final String MESSAGE_ACTIVITYID = "activityId";
    /**
     * Unlike the other keys, this value is not simply a lower-camel form of the constant name.
     */
    public static final String MESSAGE_LINK = "link_url_content";
    public static final String MESSAGE_TYPE = "messageType";
    public static final String MESSAGE_TITLE = "title";
    public static final String MESSAGE_GROUPID = "groupId";
    public static final String MESSAGE_VALUE = "messageValue";

}
