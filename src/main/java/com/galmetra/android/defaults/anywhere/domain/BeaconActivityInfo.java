/*
 * Carries the activity linked to a beacon: a subtitle, a resource type and a URL, and only the URL
 * has a setter.
 */
package com.galmetra.android.defaults.anywhere.domain;

/**
 * beacon 设备关联的活动信息
 */
public class BeaconActivityInfo {
	private String subTitle;
	private String resourceType;
	private String url;

	public String getSubTitle() {
		return subTitle;
	}

	public String getResourceType() {
		return resourceType;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
