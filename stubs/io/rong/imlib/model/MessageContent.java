package io.rong.imlib.model;

import android.os.Parcelable;

/**
 * Stand-in for RongCloud's message content: a Parcelable that encodes itself (JSON bytes); each type has a
 * constructor from those bytes, by which the in-memory IM decodes what the receive listener gets.
 */
public abstract class MessageContent implements Parcelable {
	public abstract byte[] encode();
}
