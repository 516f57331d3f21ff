package com.ximalaya.ting.android.opensdk.model.album;

/**
 * Stand-in for the Ximalaya open SDK's reference from a track to the album it belongs to.
 */
public class SubordinatedAlbum {
	private final long albumId;
	private final String albumTitle;

	public SubordinatedAlbum(long albumId, String albumTitle) {
		this.albumId = albumId;
		this.albumTitle = albumTitle;
	}

	public long getAlbumId() {
		return albumId;
	}

	public String getAlbumTitle() {
		return albumTitle;
	}
}
