/*
 * Rewrites an OkHttp request whose parameters sit in the URL query into a POST to the bare path
 * with a form body. getFullRequest reads the query through getUrlParamStr, getUrlParams and
 * decodeParam. It then adds the common fields appKey_, sign_, timestamp_ and session_, where sign_
 * comes from getSign over the path. The new request is built from scratch, so it carries only this
 * URL and form body.
 */
package com.galmetra.android.defaults.app.core.engine.post;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.app.utils.MD5GeneratorUtil;
import com.galmetra.android.mc.character.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

public class AppendPostParamUtil {

    /**
     * 获得重写请求
     */
    public static Request getFullRequest(Request originalRequest) {
        FormBody.Builder builder = new FormBody.Builder();
        HttpUrl httpUrl = originalRequest.url();
        String businessUrl = httpUrl.toString();

        try {
            // This decoded copy is only used to cut off the path. If decoding fails, the raw URL
            // string is kept.
            businessUrl = URLDecoder.decode(businessUrl, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Pairs are split from the undecoded string so that an encoded "&" or "=" inside a value
        // does not split it; each key and value is decoded afterwards. Form fields follow HashMap
        // order, not query order.
        Map<String, String> businessParams = getUrlParams(httpUrl.toString());
        if (businessParams != null && !businessParams.isEmpty()) {
            for (Map.Entry<String, String> entry : businessParams.entrySet()) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }

        String postUrl = businessUrl.split("[?]")[0];
        String sign_ = getSign(postUrl);

        builder.add("appKey_", AppEnvConstants.appKey);
        builder.add("sign_", sign_);
        builder.add("timestamp_", String.valueOf(new Date().getTime()));
        builder.add("session_", MainApplication.getSessionId());

        RequestBody requestBodyPost = builder.build();

        Request requestPost = new Request.Builder()
                .url(postUrl)
                .post(requestBodyPost)
                .build();

        return requestPost;
    }

    /**
     * 根路径获得sign_
     */
    private static String getSign(String url) {

        String uriStr = null;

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

    /**
     * 获得每次调用请求中的参数
     */
    private static Map<String, String> getUrlParams(String url) {

        Map<String, String> resultMap = null;

        String paramStr = getUrlParamStr(url);

        // Returns null, not an empty map, when the URL has no query; the caller checks for both.
        if (!StringUtils.isNotBlank(paramStr)) {
            return resultMap;
        }

        String[] keyValueArr = paramStr.split("[&]");

        if (keyValueArr.length > 0) {
            // Sized so that all pairs fit under the default 0.75 load factor without rehashing;
            // for example, 7 pairs give a capacity of 10.
            resultMap = new HashMap<>((int) Math.ceil(keyValueArr.length / 0.7));
            for (String s : keyValueArr) {
                // Limit 2 keeps any further "=" inside the value. "a=" and a bare "a" both map a
                // to "", a blank piece such as the one from "&&" is dropped, and a repeated key
                // keeps its last value.
                String[] keyValueSplit = s.split("[=]", 2);
                if (keyValueSplit.length > 1) {
                    resultMap.put(decodeParam(keyValueSplit[0]), decodeParam(keyValueSplit[1]));
                } else if (StringUtils.isNotBlank(keyValueSplit[0])) {
                    resultMap.put(decodeParam(keyValueSplit[0]), "");
                }
            }
        }

        return resultMap;
    }

    private static String getUrlParamStr(String url){
        String paramString = null;

        if(!StringUtils.isNotBlank(url)) {
            return paramString;
        }

        // Splits at the first "?" only, so the returned query may itself contain "?".
        String[] urlSplitArr = url.trim().split("[?]", 2);

        if (urlSplitArr.length > 1) {
            paramString = urlSplitArr[1];
        }

        return paramString;
    }

    private static String decodeParam(String s) {
        try {
            return URLDecoder.decode(s, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return s;
        }
    }
}
