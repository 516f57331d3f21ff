/*
 * Custom chat message content that carries a notice: an id, a link id, a source type and the
 * notice text. writeToParcel and the Parcel constructor move the four strings in one fixed order
 * for in-device transfer. encode and the byte-array constructor turn them into UTF-8 JSON and
 * back, and obtain fills a new instance directly.
 */
package com.galmetra.android.defaults.tam.domain;

import android.os.Parcel;
import android.text.TextUtils;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag value is the type name saved with each message; the receiving side must register this
 * class under the same string to decode it.
 */
@MessageTag(value = "tamNoticeMessageTypeIdentifier", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class TamNoticeMessage extends MessageContent {
	
	private String noticeId;
	private String actMatId;
	private String sourceType;
	private String noticeContent;

	public static final Creator<TamNoticeMessage> CREATOR = new Creator<TamNoticeMessage>() {
		public TamNoticeMessage createFromParcel(Parcel source) {
			return new TamNoticeMessage(source);
		}

		public TamNoticeMessage[] newArray(int size) {
			return new TamNoticeMessage[size];
		}
	};
	
	public TamNoticeMessage() {
	}
	
	/**
	 * Reads the four strings in the same order writeToParcel writes them; the two methods must
	 * change together.
	 */
	public TamNoticeMessage(Parcel in) {
		setNoticeId(ParcelUtils.readFromParcel(in));
		setActMatId(ParcelUtils.readFromParcel(in));
		setSourceType(ParcelUtils.readFromParcel(in));
		setNoticeContent(ParcelUtils.readFromParcel(in));
	}
	
	public TamNoticeMessage(byte[] data) {
		String jsonStr = null;
		
		try {
			jsonStr = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			RLog.e("JSONException", e.getMessage());
		}
		
		// A missing key leaves its field null. A parse error is logged only, so fields read before
		// the failure keep their values and the rest stay null.
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			if (jsonObj.has("noticeId")) {
				setNoticeId(jsonObj.getString("noticeId"));
			}
			if (jsonObj.has("actMatId")) {
				setActMatId(jsonObj.getString("actMatId"));
			}
			if (jsonObj.has("sourceType")) {
				setSourceType(jsonObj.getString("sourceType"));
			}
			if (jsonObj.has("noticeContent")) {
				setNoticeContent(jsonObj.getString("noticeContent"));
			}
		} catch (JSONException e) {
			RLog.e("JSONException", e.getMessage());
		}
	}
	
	public static TamNoticeMessage obtain(String noticeId,String actMatId,String sourceType,String noticeContent) {
		TamNoticeMessage model = new TamNoticeMessage();
		
		model.setNoticeId(noticeId);
		model.setActMatId(actMatId);
		model.setSourceType(sourceType);
		model.setNoticeContent(noticeContent);
		return model;	
	}
	
	@Override
	public byte[] encode() {
		JSONObject jsonObj = new JSONObject();
		
		try {
			// Always attempted, but org.json drops the key when the value is null, so a null
			// noticeId leaves no noticeId key.
			jsonObj.put("noticeId", getNoticeId());
			// Skips both null and empty strings, so noticeContent "" is sent as no key and decodes
			// back as null.
			if (!TextUtils.isEmpty(getActMatId())) {
				jsonObj.put("actMatId", getActMatId());
			}
			if (!TextUtils.isEmpty(getSourceType())) {
				jsonObj.put("sourceType", getSourceType());
			}
			if (!TextUtils.isEmpty(getNoticeContent())) {
				jsonObj.put("noticeContent", getNoticeContent());
			}
		} catch (JSONException e) {
			RLog.e("JSONException", e.getMessage());
		}
		
		try {
			return jsonObj.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		ParcelUtils.writeToParcel(dest, noticeId);
		ParcelUtils.writeToParcel(dest, actMatId);
		ParcelUtils.writeToParcel(dest, sourceType);
		ParcelUtils.writeToParcel(dest, noticeContent);
	}
	
	public String getNoticeId() {
		return noticeId;
	}

	public void setNoticeId(String noticeId) {
		this.noticeId = noticeId;
	}

	public String getActMatId() {
		return actMatId;
	}

	public void setActMatId(String actMatId) {
		this.actMatId = actMatId;
	}

	public String getSourceType() {
		return sourceType;
	}

	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}

	public String getNoticeContent() {
		return noticeContent;
	}

	public void setNoticeContent(String noticeContent) {
		this.noticeContent = noticeContent;
	}
}
