/*
 * Shared values of the headline feature: three ascending priority levels, the id of the built-in
 * main news tab, and keys for passing a web URL and title or a channel id and name between
 * screens.
 */
package com.galmetra.android.defaults.headline.constants;

public class HeadlineConstants {

    public static final int PRIORITY_NORMAL = 1;
    public static final int PRIORITY_ESSENCE = 2;
    public static final int PRIORITY_TOP = 3;

    public static final String HEADLINE_MAIN_NEWS_CHANNEL = "main_news";
    public static final String HEADLINE_ANSWER_TYPE = "ANSWER_TYPE";
    public static final String WEB_URL = "web_url";
    public static final String WEB_TITLE = "web_title";

    public static final String CHANNEL_ID = "CHANNEL_ID";
    public static final String CHANNEL_NAME = "CHANNEL_NAME";
}
