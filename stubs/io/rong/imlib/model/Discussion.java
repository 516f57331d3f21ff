package io.rong.imlib.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for RongCloud's discussion (a chat of several users that one of them created), kept by RongIM in memory.
 */
public class Discussion {
	private final String id;
	private String name;
	private final String creatorId;
	private final List<String> memberIdList;

	public Discussion(String id, String name, String creatorId, List<String> memberIdList) {
		this.id = id;
		this.name = name;
		this.creatorId = creatorId;
		this.memberIdList = new ArrayList<>(memberIdList);
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCreatorId() {
		return creatorId;
	}

	public List<String> getMemberIdList() {
		return memberIdList;
	}
}
