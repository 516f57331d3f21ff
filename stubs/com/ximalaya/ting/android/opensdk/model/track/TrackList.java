package com.ximalaya.ting.android.opensdk.model.track;

import java.util.List;

/**
 * Stand-in for the Ximalaya open SDK's answer to CommonRequest.getTracks: one page of an album's tracks.
 */
public class TrackList {
	private final List<Track> tracks;

	public TrackList(List<Track> tracks) {
		this.tracks = tracks;
	}

	public List<Track> getTracks() {
		return tracks;
	}
}
