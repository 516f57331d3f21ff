/*
 * Callbacks through which chat-settings work reports its results. Each operation has a Success
 * method that carries the new value, such as the member list, group name or removed id, and most
 * also have a Failed method that carries an AppErrorInfo. The group name, top and notification
 * state getters have Success methods only, and getChatInfoFailed reports an error without naming
 * which lookup failed.
 */
package com.galmetra.android.defaults.eim.presenter;

import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.EimContacts;

import java.util.List;

public interface IEimChatSettingPresenter {
    void getNewMemberUserInfoSuccess(List<EimContacts> newMemberEimContactsList);

    void getNewMemberUserInfoFailed(AppErrorInfo appErrorInfo);

    /**
     * isOwner travels with the member list so the receiver can tell whether the current user owns
     * the group.
     */
    void getMembersInfoSuccess(List<EimContacts> memberEimContactsList, boolean isOwner);

    void getMembersInfoFailed(AppErrorInfo appErrorInfo);

    void getGroupNameSuccess(String groupName);

    void getConversationTopStateSuccess(boolean isTop);

    void getConversationNotificationStateSuccess(boolean isDontDisturb);

    void getChatInfoFailed(AppErrorInfo info);

    void clearHistorySuccess();

    void clearHistoryFailed(AppErrorInfo appErrorInfo);

    void setConversationTopSuccess();

    void setConversationTopFailed(AppErrorInfo appErrorInfo);

    void setConversationNotificationStatusSuccess();

    void setConversationNotificationStatusFailed(AppErrorInfo appErrorInfo);

    void modifyGroupNameSuccess(String groupName);

    void modifyGroupNameFailed(AppErrorInfo appErrorInfo);

    /**
     * Only the removed member's id is passed, so the receiver has to drop that single entry from
     * the list it already holds.
     */
    void removeMemberSuccess(String removeMemberId);

    void removeMemberFailed(AppErrorInfo appErrorInfo);
}
