/*
 * Sends one form-encoded POST over HttpURLConnection and turns the response into an OpenResult.
 * HTTP errors become an error result, JSON object bodies are parsed with Gson, and anything else
 * yields an empty OpenResult. read drains whichever stream the status code selects and decodes it
 * as UTF-8 text.
 */
package com.galmetra.android.defaults.app.utils;

import com.galmetra.android.defaults.app.business.domain.OpenResult;
import com.galmetra.android.mc.character.StringUtils;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 直接发送http请求的工具（不经过开放平台的接口封装）
 */
public class HttpUtils {

    /**
     * 15,000 ms, used for both the connect and the read timeout.
     */
    private static final int TIMEOUT = 15 * 1000;

    /**
     * 以表单方式POST参数到指定url
     *
     * @param url    请求地址
     * @param params 表单参数，如 a=1&b=2
     * @return 请求结果：服务端返回JSON时按OpenResult解析；http错误时error为true，errorMsg为错误内容
     */
    public static OpenResult sendPost(String url, String params) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write((params == null ? "" : params).getBytes("UTF-8"));
            out.close();

            // getResponseCode sends the request and waits for the status. For codes 400 and up the
            // body is in the error stream, which may be null; read turns a null stream into an
            // empty string.
            int code = conn.getResponseCode();
            String body = read(code < 400 ? conn.getInputStream() : conn.getErrorStream());
            OpenResult result = null;
            if (code >= 400) {
                result = new OpenResult();
                result.setError(true);
                // With no error body, the message falls back to the code and reason phrase; for
                // example, a 404 with an empty body gives "404 Not Found".
                result.setErrorMsg(StringUtils.isNotBlank(body) ? body : code + " " + conn.getResponseMessage());
            } else if (body.trim().startsWith("{")) {
                result = new Gson().fromJson(body, OpenResult.class);
            }
            return result != null ? result : new OpenResult();
        } finally {
            conn.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, len);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
