/*
 * Rewrites each outgoing request with AppendCommonParamUtil before passing it down the chain, and
 * returns the downstream response unchanged.
 */
package com.galmetra.android.defaults.app.core.engine.ctrl;

import com.galmetra.android.defaults.app.core.engine.util.AppendCommonParamUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RewritingRequestInterceptor implements Interceptor {

    /**
     * 重写调用方法
     *
     * @param chain chain
     * @return response
     * @throws IOException
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request fullRequest = AppendCommonParamUtil.getFullRequest(request);

        // Only the rewritten request reaches later interceptors and the network.
        Response response = chain.proceed(fullRequest);


        return response;
    }
}
