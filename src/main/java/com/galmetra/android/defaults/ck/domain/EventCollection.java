/*
 * Plain holder for one collected event's ten string fields, filled through setters. It does no
 * checking, so any field may stay null.
 */
package com.galmetra.android.defaults.ck.domain;

/**
 * Ck 事件采集信息
 */
public class EventCollection {
	private String appId;
	private String corpCode;
	private String version;
	private String osVersion;
	private String terminal;
	private String deviceInfo;
	private String eventId;
	private String channel;
	private String param1;
	private String param2;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getCorpCode() {
		return corpCode;
	}

	public void setCorpCode(String corpCode) {
		this.corpCode = corpCode;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public String getTerminal() {
		return terminal;
	}

	public void setTerminal(String terminal) {
		this.terminal = terminal;
	}

	public String getDeviceInfo() {
		return deviceInfo;
	}

	public void setDeviceInfo(String deviceInfo) {
		this.deviceInfo = deviceInfo;
	}

	/**
	 * eventId, channel, param1 and param2 have setters but no getters, so code outside this class
	 * can write them but cannot read them back.
	 */
	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setParam1(String param1) {
		this.param1 = param1;
	}

	public void setParam2(String param2) {
		this.param2 = param2;
	}
}
