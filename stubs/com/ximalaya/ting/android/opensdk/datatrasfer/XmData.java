package com.ximalaya.ting.android.opensdk.datatrasfer;

import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.SubordinatedAlbum;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in data of the Ximalaya content server (which cannot be had): the albums, tracks and customized album
 * columns that CommonRequest answers from. Albums carry the category dimensions ("dimensionId:content") that the
 * app's category picker sends; play urls are placeholders (.invalid) for android.media.MediaPlayer.
 */
final class XmData {
	private static final String JSON = """
			{
			  "columns": [
			    {"id": 654, "albums": [1001, 1002, 1003, 1004]}
			  ],
			  "albums": [
			    {"id": 1001, "title": "职场沟通课", "intro": "十分钟学会高效沟通", "playCount": 52310, "dimensions": ["379:职场技能"]},
			    {"id": 1002, "title": "互联网思维", "intro": "读懂互联网时代的商业逻辑", "playCount": 30877, "dimensions": ["380:互联网"]},
			    {"id": 1003, "title": "健康养生十讲", "intro": "上班族的日常保健", "playCount": 18006, "dimensions": ["381:养生保健"]},
			    {"id": 1004, "title": "每天听见好心态", "intro": "给忙碌的你减减压", "playCount": 9420, "dimensions": ["406:心理减压", "379:职场技能"]}
			  ],
			  "tracks": [
			    {"id": 10011, "albumId": 1001, "title": "第一讲 倾听的力量", "intro": "先听懂，再表达", "duration": 612, "playCount": 20311, "createdAt": 1480000000000},
			    {"id": 10012, "albumId": 1001, "title": "第二讲 如何向上汇报", "intro": "结论先行", "duration": 548, "playCount": 17820, "createdAt": 1480600000000},
			    {"id": 10013, "albumId": 1001, "title": "第三讲 跨部门协作", "intro": "对齐目标", "duration": 575, "playCount": 14179, "createdAt": 1481200000000},
			    {"id": 10021, "albumId": 1002, "title": "用户思维", "intro": "一切以用户为中心", "duration": 733, "playCount": 16002, "createdAt": 1482000000000},
			    {"id": 10022, "albumId": 1002, "title": "迭代思维", "intro": "小步快跑", "duration": 690, "playCount": 14875, "createdAt": 1482600000000},
			    {"id": 10031, "albumId": 1003, "title": "久坐之后的颈椎保健", "intro": "办公室里的小动作", "duration": 420, "playCount": 10004, "createdAt": 1483000000000},
			    {"id": 10032, "albumId": 1003, "title": "吃好一日三餐", "intro": "均衡饮食", "duration": 455, "playCount": 8002, "createdAt": 1483600000000},
			    {"id": 10041, "albumId": 1004, "title": "和焦虑做朋友", "intro": "接纳情绪", "duration": 380, "playCount": 9420, "createdAt": 1484000000000}
			  ]
			}
			""";

	private static Map<Long, JSONObject> sAlbums;
	private static Map<Long, JSONObject> sTracks;
	private static Map<Long, JSONArray> sColumns;

	private XmData() {
	}

	private static synchronized void load() {
		if (sAlbums != null) {
			return;
		}
		try {
			JSONObject root = new JSONObject(JSON);
			sAlbums = index(root.getJSONArray("albums"));
			sTracks = index(root.getJSONArray("tracks"));
			sColumns = new LinkedHashMap<>();
			JSONArray columns = root.getJSONArray("columns");
			for (int i = 0; i < columns.length(); i++) {
				sColumns.put(columns.getJSONObject(i).getLong("id"), columns.getJSONObject(i).getJSONArray("albums"));
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Map<Long, JSONObject> index(JSONArray array) throws JSONException {
		Map<Long, JSONObject> map = new LinkedHashMap<>();
		for (int i = 0; i < array.length(); i++) {
			map.put(array.getJSONObject(i).getLong("id"), array.getJSONObject(i));
		}
		return map;
	}

	/** The album with this id, or null. */
	static Album album(long id) {
		load();
		JSONObject a = sAlbums.get(id);
		if (a == null) {
			return null;
		}
		return new Album(id, a.optString("title"), a.optString("intro"), a.optString("cover", null),
				a.optLong("playCount"), tracksOf(id).size());
	}

	/** The track with this id, or null. */
	static Track track(long id) {
		load();
		JSONObject t = sTracks.get(id);
		if (t == null) {
			return null;
		}
		long albumId = t.optLong("albumId");
		JSONObject a = sAlbums.get(albumId);
		return new Track(id, t.optString("title"), t.optString("intro"), t.optString("cover", null),
				t.optInt("duration"), t.optInt("playCount"), t.optLong("createdAt"),
				"http://audio.ximalaya.invalid/" + id + ".m4a",
				new SubordinatedAlbum(albumId, a == null ? null : a.optString("title")));
	}

	/** The tracks of an album, in the order of the data. */
	static List<Track> tracksOf(long albumId) {
		load();
		List<Track> tracks = new ArrayList<>();
		for (JSONObject t : sTracks.values()) {
			if (t.optLong("albumId") == albumId) {
				tracks.add(track(t.optLong("id")));
			}
		}
		return tracks;
	}

	/** The album ids of a customized column, or null for an unknown column. */
	static List<Long> columnAlbumIds(long columnId) {
		load();
		JSONArray ids = sColumns.get(columnId);
		if (ids == null) {
			return null;
		}
		List<Long> list = new ArrayList<>();
		for (int i = 0; i < ids.length(); i++) {
			list.add(ids.optLong(i));
		}
		return list;
	}

	/** Whether the album carries this category dimension ("dimensionId:content"). */
	static boolean hasDimension(long albumId, String dimension) {
		load();
		JSONArray dimensions = sAlbums.get(albumId).optJSONArray("dimensions");
		for (int i = 0; dimensions != null && i < dimensions.length(); i++) {
			if (dimension.equals(dimensions.optString(i))) {
				return true;
			}
		}
		return false;
	}
}
