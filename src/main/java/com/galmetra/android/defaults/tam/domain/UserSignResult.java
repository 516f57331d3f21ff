/*
 * Carries five values about a user's sign result for an activity (id, name, ranking, score and a
 * picture flag) and moves them across Android Parcels. writeToParcel writes the fields in a fixed
 * order, and the private Parcel constructor, reached through CREATOR, reads them back in that same
 * order. A new field must therefore be added at the same position in both.
 */
package com.galmetra.android.defaults.tam.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class UserSignResult implements Parcelable {

    private String activityId;

    private Integer signRanking;

    private String activityName;

    private Integer signScore;

    private boolean enablePic;

    public UserSignResult() {
        super();
    }

    public String getActivityId() {
        return this.activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public Integer getSignRanking() {
        return this.signRanking;
    }

    public void setSignRanking(Integer signRanking) {
        this.signRanking = signRanking;
    }

    public String getActivityName() {
        return this.activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public Integer getSignScore() {
        return this.signScore;
    }

    public void setSignScore(Integer signScore) {
        this.signScore = signScore;
    }

    public boolean isEnablePic() {
        return this.enablePic;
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
        // writeValue is used rather than writeInt so a null ranking or score survives the round
        // trip; readValue restores it as null.
        dest.writeValue(this.signRanking);
        dest.writeString(this.activityName);
        dest.writeValue(this.signScore);
        // The flag travels as one byte, 1 for true and 0 for false; the reader treats any nonzero
        // byte as true.
        dest.writeByte(this.enablePic ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads must mirror writeToParcel exactly; reading one field out of order would shift every
     * later field.
     */
    private UserSignResult(Parcel in) {
        this.activityId = in.readString();
        this.signRanking = (Integer) in.readValue(Integer.class.getClassLoader());
        this.activityName = in.readString();
        this.signScore = (Integer) in.readValue(Integer.class.getClassLoader());
        this.enablePic = in.readByte() != 0;
    }

    /**
     * Lets Parcel and Bundle code rebuild instances and arrays of this type; newArray returns an
     * array of nulls of the requested size.
     */
    public static final Creator<UserSignResult> CREATOR = new Creator<UserSignResult>() {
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
