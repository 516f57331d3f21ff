/*
 * Path constants and helpers for the server's web pages. formatH5Url joins the protocol, the
 * current AppEnvConstants.host and a page path, then appends the shared query parameters.
 * setWebViewClient keeps link clicks inside the given web view.
 */
package com.galmetra.android.defaults.app.business.constants;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galmetra.android.defaults.app.business.x5.X5WebView;

/**
 * 全局h5页面地址定义（页面与开放平台接口在同一服务器上，域名见AppEnvConstants.host）
 */
public class GlobalH5UrlDefine {

    public static final String http = "http://";

    /** 服务器h5页面使用的协议 */
    public static final String protocol = "http://";

    /** 微信端页面（/wx/html/、/imall/html/）使用的协议 */
    public static final String wxProtocol = "http://";

    /** 微信端页面入口，其后接 #/路由 */
    public static final String wxBaseUrl = "/wx/html/front/index.do";

    /** 活动排行榜 */
    public static final String rankActiveUrl = "/wx/html/front/rankActive.do";

    /** 积分奖励排行榜 */
    public static final String awardRankUrl = "/wx/html/front/awardRank.do";

    /** 未参加活动的签到页，%s为签到id */
    public static final String tamNotJoinUrl = "#/activityNotJoin/%s";

    /** 签到转让申请页，%s为签到id */
    public static final String tamTransferApplyUrl = "#/transferApply/%s";

    /**
     * 拼接h5页面的完整地址：协议 + 域名 + 页面路径 + 公共参数（企业编号、会话、版本）
     *
     * @param path     页面路径，如wxBaseUrl
     * @param withFrom 是否带上来源参数from（取from的第一个值）
     */
    public static String formatH5Url(String path, boolean withFrom, String corpCode, String sessionId,
                                     String version, String... from) {
        StringBuilder urlBuilder = new StringBuilder();
        // The host is read at call time, so after an environment switch every URL built from then
        // on uses the new server.
        urlBuilder.append(wxProtocol).append(AppEnvConstants.host).append(path);
        // Example: with corpCode "c1", sessionId "s1", version "3" and from "app", a path without
        // '?' gets "?corp_code=c1&eln_session_id=s1&cloud_version=3&mobileType=android&from=app";
        // a path that already holds '?' gets '&' instead.
        urlBuilder.append(path.contains("?") ? "&" : "?");
        urlBuilder.append("corp_code=").append(corpCode);
        urlBuilder.append("&eln_session_id=").append(sessionId);
        urlBuilder.append("&cloud_version=").append(version);
        urlBuilder.append("&mobileType=android");
        // An empty from array adds nothing even when withFrom is true, and any values after the
        // first are ignored.
        if (withFrom && from.length > 0) {
            urlBuilder.append("&from=").append(from[0]);
        }
        return urlBuilder.toString();
    }

    /**
     * 页面内的链接都在当前WebView中打开
     */
    public static void setWebViewClient(X5WebView webView) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // After loading the link in the same view, returning true marks it as handled, so
                // the system does not pass it to another app.
                view.loadUrl(url);
                return true;
            }
        });
    }
}
