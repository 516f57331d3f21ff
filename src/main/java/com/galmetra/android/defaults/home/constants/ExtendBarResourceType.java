/*
 * String codes for resource link types, kept as public static final constants so every comparison
 * uses one spelling; each LINK_TYPE_ value is its name without that prefix, e.g. LINK_TYPE_EXAM is
 * "EXAM".
 */
package com.galmetra.android.defaults.home.constants;

/**
 * @description：资源类型
 */

public class ExtendBarResourceType {

    public static final String LINK_TYPE_ALL = "ALL";
    public static final String LINK_TYPE_MATERIAL = "MATERIAL";
    public static final String LINK_TYPE_ACTIVITY = "ACTIVITY";
    public static final String LINK_TYPE_COURSE = "COURSE";
    public static final String LINK_TYPE_EXAM = "EXAM";
    public static final String LINK_TYPE_SURVEY = "SURVEY";
    public static final String LINK_TYPE_SUBJECT = "SUBJECT";
    public static final String LINK_TYPE_LINK = "LINK";

    //微课相关类型
    public static final String MICRO_WEBSITE = "MICRO_WEBSITE";
    public static final String MICRO_COURSE = "MICRO_COURSE";

}
