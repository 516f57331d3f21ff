package com.ximalaya.ting.android.opensdk.model;

/**
 * Stand-in for the Ximalaya open SDK's playable item (the base of Track), identified by its data id.
 */
public class PlayableModel {
	protected long dataId;

	public long getDataId() {
		return dataId;
	}
}
