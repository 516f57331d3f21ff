/*
 * Plain data holder for an IM group: its id, its name and the user ids of its members.
 */
package com.galmetra.android.defaults.eim.domain;

import java.util.List;

/**
 * @描述 eim群组：群组列表中的一项，以及按群组Id查询到的群组（含成员）
 */
public class EimGroup {

	//群组Id
	private String groupId;
	//群组名称
	private String groupName;
	//群组成员的用户Id
	private List<String> groupMembers;

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	/**
	 * Returns the stored list itself rather than a copy, so a caller that edits it also changes
	 * this group.
	 */
	public List<String> getGroupMembers() {
		return groupMembers;
	}
}
