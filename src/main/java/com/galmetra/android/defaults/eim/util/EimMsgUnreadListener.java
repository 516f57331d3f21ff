/*
 * Turns RongIM unread-count changes into a broadcast that carries the new total under
 * UNREAD_COUNT, sent with the UNREAD_COUNT_BROADCAST action.
 */
package com.galmetra.android.defaults.eim.util;

import android.content.Context;
import android.content.Intent;

import com.galmetra.android.defaults.eim.constants.EimConstants;

import io.rong.imkit.RongIM;

/**
 * @描述 融云未读消息总数变化时，广播新的未读数（首页据此显示消息红点）
 */
public class EimMsgUnreadListener implements RongIM.OnReceiveUnreadCountChangedListener {

	private Context mContext;

	public EimMsgUnreadListener(Context context) {
		// Keeps the application context so that this listener, which can outlive whoever created
		// it, does not hold on to an activity.
		mContext = context.getApplicationContext();
	}

	@Override
	public void onMessageIncreased(int count) {
		Intent intent = new Intent(EimConstants.UNREAD_COUNT_BROADCAST);
		intent.putExtra(EimConstants.UNREAD_COUNT, count);
		mContext.sendBroadcast(intent);
	}
}
