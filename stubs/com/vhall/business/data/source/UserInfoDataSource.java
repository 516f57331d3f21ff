package com.vhall.business.data.source;

import com.vhall.business.data.UserInfo;

/**
 * Stand-in for the Vhall SDK's user data source: its login callback.
 */
public interface UserInfoDataSource {
	interface UserInfoCallback {
		void onSuccess(UserInfo userInfo);

		void onError(int errorCode, String reason);
	}
}
