/*
 * Rewrites a request by putting the common fields appKey_, sign_, timestamp_ and session_ at the
 * front of its URL query, while newBuilder keeps the method, headers and body. getFullUrl builds
 * the new URL. getSign derives sign_ from the path before "?" by hashing
 * appSecret|segment|appSecret to uppercase hex.
 */
package com.galmetra.android.defaults.app.core.engine.util;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.app.utils.MD5GeneratorUtil;

import java.util.Date;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class AppendCommonParamUtil {

    /**
     * 获得重写请求
     */
    public static Request getFullRequest(Request originalRequest) {
        HttpUrl httpUrl = originalRequest.url();
        String httpUrlStr = httpUrl.toString();

        String encodeUrl = getFullUrl(httpUrlStr);

        Request request = originalRequest.newBuilder().url(encodeUrl).build();

        return request;
    }

    /**
     * 获得新的Url
     */
    private static String getFullUrl(String url) {
        StringBuffer urlBuffer = new StringBuffer();
        String[] urlArr = url.split("[?]");

        String sign_ = getSign(urlArr[0]);

        urlBuffer.append(urlArr[0]);
        urlBuffer.append("?");
        urlBuffer.append("appKey_=");
        urlBuffer.append(AppEnvConstants.appKey);
        urlBuffer.append("&").append("sign_=");
        urlBuffer.append(sign_);
        urlBuffer.append("&").append("timestamp_=");
        urlBuffer.append(String.valueOf(new Date().getTime()));
        urlBuffer.append("&").append("session_=");
        urlBuffer.append(MainApplication.getSessionId());

        if (urlArr.length >= 2) {
            urlBuffer.append("&").append(urlArr[1]);
        }

        return urlBuffer.toString();
    }

    /**
     * 根路径获得sign_
     */
    private static String getSign(String url) {

        String uriStr = null;

        // The segment is the text after the first "open" up to its first dot, for example "/a" for
        // the URL above.
        String[] urlArr = url.split("open");

        if (urlArr.length >= 2) {
            uriStr = urlArr[1];
        }

        String[] uriArr = uriStr.split("\\.");

        String uri = null;

        if (uriArr.length >= 2) {
            uri = uriArr[0];
        }

        String signText = AppEnvConstants.appSecret
                + "|" + uri + "|"
                + AppEnvConstants.appSecret;

        String md5 = MD5GeneratorUtil.getHexMD5(signText);

        return md5 != null ? md5.toUpperCase() : null;
    }

}
