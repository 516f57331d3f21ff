/*
 * Callbacks for the contact picker: it shows contacts, then opens a private or discussion chat or
 * returns the chosen member ids to chat settings.
 */
package com.galmetra.android.defaults.eim.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.app.mapper.EimContacts;

import java.util.List;

/**
 * @描述 通讯录界面：选人发起会话或加入讨论组
 */
public interface EimContactsView extends BaseMVPView {

	void showContactsList(List<EimContacts> contactsList);

	void navigateToPrivateChat(String targetId, String targetName);

	void navigateToDiscussionChat(List<String> targetIds, String targetName);

	void backToChatSetting(List<String> newMemberList);
}
