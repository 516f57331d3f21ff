/*
 * Read-only holder for the RongIM token and app key returned by the server.
 */
package com.galmetra.android.defaults.ry.domain;

/**
 * 融云Token接口的结果：当前用户的融云Token和应用的AppKey
 */
public class RyHttpResult {

	private String token;

	private String appKey;

	public String getToken() {
		return token;
	}

	public String getAppKey() {
		return appKey;
	}
}
