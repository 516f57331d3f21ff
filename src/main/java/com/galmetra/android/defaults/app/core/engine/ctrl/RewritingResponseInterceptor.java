/*
 * Runs the request through CustomHttpLoggingInterceptor.logHttpRequest and then checks the status.
 * For a non-2xx reply, it reads the body and turns it into an AppOpenException.
 */
package com.galmetra.android.defaults.app.core.engine.ctrl;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.business.domain.AppOpenException;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 发送重写后的请求（POST，带上公共参数，见AppendPostParamUtil），
 * 服务端应答非2xx时，把应答体（AppErrorInfo的JSON：errorCode、cause）转成AppOpenException抛出
 */
public class RewritingResponseInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response;
        try {
            response = CustomHttpLoggingInterceptor.logHttpRequest(chain);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            // Any other exception is wrapped, because intercept can only throw IOException as a
            // checked exception.
            throw new IOException(e);
        }

        if (!response.isSuccessful()) {
            throw toAppOpenException(response);
        }
        return response;
    }

    private AppOpenException toAppOpenException(Response response) throws IOException {
        // This reads the whole reply body, which can be read only once.
        String body = response.body().string();
        AppErrorInfo errorInfo = null;
        try {
            errorInfo = new Gson().fromJson(body, AppErrorInfo.class);
        } catch (JsonParseException e) {
            // 应答体不是JSON，下面用状态码和应答体
        }
        // Example: a 404 with an empty body makes Gson return null, so the code becomes "404" and
        // the cause becomes the status message.
        String errorCode = errorInfo != null && errorInfo.getErrorCode() != null
                ? errorInfo.getErrorCode() : String.valueOf(response.code());
        // A non-empty body without a cause field is kept as the cause text.
        String cause = errorInfo != null && errorInfo.getCause() != null
                ? errorInfo.getCause() : (body.isEmpty() ? response.message() : body);
        return new AppOpenException(errorCode, cause);
    }
}
