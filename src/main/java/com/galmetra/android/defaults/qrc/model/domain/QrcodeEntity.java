/*
 * Carries the parts of a decoded QR code, namely the protocol, the object and relation ids, the
 * explanation text and the URL, and lets Android pass it between components as a Parcelable.
 * writeToParcel and the private Parcel constructor handle the same five strings in the same order,
 * and CREATOR joins them for the framework.
 */
package com.galmetra.android.defaults.qrc.model.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @description:二维码解析实体类
 */
public class QrcodeEntity implements Parcelable {
    protected String protocol;
    protected String objectId;
    protected String relationId;
    protected String explanationText;
    protected String url;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.protocol);
        dest.writeString(this.objectId);
        dest.writeString(this.relationId);
        dest.writeString(this.explanationText);
        dest.writeString(this.url);
    }

    public QrcodeEntity() {
    }

    /**
     * Reads must follow the write order in writeToParcel exactly; swapping two lines would
     * silently put values in the wrong fields.
     */
    private QrcodeEntity(Parcel in) {
        this.protocol = in.readString();
        this.objectId = in.readString();
        this.relationId = in.readString();
        this.explanationText = in.readString();
        this.url = in.readString();
    }

    public static final Parcelable.Creator<QrcodeEntity> CREATOR = new Parcelable.Creator<QrcodeEntity>() {
        @Override
        public QrcodeEntity createFromParcel(Parcel source) {
            return new QrcodeEntity(source);
        }

        @Override
        public QrcodeEntity[] newArray(int size) {
            return new QrcodeEntity[size];
        }
    };


}
