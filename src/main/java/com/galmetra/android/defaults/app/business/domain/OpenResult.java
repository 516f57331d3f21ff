/*
 * Outcome of a raw HTTP request: an error flag and an error message, both filled in through
 * setters.
 */
package com.galmetra.android.defaults.app.business.domain;

/**
 * 直接发送http请求的结果
 */
public class OpenResult {

    private boolean error;
    private String errorMsg;

    public void setError(boolean error) {
        this.error = error;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
