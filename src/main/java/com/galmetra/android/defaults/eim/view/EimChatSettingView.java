/*
 * Callbacks the chat-settings presenter uses to drive its screen: member list edits, the group
 * name's visibility and text, and the pin-to-top and do-not-disturb checkboxes.
 */
package com.galmetra.android.defaults.eim.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.app.mapper.EimContacts;

import java.util.List;

/**
 * @描述 聊天设置界面
 */
public interface EimChatSettingView extends BaseMVPView {

	void updateTitle();

	void updateMemberList(List<EimContacts> memberList, boolean isOwner);

	void removeMemberInList(String removeMemberId);

	void addMembersToList(List<EimContacts> newMemberList);

	void showGroupName();

	void hideGroupName();

	void setGroupName(String groupName);

	void setIsTopCheckbox(boolean isTop);

	void changeIsTopCheckboxState();

	void setDontDisturbCheckbox(boolean isDontDisturb);

	void changeDontDisturbCheckboxState();
}
