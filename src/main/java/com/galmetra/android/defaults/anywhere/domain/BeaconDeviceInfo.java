/*
 * Holds a found beacon's serial number and its combined uuid|major|minor string, both filled in
 * through setters.
 */
package com.galmetra.android.defaults.anywhere.domain;

/**
 * 搜索到的 beacon 设备：序列号及 uuid|major|minor
 */
public class BeaconDeviceInfo {
	private String sn;
	private String umm;

	public void setSn(String sn) {
		this.sn = sn;
	}

	public void setUmm(String umm) {
		this.umm = umm;
	}
}
