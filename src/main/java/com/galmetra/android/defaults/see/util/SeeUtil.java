/*
 * Builds the web page links for the "see" feature by string concatenation. Both public methods
 * pass a different route constant to the same private builder. The host and session id are read
 * again on each call, so each link reflects the current environment and login.
 */
package com.galmetra.android.defaults.see.util;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.app.business.constants.GlobalH5UrlDefine;
import com.galmetra.android.defaults.see.constants.SeeLink;

/**
 * 看一看工具类：看一看网页链接
 */
public class SeeUtil {

    /**
     * 上报问题页面链接
     */
    public static String getQuestionUrl() {
        return getSeeLink(SeeLink.REPORT_PROBLEM);
    }

    /**
     * 常见问题(帮助)页面链接
     */
    public static String getHelpUrl() {
        return getSeeLink(SeeLink.COMMON_PROBLEM);
    }

    // <wxProtocol><host>/mobile/html/mobile/seeAnyThing.index.do?eln_session_id=<sessionId>#<路由>
    private static String getSeeLink(String route) {
        // The session id is placed directly after the fixed body path, and the route after "#". A
        // null session id would appear as the text "null", because that is how Java string
        // concatenation renders null.
        return GlobalH5UrlDefine.wxProtocol + AppEnvConstants.host + SeeLink.BODY
                + MainApplication.getSessionId() + "#" + route;
    }
}
