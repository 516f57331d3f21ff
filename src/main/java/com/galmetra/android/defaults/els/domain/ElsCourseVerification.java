/*
 * Result of checkUserCanLoadCourse: whether the user may open the course, plus a resource protocol
 * string.
 */
package com.galmetra.android.defaults.els.domain;

/**
 * 课程访问校验结果
 */

public class ElsCourseVerification {
    /**
     * Boxed and null until set; test with Boolean.TRUE.equals to avoid a NullPointerException on
     * unboxing.
     */
    private Boolean hasAuth;

    private String resourceProtocol;

    public String getResourceProtocol() {
        return resourceProtocol;
    }

    public void setResourceProtocol(String resourceProtocol) {
        this.resourceProtocol = resourceProtocol;
    }

    public Boolean getHasAuth() {
        return hasAuth;
    }

    public void setHasAuth(Boolean hasAuth) {
        this.hasAuth = hasAuth;
    }
}
