/*
 * Carries the result of a user's sign-in to an activity (its id, name, ranking, earned score and
 * whether a photo is required) and moves it between Android components as a Parcelable.
 * writeToParcel and the private Parcel constructor must handle the five fields in the same order,
 * because a Parcel is read back sequentially with no field names.
 */
package com.galmetra.android.defaults.tam.util;

import android.os.Parcel;
import android.os.Parcelable;

public class UserSignResult implements Parcelable {

	/**
	 * activityId : 签到活动ID
	 * signRanking : 签到排行
	 * activityName : 签到活动名称
	 * signScore : 签到所得学习积分
	 * enablePic : 签到时是否启用拍照并上传图片
	 */

	private String activityId;
	private Integer signRanking;
	private String activityName;
	private Integer signScore;
	private boolean enablePic;

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public Integer getSignRanking() {
		return signRanking;
	}

	public void setSignRanking(Integer signRanking) {
		this.signRanking = signRanking;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public Integer getSignScore() {
		return signScore;
	}

	public void setSignScore(Integer signScore) {
		this.signScore = signScore;
	}

	public boolean isEnablePic() {
		return enablePic;
	}

	public void setEnablePic(boolean enablePic) {
		this.enablePic = enablePic;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.activityId);
		// writeValue is used for the Integer fields rather than writeInt, so a null ranking or
		// score is written as a null value and read back as null.
		dest.writeValue(this.signRanking);
		dest.writeString(this.activityName);
		dest.writeValue(this.signScore);
		dest.writeByte(this.enablePic ? (byte) 1 : (byte) 0);
	}


	public UserSignResult() {
	}

	private UserSignResult(Parcel in) {
		this.activityId = in.readString();
		// The read order mirrors writeToParcel exactly: string, value, string, value, byte.
		// Swapping any pair would assign data to the wrong field.
		this.signRanking = (Integer) in.readValue(Integer.class.getClassLoader());
		this.activityName = in.readString();
		this.signScore = (Integer) in.readValue(Integer.class.getClassLoader());
		this.enablePic = in.readByte() != 0;
	}

	/**
	 * Android rebuilds instances through this static CREATOR, which delegates to the private
	 * Parcel constructor.
	 */
	public static final Parcelable.Creator<UserSignResult> CREATOR = new Parcelable.Creator<UserSignResult>() {
		@Override
		public UserSignResult createFromParcel(Parcel source) {
			return new UserSignResult(source);
		}

		@Override
		public UserSignResult[] newArray(int size) {
			return new UserSignResult[size];
		}
	};
}
