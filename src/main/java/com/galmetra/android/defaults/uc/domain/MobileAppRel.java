/*
 * Mutable bean that ties a userId and deviceId to a push token within an appId and corpCode, using
 * six string fields with plain getters and setters; every field is null until set, and nothing is
 * validated.
 */
package com.galmetra.android.defaults.uc.domain;

/**
 * 用户设备与推送token的关系
 */
public class MobileAppRel {
	private String appId;
	private String userId;
	private String osFlag;
	private String deviceId;
	private String token;
	private String corpCode;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getOsFlag() {
		return osFlag;
	}

	public void setOsFlag(String osFlag) {
		this.osFlag = osFlag;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getCorpCode() {
		return corpCode;
	}

	public void setCorpCode(String corpCode) {
		this.corpCode = corpCode;
	}
}
