/*
 * Loads the user's group list and decides which chat screen a chosen group opens in. getGroupList
 * and getActInfo show progress and delegate to the model built in initModel, which receives this
 * presenter; the matching Success and Failed methods hide progress and update mView. The view is
 * attached in the constructor, and mView and mModel come from BaseMVPPresenter. A failed request
 * shows its AppErrorInfo through the view.
 */
package com.galmetra.android.defaults.eim.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.eim.domain.EimGroup;
import com.galmetra.android.defaults.eim.domain.EimGroupInfo;
import com.galmetra.android.defaults.eim.model.EimGroupListModel;
import com.galmetra.android.defaults.eim.view.EimGroupListView;
import com.galmetra.android.defaults.tam.domain.ActInfo;
import com.galmetra.android.mc.character.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class EimGroupListPresenter extends BaseMVPPresenter<EimGroupListView, EimGroupListModel> {

    public EimGroupListPresenter(EimGroupListView v) {
        attachView(v);
    }

    @Override
    protected EimGroupListModel initModel() {
        // The model gets this presenter so it can report back through the Success and Failed
        // methods below.
        return new EimGroupListModel(this);
    }

    /**
     * 获得群组列表
     */
    public void getGroupList() {
        mView.showProgress();
        mModel.getGroupList();
    }

    /**
     * 加载群组列表信息数据成功
     *
     * @param eimGroupInfo
     */
    public void getGroupListSuccess(EimGroupInfo eimGroupInfo) {
        mView.hideProgress();
        // When the info is null, progress is hidden but the view receives no list at all.
        if (eimGroupInfo != null) {
            // TAM groups come first, then UC groups, and a null sublist is skipped; e.g. two TAM
            // groups and null UC groups give a list of two.
            List<EimGroup> totalGroup = new ArrayList<EimGroup>();

            if (eimGroupInfo.getTamGroups() != null) {
                totalGroup.addAll(eimGroupInfo.getTamGroups());
            }

            if (eimGroupInfo.getUcGroups() != null) {
                totalGroup.addAll(eimGroupInfo.getUcGroups());
            }

            mView.showGroupListView(totalGroup);
        }
    }

    /**
     * 加载群组列表信息数据失败
     *
     * @param appErrorInfo
     */
    public void getGroupListFailed(AppErrorInfo appErrorInfo) {
        mView.hideProgress();
        mView.showErrorMessage(appErrorInfo);
    }

    /**
     * 获得tamGroup信息
     *
     * @param groupId
     * @param groupName
     */
    public void getActInfo(String groupId, String groupName) {
        mView.showProgress();
        mModel.getActInfo(groupId, groupName);
    }

    /**
     * 获得班级信息成功
     *
     * @param groupId
     * @param groupName
     * @param actInfo
     */
    public void getActInfoSuccess(String groupId, String groupName, ActInfo actInfo) {
        mView.hideProgress();
        // A non-empty activity id opens the activity chat with the activity's details; a null info
        // or an empty id falls back to a plain group chat using the id and name passed to
        // getActInfo.
        if (actInfo != null && StringUtils.isNotEmpty(actInfo.getActivityId())) {
            mView.navigateToActChatActivity(groupId, actInfo.getActivityId(), actInfo.getActivityName(),
                    actInfo.getChargePersonid(), actInfo.getStatus(), actInfo.getMircoSet());
        } else {
            mView.navigateToGroupChatActivity(groupId, groupName);
        }
    }

    /**
     * 获得班级信息失败
     *
     * @param appErrorInfo
     */
    public void getActInfoFailed(AppErrorInfo appErrorInfo) {
        mView.hideProgress();
        mView.showErrorMessage(appErrorInfo);
    }

}
