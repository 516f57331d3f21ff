/*
 * Rewrites a request with AppendPostParamUtil and sends it down an OkHttp interceptor chain. It
 * then logs the method, the URL-decoded address, the elapsed time and the response body text. This
 * is a static helper and does not implement Interceptor, so an interceptor must pass in its own
 * chain and return the Response it gets back. The whole response body is loaded into memory before
 * logging.
 */
package com.galmetra.android.defaults.app.core.engine.ctrl;

import com.galmetra.android.defaults.app.core.engine.post.AppendPostParamUtil;
import com.galmetra.android.defaults.app.utils.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * 自定制日志拦截器
 */
public class CustomHttpLoggingInterceptor {

    private static final Charset UTF8 = Charset.forName("UTF-8");


    /**
     * 发送重写后的请求并打印日志
     *
     * @param chain chain
     * @return response
     * @throws Exception
     */
    public static Response logHttpRequest(Interceptor.Chain chain) throws Exception {
        Request request = chain.request();
        // The rewritten request is the one sent and whose URL is logged, while the logged method
        // is read from the original request.
        Request fullRequest = AppendPostParamUtil.getFullRequest(request);

        // Stays null if decoding fails, and the log then prints null for the URL.
        String url = null;
        try {
            url = URLDecoder.decode(fullRequest.url().toString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // 记录请求前时间戳
        long startNs = System.nanoTime();
        Response response = chain.proceed(fullRequest);
        // 计算耗时
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        //获得返回包
        ResponseBody responseBody = response.body();

        //获得返回包的source
        BufferedSource source = responseBody.source();
        // 缓冲整个主体。
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        // 读取缓冲的数据。 注意，读取时使用克隆的缓冲区，
        // 因此不会影响后续从响应中读取数据。
        Buffer buffer = source.buffer();
        Charset charset = UTF8;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            try {
                charset = contentType.charset(UTF8);    //未指定编码时默认使用utf-8
            } catch (UnsupportedCharsetException e) {
                // An unsupported charset skips all logging, but the response is still returned to
                // the caller.
                return response;
            }
        }

        // 原来返回包中的数据
        String reponseContent = buffer.clone().readString(charset);

        LogUtil.debug("okhttp", "请求方式：" + request.method());
        LogUtil.debug("okhttp", "请求url：\n" + url);
        LogUtil.debug("okhttp", "耗时：" + tookMs + "ms");
        LogUtil.debug("okhttp", "返回结果：" + "\n" + reponseContent);

        return response;
    }
}
