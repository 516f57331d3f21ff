/*
 * Plain bean for one selectable environment: a display name, the server host with port, and the
 * appKey and appSecret for the open platform, which are the same kinds of values AppEnvConstants
 * holds.
 */
package com.galmetra.android.defaults.app.business.domain;

/**
 * 应用环境（服务器地址与开放平台的appKey/appSecret）
 */
public class AppEnv {

    private String name;
    private String host;
    private String appKey;
    private String appSecret;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }
}
