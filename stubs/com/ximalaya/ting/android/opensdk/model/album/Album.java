package com.ximalaya.ting.android.opensdk.model.album;

/**
 * Stand-in for the Ximalaya open SDK's album, as CommonRequest reads it from XmData.
 */
public class Album {
	protected long id;
	protected String albumTitle;
	protected String albumIntro;
	protected String coverUrlMiddle;
	protected long playCount;
	protected long includeTrackCount;

	public Album() {
	}

	public Album(long id, String albumTitle, String albumIntro, String coverUrlMiddle, long playCount, long includeTrackCount) {
		this.id = id;
		this.albumTitle = albumTitle;
		this.albumIntro = albumIntro;
		this.coverUrlMiddle = coverUrlMiddle;
		this.playCount = playCount;
		this.includeTrackCount = includeTrackCount;
	}

	public long getId() {
		return id;
	}

	public String getAlbumTitle() {
		return albumTitle;
	}

	public String getAlbumIntro() {
		return albumIntro;
	}

	public String getCoverUrlMiddle() {
		return coverUrlMiddle;
	}

	public long getPlayCount() {
		return playCount;
	}

	public long getIncludeTrackCount() {
		return includeTrackCount;
	}
}
