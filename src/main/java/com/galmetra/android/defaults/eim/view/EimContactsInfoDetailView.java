/*
 * Callbacks for the contact detail screen: showing a user's info, saving it locally and opening a
 * private chat.
 */
package com.galmetra.android.defaults.eim.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.app.mapper.UserInfo;

/**
 * @描述 联系人详情界面
 */
public interface EimContactsInfoDetailView extends BaseMVPView {

	void showUserInfo(UserInfo userInfo);

	void updateUserInfoToLocal(UserInfo userInfo);

	void navigateToPrivateChat(String targetId, String targetName);
}
