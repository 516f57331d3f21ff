package com.galmetra.android.defaults.anywhere.domain;

/**
 * 搜索到的 beacon 设备：序列号及 uuid|major|minor
 */
public class BeaconDeviceInfo {
	private String sn;
	private String umm;

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public String getUmm() {
		return umm;
	}

	public void setUmm(String umm) {
		this.umm = umm;
	}
}
