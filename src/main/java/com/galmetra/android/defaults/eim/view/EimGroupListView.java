/*
 * Callbacks for the group list: it shows groups, then opens a micro-action chat, which takes the
 * activity's id, name, person in charge, status and mircoSet, or opens a plain group chat.
 */
package com.galmetra.android.defaults.eim.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.eim.domain.EimGroup;

import java.util.List;

/**
 * @描述 群组列表界面
 */
public interface EimGroupListView extends BaseMVPView {

	void showGroupListView(List<EimGroup> eimGroupList);

	void navigateToActChatActivity(String groupId, String activityId, String activityName, String chargePersonid,
								   String status, Boolean mircoSet);

	void navigateToGroupChatActivity(String groupId, String groupName);
}
