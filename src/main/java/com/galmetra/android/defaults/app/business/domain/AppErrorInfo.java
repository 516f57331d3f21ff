/*
 * Error code plus cause text. It implements Parcelable so it can travel between activities in an
 * Intent, and CREATOR rebuilds it through the Parcel constructor.
 */
package com.galmetra.android.defaults.app.business.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 请求失败时的错误信息（错误码和原因），服务端错误应答的内容也是这个格式；
 * 可放入Intent（登录失败时欢迎页交给登录页）
 */
public class AppErrorInfo implements Parcelable {

    private String errorCode;
    private String cause;

    public AppErrorInfo() {
    }

    protected AppErrorInfo(Parcel in) {
        // The reads must follow the order used in writeToParcel: errorCode first, then cause.
        errorCode = in.readString();
        cause = in.readString();
    }

    public static final Creator<AppErrorInfo> CREATOR = new Creator<AppErrorInfo>() {
        @Override
        public AppErrorInfo createFromParcel(Parcel in) {
            return new AppErrorInfo(in);
        }

        @Override
        public AppErrorInfo[] newArray(int size) {
            return new AppErrorInfo[size];
        }
    };

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(errorCode);
        dest.writeString(cause);
    }
}
