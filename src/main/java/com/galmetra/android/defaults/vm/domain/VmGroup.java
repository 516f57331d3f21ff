/*
 * Read-only grouping of VmInfo meetings under one meetingDate; with no setters, both values stay
 * null unless filled from outside these accessors.
 */
package com.galmetra.android.defaults.vm.domain;

import java.util.List;

/**
 * 同一日期的视频会议分组
 */
public class VmGroup {
	private Long meetingDate;       // 会议日期
	private List<VmInfo> meetings;  // 当天的会议

	public Long getMeetingDate() {
		return meetingDate;
	}

	public List<VmInfo> getMeetings() {
		return meetings;
	}
}
