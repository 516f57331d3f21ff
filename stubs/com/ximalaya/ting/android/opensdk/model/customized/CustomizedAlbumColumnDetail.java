package com.ximalaya.ting.android.opensdk.model.customized;

import java.util.List;

/**
 * Stand-in for the Ximalaya open SDK's customized album column: the albums of the column that the request selected.
 */
public class CustomizedAlbumColumnDetail {
	private final List<ColumnAlbumItem> columnItemses;

	public CustomizedAlbumColumnDetail(List<ColumnAlbumItem> columnItemses) {
		this.columnItemses = columnItemses;
	}

	public List<ColumnAlbumItem> getColumnItemses() {
		return columnItemses;
	}
}
