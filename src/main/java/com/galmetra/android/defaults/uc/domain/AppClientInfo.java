/*
 * Mutable bean of client facts (application id, device id, OS version, device description, osFlag,
 * terminal and client version) that callers fill through setters; every field is null until set,
 * and no setter checks or derives anything.
 */
package com.galmetra.android.defaults.uc.domain;

/**
 * 客户端信息(登录时上报)
 */
public class AppClientInfo {
	private String appId;
	private String deviceId;
	private String osVersion;
	private String deviceInfo;
	private String osFlag;
	private String terminal;
	private String clientVersion;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public String getDeviceInfo() {
		return deviceInfo;
	}

	public void setDeviceInfo(String deviceInfo) {
		this.deviceInfo = deviceInfo;
	}

	public String getOsFlag() {
		return osFlag;
	}

	public void setOsFlag(String osFlag) {
		this.osFlag = osFlag;
	}

	public String getTerminal() {
		return terminal;
	}

	public void setTerminal(String terminal) {
		this.terminal = terminal;
	}

	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}
}
