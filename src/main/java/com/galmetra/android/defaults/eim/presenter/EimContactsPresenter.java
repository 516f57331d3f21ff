/*
 * Drives the contacts screen by turning view actions into model requests and model callbacks back
 * into view updates. Loading all contacts and adding members to a discussion both show progress
 * and then ask EimContactsModel for the work. The model reports back through the getAllContacts
 * and addMembersToDiscussion success and failure methods, and each of those hides the progress
 * again. Private and discussion chat creation never touch the model: they register user info
 * through RyUtil or build a discussion name, then tell the view to navigate. Most methods read
 * mEimContactsView, so a view must be attached while they run.
 */
package com.galmetra.android.defaults.eim.presenter;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BasePresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.EimContacts;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.eim.model.EimContactsModel;
import com.galmetra.android.defaults.eim.util.EimUtil;
import com.galmetra.android.defaults.eim.view.EimContactsView;
import com.galmetra.android.defaults.ry.util.RyUtil;

import java.util.ArrayList;
import java.util.List;

public class EimContactsPresenter extends BasePresenter<EimContactsView> implements IEimContactsPresenter {

    private EimContactsModel mEimContactsModel;
    private EimContactsView mEimContactsView;

    public EimContactsPresenter(EimContactsView eimContactsView) {
        mEimContactsView = eimContactsView;
        // The model is handed this presenter, which implements the success and failure callback
        // methods further down.
        mEimContactsModel = new EimContactsModel(this);
    }


    public void loadAllContacts() {
        mEimContactsView.showProgress();
        mEimContactsModel.getAllContacts();
    }

    public void stopGetData() {
        mEimContactsModel.close();
    }

    public void createPrivateChat(EimContacts targetUser) {

        // setUserInfoProvider takes a list, so the single target user is wrapped in a one-element
        // list and registered before the view navigates to the private chat.
        List<EimContacts> targetUserList = new ArrayList<EimContacts>();
        targetUserList.add(targetUser);
        RyUtil.setUserInfoProvider(targetUserList);
        mEimContactsView.navigateToPrivateChat(targetUser.getUserId(), targetUser.getUserName());
    }

    public void createDiscussionChat(List<String> groupMemberIdList) {
        // The default discussion name comes from a string resource formatted with the current
        // user's name from MainApplication.
        String discussionName = ResourcesUtils.getString(R.string.eim_discussion_default_name, MainApplication.getUserName());
        mEimContactsView.navigateToDiscussionChat(groupMemberIdList, discussionName);
    }

    public void setUserInfoProvider(List<EimContacts> groupMemberList) {
        RyUtil.setUserInfoProvider(groupMemberList);
    }

    /**
     * 添加成员到讨论组
     *
     * @param targetId
     * @param memberList
     */
    public void addMemberToDiscussion(String targetId, List<EimContacts> memberList) {
        mEimContactsView.showProgress();
        // The model only receives user ids, extracted from the contacts by EimUtil; the success
        // callback likewise hands back ids, not contacts.
        List<String> memberIds = EimUtil.getUserIdList(memberList);
        mEimContactsModel.addMemberToDiscussion(targetId, memberIds);
    }

    @Override
    public void attachView(EimContactsView v) {
        mEimContactsView = v;
    }

    @Override
    public void detachView() {
        mEimContactsView = null;
    }

    @Override
    public void getAllContactsSuccess(List<EimContacts> allContactsList) {
        mEimContactsView.hideProgress();
        mEimContactsView.showContactsList(allContactsList);
    }

    @Override
    public void getAllContactsFailed(AppErrorInfo appErrorInfo) {
        mEimContactsView.hideProgress();
        // A failed load shows an empty list rather than an error, and the AppErrorInfo is not
        // used.
        mEimContactsView.showContactsList(new ArrayList<EimContacts>());
    }

    @Override
    public void addMembersToDiscussionSuccess(List<String> newMemberIds) {
        mEimContactsView.hideProgress();
        mEimContactsView.backToChatSetting(newMemberIds);
    }

    @Override
    public void addMembersToDiscussionFailed(AppErrorInfo appErrorInfo) {
        // A failed add only hides progress; no message is shown and the view stays on this screen.
        mEimContactsView.hideProgress();
    }
}
