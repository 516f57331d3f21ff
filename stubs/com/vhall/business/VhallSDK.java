package com.vhall.business;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vhall.business.data.UserInfo;
import com.vhall.business.data.source.UserInfoDataSource;

/**
 * Stand-in for the Vhall live SDK's entry point. The Vhall live service cannot be had: login accepts the app's
 * user (its Vhall user id is the user name it logs in with) and reports it logged in; a blank name is refused.
 * The callback comes on the main thread.
 */
public class VhallSDK {
	private static final int ERROR_LOGIN = 10001;
	private static final VhallSDK sInstance = new VhallSDK();

	public static VhallSDK getInstance() {
		return sInstance;
	}

	public void login(final String username, String userpass, final UserInfoDataSource.UserInfoCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (TextUtils.isEmpty(username)) {
					callback.onError(ERROR_LOGIN, "用户名为空");
				} else {
					UserInfo userInfo = new UserInfo();
					userInfo.user_id = username;
					callback.onSuccess(userInfo);
				}
			}
		});
	}
}
