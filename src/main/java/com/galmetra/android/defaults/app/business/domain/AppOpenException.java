/*
 * Business error that carries the server's error code and cause; because it extends IOException,
 * it can be thrown from OkHttp interceptors, whose intercept method declares only IOException.
 */
package com.galmetra.android.defaults.app.business.domain;

import java.io.IOException;

/**
 * 开放平台接口返回的业务错误（服务端应答非2xx时由RewritingResponseInterceptor抛出）
 */
public class AppOpenException extends IOException {

    private final String errorCode;
    private final String errorCause;

    public AppOpenException(String errorCode, String errorCause) {
        // The message joins both parts; for example, "E1" and "bad" give "E1: bad".
        super(errorCode + ": " + errorCause);
        this.errorCode = errorCode;
        this.errorCause = errorCause;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorCause() {
        return errorCause;
    }
}
