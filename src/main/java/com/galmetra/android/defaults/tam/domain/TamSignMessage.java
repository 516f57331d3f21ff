/*
 * Custom chat message content that carries a sign event: a string id, a source type and an integer
 * effective time. writeToParcel and the Parcel constructor move the three fields in one fixed
 * order. encode and the byte-array constructor convert them to UTF-8 JSON and back, and obtain
 * fills a new instance from the three values.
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

@MessageTag(value = "tamSignMessageContent", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class TamSignMessage extends MessageContent {

	private String signId;
	private String sourceType;
	private Integer effectiveTime;

	public static final Creator<TamSignMessage> CREATOR = new Creator<TamSignMessage>() {
		public TamSignMessage createFromParcel(Parcel source) {
			return new TamSignMessage(source);
		}

		public TamSignMessage[] newArray(int size) {
			return new TamSignMessage[size];
		}
	};
	
	public TamSignMessage() {
	}
	
	public TamSignMessage(Parcel in) {
		setSignId(ParcelUtils.readFromParcel(in));
		setSourceType(ParcelUtils.readFromParcel(in));
		// The third value is read as an int, matching writeToParcel, which writes the Integer
		// field third; the order on both sides must stay the same.
		setEffectiveTime(ParcelUtils.readIntFromParcel(in));
	}
	
	public TamSignMessage(byte[] data) {
		
		String jsonStr = null;
		try {
			jsonStr = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			RLog.e("JSONException", e.getMessage());
		}

		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			if (jsonObj.has("signId")) {
				setSignId(jsonObj.getString("signId"));
			}
			if (jsonObj.has("sourceType")) {
				setSourceType(jsonObj.getString("sourceType"));
			}
			// Android's getInt accepts numeric strings, so "30" becomes 30, but throws
			// JSONException for a value such as "abc". The catch then logs it, signId and
			// sourceType stay as already set, and effectiveTime stays null.
			if (jsonObj.has("effectiveTime")) {
				setEffectiveTime(jsonObj.getInt("effectiveTime"));
			}
		} catch (JSONException e) {
			RLog.e("JSONException", e.getMessage());
		}
	}
	
	/**
	 * Sets the three fields with no checks; a null effectiveTime is allowed and is simply left out
	 * by encode.
	 */
	public static TamSignMessage obtain(String signId,String sourceType,Integer effectiveTime) {
		TamSignMessage model = new TamSignMessage();
		
		model.setSignId(signId);
		model.setSourceType(sourceType);
		model.setEffectiveTime(effectiveTime);
		return model;	
	}
	
	@Override
	public byte[] encode() {
		JSONObject jsonObj = new JSONObject();
		
		try {
			// Always attempted, but org.json drops the key when the value is null, so a null
			// signId produces no signId key.
			jsonObj.put("signId", getSignId());
			if (!TextUtils.isEmpty(getSourceType())) {
				jsonObj.put("sourceType", getSourceType());
			}
			// Checked for null rather than emptiness because it is an Integer, so an effective
			// time of 0 is still written.
			if (getEffectiveTime() != null) {
				jsonObj.put("effectiveTime", getEffectiveTime());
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
		
		ParcelUtils.writeToParcel(dest, signId);
		ParcelUtils.writeToParcel(dest, sourceType);
		ParcelUtils.writeToParcel(dest, effectiveTime);
	}
	
	public String getSignId() {
		return signId;
	}

	public void setSignId(String signId) {
		this.signId = signId;
	}

	public String getSourceType() {
		return sourceType;
	}

	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}

	public Integer getEffectiveTime() {
		return effectiveTime;
	}

	public void setEffectiveTime(Integer effectiveTime) {
		this.effectiveTime = effectiveTime;
	}

}
