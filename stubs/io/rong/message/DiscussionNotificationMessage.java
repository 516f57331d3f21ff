package io.rong.message;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for RongCloud's discussion notification: what a member did to a discussion (type), by whom (operator),
 * with the names or ids concerned (extension). RongIM sends one into the discussion for each change.
 */
@MessageTag(value = "RC:DizNtf", flag = MessageTag.ISPERSISTED)
public class DiscussionNotificationMessage extends MessageContent {
	public static final int TYPE_ADD_MEMBER = 1;
	public static final int TYPE_RENAME = 3;
	public static final int TYPE_REMOVE_MEMBER = 4;

	private int type;
	private String operator;
	private String extension;

	public static final Creator<DiscussionNotificationMessage> CREATOR = new Creator<DiscussionNotificationMessage>() {
		public DiscussionNotificationMessage createFromParcel(Parcel source) {
			return new DiscussionNotificationMessage(source.readInt(), ParcelUtils.readFromParcel(source),
					ParcelUtils.readFromParcel(source));
		}

		public DiscussionNotificationMessage[] newArray(int size) {
			return new DiscussionNotificationMessage[size];
		}
	};

	public DiscussionNotificationMessage(int type, String operator, String extension) {
		this.type = type;
		this.operator = operator;
		this.extension = extension;
	}

	public DiscussionNotificationMessage(byte[] data) {
		try {
			JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
			type = json.optInt("type");
			operator = json.optString("operator", null);
			extension = json.optString("extension", null);
		} catch (JSONException e) {
			RLog.e("DiscussionNotificationMessage", e.getMessage());
		}
	}

	public int getType() {
		return type;
	}

	public String getExtension() {
		return extension;
	}

	@Override
	public byte[] encode() {
		JSONObject json = new JSONObject();
		try {
			json.put("type", type);
			json.putOpt("operator", operator);
			json.putOpt("extension", extension);
		} catch (JSONException e) {
			RLog.e("DiscussionNotificationMessage", e.getMessage());
		}
		return json.toString().getBytes(StandardCharsets.UTF_8);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(type);
		ParcelUtils.writeToParcel(dest, operator);
		ParcelUtils.writeToParcel(dest, extension);
	}
}
