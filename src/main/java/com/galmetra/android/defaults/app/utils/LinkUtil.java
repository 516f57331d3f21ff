/*
 * Appends fixed query parameters to web link URLs. getFormatLink adds the app id, terminal,
 * platform, the caller's from value, corp code, session id and app version name, read from
 * AppConfigConstants, MainApplication and AppInfoUtil. getLinkUrl inserts channel and device
 * fields taken from AppWebViewActivity statics and DeviceInfoUtil. The two methods are independent
 * and keep no state of their own, so each result reflects whatever those sources hold at call
 * time.
 */
package com.galmetra.android.defaults.app.utils;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.app.business.constants.AppConfigConstants;
import com.galmetra.android.mc.util.AppInfoUtil;

public class LinkUtil {
    /**
     * 加上from等公共参数
     */
    public static String getFormatLink(String url, String from){
        // Each value is appended as it is, with no URL encoding, and a null from is written as the
        // text "null" by StringBuilder.
        StringBuilder urlBuilder = new StringBuilder();
        if (url.contains("#")){
            // A limit of 2 keeps any later "#" inside the fragment part.
            String[] arr =  url.split("#", 2);
            if (arr.length == 2){
                //url
                urlBuilder.append(arr[0]);
                // Uses "&" when a query already exists, so "p?x=1#f" gives "p?x=1&app_id=...#f".
                if (arr[0] == null || arr[0].contains("?")) {
                    urlBuilder.append("&");
                }else {
                    urlBuilder.append("?");
                }
                //appid
                urlBuilder.append("app_id=")
                        .append(AppConfigConstants.APPID);
                //terminal
                urlBuilder.append("&")
                        .append("terminal=")
                        .append("app");
                //type
                urlBuilder.append("&")
                        .append("mobileType=")
                        .append("android");
                //from
                urlBuilder.append("&")
                        .append("from=")
                        .append(from);
                //corpcode
                urlBuilder.append("&")
                        .append("corp_code=")
                        .append(MainApplication.getCorpCode());
                //sessionId
                urlBuilder.append("&")
                        .append("eln_session_id=")
                        .append(MainApplication.getSessionId());
                //version
                urlBuilder.append("&")
                        .append("cloud_version=")
                        .append(AppInfoUtil.getVersionName(MainApplication.getInstance()));
                //#
                urlBuilder.append("#")
                        .append(arr[1]);
            }
        }else{
            //url
            urlBuilder.append(url);
            // Without a fragment the parameters simply go at the end: "p" becomes "p?app_id=..."
            // and "p?x=1" becomes "p?x=1&app_id=...".
            if (url != null  && !url.contains("?")){ //url中无?
                urlBuilder.append("?");
            }else {
                urlBuilder.append("&");
            }
            //appid
            urlBuilder.append("app_id=")
                    .append(AppConfigConstants.APPID);
            //terminal
            urlBuilder.append("&")
                    .append("terminal=")
                    .append("app");
            //type
            urlBuilder.append("&")
                    .append("mobileType=")
                    .append("android");
            //from
            urlBuilder.append("&")
                    .append("from=")
                    .append(from);
            //corpcode
            urlBuilder.append("&")
                    .append("corp_code=")
                    .append(MainApplication.getCorpCode());
            //sessionId
            urlBuilder.append("&")
                    .append("eln_session_id=")
                    .append(MainApplication.getSessionId());
            //version
            urlBuilder.append("&")
                    .append("cloud_version=")
                    .append(AppInfoUtil.getVersionName(MainApplication.getInstance()));
        }
        // Logs the input url, not the built one.
        LogUtil.debug("custom.url------>",url);
        return urlBuilder.toString();
    }

    /**
     * ?前后加参数
     */
    public static String getLinkUrl(String url) {
        // Only the first "?" counts; with no "?" the url is returned unchanged.
        int index = url.indexOf("?");
        if (-1 != index) {// 存在
            // The new parameters go right after "?" and the old query follows them, so "p?x=1"
            // becomes "p?channel=C&channel_id=I&device_info=D&os_version=V&x=1".
            StringBuilder urlBuilder = new StringBuilder(url.substring(0, index + 1));
            urlBuilder.append("channel=" + AppWebViewActivity.channel);
            urlBuilder.append("&channel_id=" + AppWebViewActivity.channelId);
            urlBuilder.append("&device_info=" + DeviceInfoUtil.getDeviceInfo());
            // When the url ends in "?", the remaining query is empty and the result ends with a
            // trailing "&".
            url = urlBuilder.append("&os_version=" + DeviceInfoUtil.getPhoneOsVersion())
                    .append("&" + url.substring(index + 1, url.length()))
                    .toString();
        }
        return url;
    }
}
