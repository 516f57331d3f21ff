package com.ximalaya.ting.android.opensdk.model.customized;

import com.ximalaya.ting.android.opensdk.model.album.Album;

/**
 * Stand-in for the Ximalaya open SDK's album entry of a customized album column.
 */
public class ColumnAlbumItem extends Album {
	public ColumnAlbumItem(Album album) {
		super(album.getId(), album.getAlbumTitle(), album.getAlbumIntro(), album.getCoverUrlMiddle(),
				album.getPlayCount(), album.getIncludeTrackCount());
	}
}
