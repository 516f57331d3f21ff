package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for RongCloud's location message: a point (latitude, longitude), its place name and a map image.
 */
@MessageTag(value = "RC:LBSMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class LocationMessage extends MessageContent {
	private double lat;
	private double lng;
	private String poi;
	private Uri imgUri;

	public static final Creator<LocationMessage> CREATOR = new Creator<LocationMessage>() {
		public LocationMessage createFromParcel(Parcel source) {
			return obtain(source.readDouble(), source.readDouble(), ParcelUtils.readFromParcel(source),
					uri(ParcelUtils.readFromParcel(source)));
		}

		public LocationMessage[] newArray(int size) {
			return new LocationMessage[size];
		}
	};

	private LocationMessage() {
	}

	public LocationMessage(byte[] data) {
		try {
			JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
			lat = json.optDouble("latitude");
			lng = json.optDouble("longitude");
			poi = json.optString("poi", null);
			imgUri = uri(json.optString("imgUri", null));
		} catch (JSONException e) {
			RLog.e("LocationMessage", e.getMessage());
		}
	}

	public static LocationMessage obtain(double lat, double lng, String poi, Uri imgUri) {
		LocationMessage message = new LocationMessage();
		message.lat = lat;
		message.lng = lng;
		message.poi = poi;
		message.imgUri = imgUri;
		return message;
	}

	private static Uri uri(String value) {
		return value == null ? null : Uri.parse(value);
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}

	public String getPoi() {
		return poi;
	}

	@Override
	public byte[] encode() {
		JSONObject json = new JSONObject();
		try {
			json.put("latitude", lat);
			json.put("longitude", lng);
			json.putOpt("poi", poi);
			json.putOpt("imgUri", imgUri == null ? null : imgUri.toString());
		} catch (JSONException e) {
			RLog.e("LocationMessage", e.getMessage());
		}
		return json.toString().getBytes(StandardCharsets.UTF_8);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeDouble(lat);
		dest.writeDouble(lng);
		ParcelUtils.writeToParcel(dest, poi);
		ParcelUtils.writeToParcel(dest, imgUri == null ? null : imgUri.toString());
	}
}
