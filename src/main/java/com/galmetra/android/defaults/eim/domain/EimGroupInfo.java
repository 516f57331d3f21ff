/*
 * Plain holder for two lists of EimGroup, one per group origin; both fields stay null until set,
 * and the accessors do no copying or checks.
 */
package com.galmetra.android.defaults.eim.domain;

import java.util.List;

/**
 * @描述 eim群组信息
 */
public class EimGroupInfo {

	//活动中心群组
	private List<EimGroup> ucGroups;
	//学习活动群组
	private List<EimGroup> tamGroups;

	public List<EimGroup> getTamGroups() {
		return tamGroups;
	}

	public void setTamGroups(List<EimGroup> tamGroups) {
		this.tamGroups = tamGroups;
	}

	public List<EimGroup> getUcGroups() {
		return ucGroups;
	}

	public void setUcGroups(List<EimGroup> ucGroups) {
		this.ucGroups = ucGroups;
	}

}
