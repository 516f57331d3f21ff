package com.ximalaya.ting.android.opensdk.model.track;

import java.util.List;

/**
 * Stand-in for the Ximalaya open SDK's answer to CommonRequest.getBatchTracks: the tracks asked for by id.
 */
public class BatchTrackList {
	private final List<Track> tracks;

	public BatchTrackList(List<Track> tracks) {
		this.tracks = tracks;
	}

	public List<Track> getTracks() {
		return tracks;
	}
}
