/*
 * Custom chat message content that carries a vote: an id, a link id, a source type and a vote
 * type. writeToParcel and the Parcel constructor move the four strings in one fixed order for
 * in-device transfer. encode and the byte-array constructor turn them into UTF-8 JSON and back,
 * and obtain fills a new instance directly.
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
 * The tag value is the type name stored with each message; a receiver can decode it only with a
 * class registered under the same string.
 */
@MessageTag(value = "tamVoteMessageTypeIdentifier", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class TamVoteMessage extends MessageContent {
	
	private String voteId;
	private String actMatId;
	private String sourceType;
	private String voteType;

	public static final Creator<TamVoteMessage> CREATOR = new Creator<TamVoteMessage>() {
		public TamVoteMessage createFromParcel(Parcel source) {
			return new TamVoteMessage(source);
		}

		public TamVoteMessage[] newArray(int size) {
			return new TamVoteMessage[size];
		}
	};
	
	public TamVoteMessage() {
	}
	
	/**
	 * Reads the four strings in the order writeToParcel writes them; changing one method without
	 * the other mixes up the fields.
	 */
	public TamVoteMessage(Parcel in) {
		setVoteId(ParcelUtils.readFromParcel(in));
		setActMatId(ParcelUtils.readFromParcel(in));
		setSourceType(ParcelUtils.readFromParcel(in));
		setVoteType(ParcelUtils.readFromParcel(in));
	}
	
	public TamVoteMessage(byte[] data) {
		String jsonStr = null;
		
		try {
			jsonStr = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			RLog.e("JSONException", e.getMessage());
		}
		
		// A key absent from the JSON leaves its field null. A parse error is only logged, so
		// fields set before the failure keep their values.
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			if (jsonObj.has("voteId")) {
				setVoteId(jsonObj.getString("voteId"));
			}
			if (jsonObj.has("actMatId")) {
				setActMatId(jsonObj.getString("actMatId"));
			}
			if (jsonObj.has("sourceType")) {
				setSourceType(jsonObj.getString("sourceType"));
			}
			if (jsonObj.has("voteType")) {
				setVoteType(jsonObj.getString("voteType"));
			}
		} catch (JSONException e) {
			RLog.e("JSONException", e.getMessage());
		}
	}
	
	public static TamVoteMessage obtain(String voteId,String actMatId,String sourceType,String voteType) {
		TamVoteMessage model = new TamVoteMessage();
		
		model.setVoteId(voteId);
		model.setActMatId(actMatId);
		model.setSourceType(sourceType);
		model.setVoteType(voteType);
		return model;	
	}
	
	@Override
	public byte[] encode() {
		JSONObject jsonObj = new JSONObject();
		
		try {
			// Always attempted, but org.json removes the key when the value is null, so a null
			// voteId is absent from the output.
			jsonObj.put("voteId", getVoteId());
			// Null and empty strings are both skipped, so a voteType of "" encodes as no key and
			// decodes back as null.
			if (!TextUtils.isEmpty(getActMatId())) {
				jsonObj.put("actMatId", getActMatId());
			}
			if (!TextUtils.isEmpty(getSourceType())) {
				jsonObj.put("sourceType", getSourceType());
			}
			if (!TextUtils.isEmpty(getVoteType())) {
				jsonObj.put("voteType", getVoteType());
			}
		} catch (JSONException e) {
			RLog.e("JSONException", e.getMessage());
		}
		
		try {
			// UTF-8 must exist on every Java platform, so the null return below follows only if
			// this call throws.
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
		
		ParcelUtils.writeToParcel(dest, voteId);
		ParcelUtils.writeToParcel(dest, actMatId);
		ParcelUtils.writeToParcel(dest, sourceType);
		ParcelUtils.writeToParcel(dest, voteType);
	}
	
	public String getVoteId() {
		return voteId;
	}

	public void setVoteId(String voteId) {
		this.voteId = voteId;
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

	public String getVoteType() {
		return voteType;
	}

	public void setVoteType(String voteType) {
		this.voteType = voteType;
	}
}
