/*
 * Path fragments for headline web pages; BODY ends in an open session id parameter, so the session
 * value is appended straight after it.
 */
package com.galmetra.android.defaults.headline.constants;

public class HeadlineContentLink {
    public static final String BODY = "/mobile/html/mobile/todayHeadline.index.do?eln_session_id=";
    public static final String HEADLINE_DETAIL = "/headlineDetail";
}
