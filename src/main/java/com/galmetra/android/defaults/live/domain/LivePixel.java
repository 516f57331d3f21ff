/*
 * Plain bean that pairs a resolution's display name with its integer dpi value for live
 * configuration; dpi reads 0 until set.
 */
package com.galmetra.android.defaults.live.domain;

/**
 * 直播配置：分辨率实体类
 */
public class LivePixel {

    private String dpiName;

    private int dpi;

    public int getDpi() {
        return dpi;
    }

    public void setDpi(int dpi) {
        this.dpi = dpi;
    }

    public String getDpiName() {
        return dpiName;
    }

    public void setDpiName(String dpiName) {
        this.dpiName = dpiName;
    }

}
