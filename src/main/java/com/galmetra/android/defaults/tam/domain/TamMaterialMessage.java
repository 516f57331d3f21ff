/*
 * Custom chat message content that carries a material reference: an id, a link id, a source type,
 * a title, a detail and a cover URL. Within a device it crosses process boundaries through Parcel,
 * where writeToParcel and the Parcel constructor must handle the six fields in the same order. On
 * the wire it travels as UTF-8 JSON, which encode writes and the byte-array constructor reads
 * back. obtain builds an instance directly from the six values.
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
 * The tag value is the type name stored with each message, so a receiver decodes it only with a
 * class registered under the same string. The two flags are combined by bitwise OR.
 */
@MessageTag(value = "tamMaterialMessagetTypeIdentifier", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class TamMaterialMessage extends MessageContent {
	
	private String materialId;
	private String actMatId;
	private String sourceType;
	private String materialTitle;
	private String materialDetail;
	private String coverUrl;

	/**
	 * Parcelable factory that rebuilds an instance through the Parcel constructor; newArray only
	 * allocates an empty array of the given size.
	 */
	public static final Creator<TamMaterialMessage> CREATOR = new Creator<TamMaterialMessage>() {
		public TamMaterialMessage createFromParcel(Parcel source) {
			return new TamMaterialMessage(source);
		}

		public TamMaterialMessage[] newArray(int size) {
			return new TamMaterialMessage[size];
		}
	};
	
	public TamMaterialMessage() {
	}
	
	/**
	 * Reads the six strings in exactly the order writeToParcel writes them; reordering either side
	 * shifts values into the wrong fields.
	 */
	public TamMaterialMessage(Parcel in) {
		setMaterialId(ParcelUtils.readFromParcel(in));
		setActMatId(ParcelUtils.readFromParcel(in));
		setSourceType(ParcelUtils.readFromParcel(in));
		setMaterialTitle(ParcelUtils.readFromParcel(in));
		setMaterialDetail(ParcelUtils.readFromParcel(in));
		setCoverUrl(ParcelUtils.readFromParcel(in));
	}
	
	public TamMaterialMessage(byte[] data) {
		String jsonStr = null;
		
		try {
			jsonStr = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			RLog.e("JSONException", e.getMessage());
		}
		
		// A key absent from the JSON leaves its field null. If parsing fails partway, fields
		// already set keep their values, the rest stay null, and the error is only logged.
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			if (jsonObj.has("materialId")) {
				setMaterialId(jsonObj.getString("materialId"));
			}
			if (jsonObj.has("actMatId")) {
				setActMatId(jsonObj.getString("actMatId"));
			}
			if (jsonObj.has("sourceType")) {
				setSourceType(jsonObj.getString("sourceType"));
			}
			if (jsonObj.has("materialTitle")) {
				setMaterialTitle(jsonObj.getString("materialTitle"));
			}
			if (jsonObj.has("materialDetail")) {
				setMaterialDetail(jsonObj.getString("materialDetail"));
			}
			if (jsonObj.has("coverUrl")) {
				setCoverUrl(jsonObj.getString("coverUrl"));
			}
			
		} catch (JSONException e) {
			RLog.e("JSONException", e.getMessage());
		}
	}
	
	/**
	 * Sets all six fields as given with no checks, so null or empty values pass straight into the
	 * message.
	 */
	public static TamMaterialMessage obtain(String materialId,String actMatId,String sourceType,String materialTitle,String materialDetail,String coverUrl) {
		TamMaterialMessage model = new TamMaterialMessage();
		
		model.setMaterialId(materialId);
		model.setActMatId(actMatId);
		model.setSourceType(sourceType);
		model.setMaterialTitle(materialTitle);
		model.setMaterialDetail(materialDetail);
		model.setCoverUrl(coverUrl);
		return model;	
	}
	
	@Override
	public byte[] encode() {
		JSONObject jsonObj = new JSONObject();
		
		try {
			// Always written, unlike the keys below. org.json removes a key whose value is null,
			// so a null id is simply absent from the output.
			jsonObj.put("materialId", getMaterialId());
			// Empty strings are skipped along with null, so a title of "" encodes as no key and
			// decodes back as null.
			if (!TextUtils.isEmpty(getActMatId())) {
				jsonObj.put("actMatId", getActMatId());
			}
			if (!TextUtils.isEmpty(getSourceType())) {
				jsonObj.put("sourceType", getSourceType());
			}
			if (!TextUtils.isEmpty(getMaterialTitle())) {
				jsonObj.put("materialTitle", getMaterialTitle());
			}
			if (!TextUtils.isEmpty(getMaterialDetail())) {
				jsonObj.put("materialDetail", getMaterialDetail());
			}
			if (!TextUtils.isEmpty(getCoverUrl())) {
				jsonObj.put("coverUrl", getCoverUrl());
			}
			
		} catch (JSONException e) {
			RLog.e("JSONException", e.getMessage());
		}
		
		try {
			// Every Java platform must support UTF-8, so the null return below is reached only if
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
		
		ParcelUtils.writeToParcel(dest, materialId);
		ParcelUtils.writeToParcel(dest, actMatId);
		ParcelUtils.writeToParcel(dest, sourceType);
		ParcelUtils.writeToParcel(dest, materialTitle);
		ParcelUtils.writeToParcel(dest, materialDetail);
		ParcelUtils.writeToParcel(dest, coverUrl);
	}
	
	public String getMaterialId() {
		return materialId;
	}

	public void setMaterialId(String materialId) {
		this.materialId = materialId;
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

	public String getMaterialTitle() {
		return materialTitle;
	}

	public void setMaterialTitle(String materialTitle) {
		this.materialTitle = materialTitle;
	}

	public String getMaterialDetail() {
		return materialDetail;
	}

	public void setMaterialDetail(String materialDetail) {
		this.materialDetail = materialDetail;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	
	


}
