package com.ximalaya.ting.android.opensdk.datatrasfer;

import android.os.Handler;
import android.os.Looper;

import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.BatchAlbumList;
import com.ximalaya.ting.android.opensdk.model.customized.ColumnAlbumItem;
import com.ximalaya.ting.android.opensdk.model.customized.CustomizedAlbumColumnDetail;
import com.ximalaya.ting.android.opensdk.model.track.BatchTrackList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Ximalaya open SDK's CommonRequest: its content server cannot be had, so each request is answered
 * from the albums, tracks and columns of {@link XmData}, filtered by the request's parameters (ids, album_id,
 * column id, dimensions, sort, count, page). An unknown id gets onError. Answers come on the main thread.
 */
public class CommonRequest {
	private static final int ERROR_NOT_FOUND = 404;
	private static final int DEFAULT_COUNT = 20;

	/** Albums by "ids" (comma separated). */
	public static void getBatch(Map<String, String> params, IDataCallBack<BatchAlbumList> callBack) {
		// Each request is answered at once from XmData's fixed in-memory albums, tracks and
		// columns, with no network call, while the SDK's CommonRequest fetches them from the
		// Ximalaya open platform over HTTP.
		List<Long> ids = ids(params.get("ids"));
		List<Album> albums = new ArrayList<>();
		for (long id : ids) {
			Album album = XmData.album(id);
			if (album != null) {
				albums.add(album);
			}
		}
		if (albums.isEmpty() && !ids.isEmpty()) {
			error(callBack, "未找到专辑: " + params.get("ids"));
		} else {
			success(callBack, new BatchAlbumList(albums));
		}
	}

	/** Tracks by "ids" (comma separated). */
	public static void getBatchTracks(Map<String, String> params, IDataCallBack<BatchTrackList> callBack) {
		List<Long> ids = ids(params.get("ids"));
		List<Track> tracks = new ArrayList<>();
		for (long id : ids) {
			Track track = XmData.track(id);
			if (track != null) {
				tracks.add(track);
			}
		}
		if (tracks.isEmpty() && !ids.isEmpty()) {
			error(callBack, "未找到声音: " + params.get("ids"));
		} else {
			success(callBack, new BatchTrackList(tracks));
		}
	}

	/** One page ("page", "count") of the tracks of "album_id", by creation time ("sort": time_asc or time_desc). */
	public static void getTracks(Map<String, String> params, IDataCallBack<TrackList> callBack) {
		List<Long> ids = ids(params.get("album_id"));
		if (ids.size() != 1 || XmData.album(ids.get(0)) == null) {
			error(callBack, "未找到专辑: " + params.get("album_id"));
			return;
		}
		List<Track> tracks = XmData.tracksOf(ids.get(0));
		Comparator<Track> byTime = new Comparator<Track>() {
			@Override
			public int compare(Track t1, Track t2) {
				return Long.compare(t1.getCreatedAt(), t2.getCreatedAt());
			}
		};
		Collections.sort(tracks, "time_desc".equals(params.get("sort")) ? Collections.reverseOrder(byTime) : byTime);
		success(callBack, new TrackList(page(tracks, params)));
	}

	/** The albums of the customized column "id", those of the category "dimensions" only when it is given. */
	public static void getCustomizedAlbumColumDetail(Map<String, String> params,
			IDataCallBack<CustomizedAlbumColumnDetail> callBack) {
		List<Long> ids = ids(params.get("id"));
		List<Long> albumIds = ids.size() == 1 ? XmData.columnAlbumIds(ids.get(0)) : null;
		if (albumIds == null) {
			error(callBack, "未找到专栏: " + params.get("id"));
			return;
		}
		String dimension = params.get("dimensions");
		List<ColumnAlbumItem> items = new ArrayList<>();
		for (long albumId : albumIds) {
			if (dimension == null || dimension.trim().isEmpty() || XmData.hasDimension(albumId, dimension)) {
				items.add(new ColumnAlbumItem(XmData.album(albumId)));
			}
		}
		success(callBack, new CustomizedAlbumColumnDetail(page(items, params)));
	}

	private static List<Long> ids(String value) {
		List<Long> ids = new ArrayList<>();
		if (value != null) {
			for (String id : value.split(",")) {
				try {
					if (!id.trim().isEmpty()) {
						ids.add(Long.parseLong(id.trim()));
					}
				} catch (NumberFormatException e) {
					ids.add(-1L);
				}
			}
		}
		return ids;
	}

	private static <T> List<T> page(List<T> list, Map<String, String> params) {
		int count = intParam(params, "count", DEFAULT_COUNT);
		int from = (intParam(params, "page", 1) - 1) * count;
		if (count <= 0 || from < 0 || from >= list.size()) {
			return new ArrayList<>();
		}
		return new ArrayList<>(list.subList(from, Math.min(list.size(), from + count)));
	}

	private static int intParam(Map<String, String> params, String name, int defaultValue) {
		try {
			return params.get(name) == null ? defaultValue : Integer.parseInt(params.get(name).trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	private static <T> void success(final IDataCallBack<T> callBack, final T result) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callBack.onSuccess(result);
			}
		});
	}

	/**
	 * Every failure in this stub is reported as code 404 with a fixed message. In the SDK, onError
	 * receives the error code and message that the platform returned.
	 */
	private static void error(final IDataCallBack<?> callBack, final String message) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callBack.onError(ERROR_NOT_FOUND, message);
			}
		});
	}
}
