package com.ximalaya.ting.android.opensdk.model.track;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.album.SubordinatedAlbum;

/**
 * Stand-in for the Ximalaya open SDK's track (a sound of an album), as CommonRequest reads it from XmData.
 * The duration is in seconds; lastPlayedMills is where XmPlayerManager last left it.
 */
public class Track extends PlayableModel {
	private String trackTitle;
	private String trackIntro;
	private String coverUrlMiddle;
	private int duration;
	private int playCount;
	private long createdAt;
	private String playUrl;
	private SubordinatedAlbum album;
	private int lastPlayedMills;

	public Track(long dataId, String trackTitle, String trackIntro, String coverUrlMiddle, int duration, int playCount,
			long createdAt, String playUrl, SubordinatedAlbum album) {
		this.dataId = dataId;
		this.trackTitle = trackTitle;
		this.trackIntro = trackIntro;
		this.coverUrlMiddle = coverUrlMiddle;
		this.duration = duration;
		this.playCount = playCount;
		this.createdAt = createdAt;
		this.playUrl = playUrl;
		this.album = album;
	}

	public String getTrackTitle() {
		return trackTitle;
	}

	public String getTrackIntro() {
		return trackIntro;
	}

	public String getCoverUrlMiddle() {
		return coverUrlMiddle;
	}

	public int getDuration() {
		return duration;
	}

	public int getPlayCount() {
		return playCount;
	}

	public long getCreatedAt() {
		return createdAt;
	}

	public String getPlayUrl() {
		return playUrl;
	}

	public SubordinatedAlbum getAlbum() {
		return album;
	}

	public int getLastPlayedMills() {
		return lastPlayedMills;
	}

	public void setLastPlayedMills(int lastPlayedMills) {
		this.lastPlayedMills = lastPlayedMills;
	}
}
