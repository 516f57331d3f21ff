package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * Stand-in for RongCloud's IM kit context: the application context that RongIM.init was given.
 */
public class RongContext extends ContextWrapper {
	private static RongContext sInstance;

	RongContext(Context base) {
		super(base);
	}

	static void init(Context context) {
		sInstance = new RongContext(context.getApplicationContext());
	}

	/** The context of the IM kit; null before RongIM.init. */
	public static RongContext getInstance() {
		return sInstance;
	}
}
