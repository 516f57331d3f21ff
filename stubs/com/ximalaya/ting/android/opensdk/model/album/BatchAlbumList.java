package com.ximalaya.ting.android.opensdk.model.album;

import java.util.List;

/**
 * Stand-in for the Ximalaya open SDK's answer to CommonRequest.getBatch: the albums asked for by id.
 */
public class BatchAlbumList {
	private final List<Album> albums;

	public BatchAlbumList(List<Album> albums) {
		this.albums = albums;
	}

	public List<Album> getAlbums() {
		return albums;
	}
}
