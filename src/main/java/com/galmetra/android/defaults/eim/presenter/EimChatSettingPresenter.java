/*
 * Connects the chat settings screen to its model. Each request method shows the progress indicator
 * on the view and hands the work to EimChatSettingModel, which is built with this presenter.
 * Results come back through the overridden IEimChatSettingPresenter callbacks, which hide the
 * progress indicator and update the view. The view reference is the only shared state: the
 * constructor sets it, attachView replaces it and detachView clears it.
 */
package com.galmetra.android.defaults.eim.presenter;

import com.galmetra.android.defaults.app.business.base.BasePresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.EimContacts;
import com.galmetra.android.defaults.eim.model.EimChatSettingModel;
import com.galmetra.android.defaults.eim.view.EimChatSettingView;

import io.rong.imlib.model.Conversation;

import java.util.List;

public class EimChatSettingPresenter extends BasePresenter<EimChatSettingView> implements IEimChatSettingPresenter {

    /**
     * Every method calls this reference without a null check, so requests and callbacks must only
     * run while a view is attached.
     */
    private EimChatSettingView mChatSettingView;
    private EimChatSettingModel mChatSettingModel;

    /**
     * The model gets this presenter so it can report results back through the callbacks below.
     */
    public EimChatSettingPresenter(EimChatSettingView chatSettingView) {
        mChatSettingView = chatSettingView;
        mChatSettingModel = new EimChatSettingModel(this);
    }

    public void getChatInfo(Conversation.ConversationType conversationType,String targetId){
        mChatSettingView.showProgress();
        // equals is called on conversationType, so a null type throws here. Any type other than
        // PRIVATE is loaded as a group.
        if(conversationType.equals(Conversation.ConversationType.PRIVATE)){
            mChatSettingModel.getPrivateChatInfo(targetId);
        }else{
            mChatSettingModel.getGroupChatInfo(targetId);
        }
    }

    /**
     * If saving fails, setConversationTopFailed calls changeIsTopCheckboxState, so the checkbox is
     * switched back rather than left on a value that was not stored.
     */
    public void setConversationTop(Conversation.ConversationType conversationType, String targetId, boolean isTop) {
        mChatSettingView.showProgress();
        mChatSettingModel.setConversationTop(conversationType,targetId,isTop);
    }

    /**
     * A failure is handled the same way: changeDontDisturbCheckboxState switches the checkbox
     * back.
     */
    public void setConversationNotificationState(Conversation.ConversationType conversationType, String targetId, boolean isDontDisturb) {
        mChatSettingView.showProgress();
        mChatSettingModel.setConversationNotificationState(conversationType,targetId,isDontDisturb);
    }

    public void removeMember(String targetId, String userId) {
        mChatSettingView.showProgress();
        mChatSettingModel.removeMemberFromDiscussion(targetId,userId);
    }

    public void getNewMemberUserInfo(List<String> newmemberList) {
        mChatSettingView.showProgress();
        mChatSettingModel.getNewMemberUserInfo(newmemberList);
    }

    public void modifyGroupName(String groupId, String groupName) {
        mChatSettingView.showProgress();
        mChatSettingModel.modifyGroupName(groupId,groupName);
    }

    public void clearHistory(Conversation.ConversationType conversationType, String targetId) {
        mChatSettingView.showProgress();
        mChatSettingModel.clearHistory(conversationType,targetId);
    }

    @Override
    public void getMembersInfoSuccess(List<EimContacts> memberList, boolean isOwner) {
        mChatSettingView.hideProgress();
        mChatSettingView.updateMemberList(memberList,isOwner);

        mChatSettingView.updateTitle();
    }

    @Override
    public void getMembersInfoFailed(AppErrorInfo appErrorInfo) {
        mChatSettingView.hideProgress();
        mChatSettingView.showErrorMessage(appErrorInfo);
    }

    @Override
    public void getConversationTopStateSuccess(boolean isTop) {
        mChatSettingView.setIsTopCheckbox(isTop);
    }

    @Override
    public void getConversationNotificationStateSuccess(boolean isNoDisturb) {
        mChatSettingView.setDontDisturbCheckbox(isNoDisturb);
    }

    @Override
    public void getGroupNameSuccess(String groupName) {
        mChatSettingView.setGroupName(groupName);
    }

    @Override
    public void setConversationTopSuccess() {
        mChatSettingView.hideProgress();
    }

    @Override
    public void setConversationTopFailed(AppErrorInfo appErrorInfo) {
        mChatSettingView.changeIsTopCheckboxState();
        mChatSettingView.hideProgress();
    }

    @Override
    public void setConversationNotificationStatusSuccess() {
        mChatSettingView.hideProgress();
    }

    @Override
    public void setConversationNotificationStatusFailed(AppErrorInfo appErrorInfo) {
        mChatSettingView.changeDontDisturbCheckboxState();
        mChatSettingView.hideProgress();
    }

    @Override
    public void modifyGroupNameSuccess(String groupName) {
        mChatSettingView.hideProgress();
        mChatSettingView.setGroupName(groupName);
    }

    @Override
    public void modifyGroupNameFailed(AppErrorInfo appErrorInfo) {
        mChatSettingView.hideProgress();
        mChatSettingView.showErrorMessage(appErrorInfo);
    }

    @Override
    public void clearHistorySuccess() {
        mChatSettingView.hideProgress();
    }

    @Override
    public void clearHistoryFailed(AppErrorInfo appErrorInfo) {
        mChatSettingView.hideProgress();
    }

    @Override
    public void getChatInfoFailed(AppErrorInfo appErrorInfo) {
        mChatSettingView.hideProgress();
        mChatSettingView.showErrorMessage(appErrorInfo);
    }

    @Override
    public void removeMemberSuccess(String removedUserId) {
        mChatSettingView.hideProgress();
        mChatSettingView.removeMemberInList(removedUserId);
        mChatSettingView.updateTitle();
    }

    @Override
    public void removeMemberFailed(AppErrorInfo appErrorInfo) {
        mChatSettingView.hideProgress();
        mChatSettingView.showErrorMessage(appErrorInfo);
    }

    @Override
    public void getNewMemberUserInfoSuccess(List<EimContacts> newMemberList) {
        mChatSettingView.hideProgress();
        mChatSettingView.addMembersToList(newMemberList);
        mChatSettingView.updateTitle();
    }

    @Override
    public void getNewMemberUserInfoFailed(AppErrorInfo appErrorInfo) {
        mChatSettingView.hideProgress();
    }

    @Override
    public void attachView(EimChatSettingView eimChatSettingView) {
        mChatSettingView = eimChatSettingView;
    }

    @Override
    public void detachView() {
        mChatSettingView = null;
    }
}
