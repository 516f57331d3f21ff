/*
 * One meeting's name, start and end time and join page; the times can be set, while meetingName
 * and meetingUrl can only be read here.
 */
package com.galmetra.android.defaults.vm.domain;

/**
 * 视频会议
 */
public class VmInfo {
	private String meetingName;
	private long startTime;
	private long endTime;
	private String meetingUrl;  // 参加会议的网页地址

	public String getMeetingName() {
		return meetingName;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public String getMeetingUrl() {
		return meetingUrl;
	}
}
