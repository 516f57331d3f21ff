package io.rong.common;

import android.os.Parcel;

/**
 * Stand-in for RongCloud's parcel helper: writes and reads nullable strings and integers (a presence flag, then
 * the value) for the message contents' Parcelable code.
 */
public class ParcelUtils {
	public static void writeToParcel(Parcel out, String value) {
		out.writeInt(value == null ? 0 : 1);
		if (value != null) {
			out.writeString(value);
		}
	}

	public static void writeToParcel(Parcel out, Integer value) {
		out.writeInt(value == null ? 0 : 1);
		if (value != null) {
			out.writeInt(value);
		}
	}

	public static String readFromParcel(Parcel in) {
		return in.readInt() == 1 ? in.readString() : null;
	}

	public static Integer readIntFromParcel(Parcel in) {
		return in.readInt() == 1 ? in.readInt() : null;
	}
}
