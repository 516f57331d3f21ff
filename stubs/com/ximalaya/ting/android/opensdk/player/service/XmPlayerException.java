package com.ximalaya.ting.android.opensdk.player.service;

/**
 * Stand-in for the Ximalaya open SDK's player error, handed to IXmPlayerStatusListener.onError.
 */
public class XmPlayerException extends Exception {
	public XmPlayerException(String message) {
		super(message);
	}
}
