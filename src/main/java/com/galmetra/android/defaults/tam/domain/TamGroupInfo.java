/*
 * Value holder for four strings: an activity id, its name, a charger id and a state. All four are
 * set together at construction, and the setters can change them afterward.
 */
package com.galmetra.android.defaults.tam.domain;

public class TamGroupInfo {
	private String activityId;
	private String activityName;
	private String chargerId;
	private String activityState;
	
	/**
	 * There is no no-argument constructor, so callers must pass all four values, in this order.
	 */
	public TamGroupInfo(String activityId, String activityName, String chargerId,
			String activityState) {
		super();
		this.activityId = activityId;
		this.activityName = activityName;
		this.chargerId = chargerId;
		this.activityState = activityState;
	}
	public String getActivityId() {
		return activityId;
	}
	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}
	public String getActivityName() {
		return activityName;
	}
	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}
	public String getChargerId() {
		return chargerId;
	}
	public void setChargerId(String chargerId) {
		this.chargerId = chargerId;
	}
	public String getActivityState() {
		return activityState;
	}
	public void setActivityState(String activityState) {
		this.activityState = activityState;
	}
	
}
