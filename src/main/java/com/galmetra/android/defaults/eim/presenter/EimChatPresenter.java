/*
 * Connects the chat screen to EimChatModel: each request method forwards to the model, and the
 * matching Success or Failed method drives the view with the outcome. Progress is shown before the
 * on-wall connection and before the activity lookup, and it is hidden in both outcomes of each.
 * The activity lookup sets the screen's mode: a linked activity sets up the activity components
 * and data, while a null activity or a failed lookup falls back to plain chat components.
 */
package com.galmetra.android.defaults.eim.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.EimContacts;
import com.galmetra.android.defaults.eim.model.EimChatModel;
import com.galmetra.android.defaults.eim.view.EimChatView;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.tam.domain.ActInfo;
import com.galmetra.android.defaults.tam.domain.ActMatRel;

import java.util.List;

public class EimChatPresenter extends BaseMVPPresenter<EimChatView, EimChatModel> {

    public EimChatPresenter(EimChatView eimChatView) {
        attachView(eimChatView);
    }

    @Override
    protected EimChatModel initModel() {
        // The model receives this presenter so it can report results back to it.
        return new EimChatModel(this);
    }

    //联线
    public void connectOnWallUrl(String onWallUrl, String onWallParams) {
        mView.showProgress();
        mModel.connectOnWallUrl(onWallUrl, onWallParams);
    }

    public void connectOnWallUrlSuccess() {
        mView.hideProgress();
        mView.showOnWallSuccessTip();
    }

    public void connectOnWallUrlFailed(AppErrorInfo appErrorInfo) {
        mView.hideProgress();
        mView.showErrorMessage(appErrorInfo);
    }

    //获取已发布活动
    public void getPublishActivities(String activityId) {
        mModel.getPublishActivities(activityId);
    }

    public void getPublishActivitiesSuccess(List<ActMatRel> actMatRels) {
        // Lists rejected by isNotEmptyList are ignored, so no popup opens and no error is shown.
        if(ListUtil.isNotEmptyList(actMatRels)){
            ((EimChatView)mView).showActivitiesPopView(actMatRels);
        }
    }

    public void getPublishActivitiesFailed(AppErrorInfo appErrorInfo) {
        mView.showErrorMessage(appErrorInfo);
    }


    //获取群活动关系
    public void getActInfo(String groupId) {
        mView.showProgress();
        mModel.getActInfo(groupId);
    }

    public void getActInfoSuccess(String groupId, ActInfo actInfo) {
        mView.hideProgress();
        // Activity data is set up before its components are built, and only then loaded; with a
        // null actInfo, plain chat data and components are set up instead.
        if(actInfo!=null){
            mView.initTamData(actInfo);
            mView.initTamComponents();
            mView.loadTamData();
        }else{
            mView.initEimData();
            mView.initEimComponents();
        }
    }

    public void getActInfoFailed(AppErrorInfo appErrorInfo) {
        mView.hideProgress();
        mView.showErrorMessage(appErrorInfo);
        // Unlike the null-activity success path, only the components are set up here and
        // initEimData is not called.
        mView.initEimComponents();
    }




    //获取用户信息保存到本地
    public void saveTargetUserInfo(String targetId) {
        mModel.saveTargetUserInfo(targetId);
    }

    public void getTargetUserInfoSuccess(EimContacts eimContacts) {
        // A null contact leaves the private chat title unchanged.
        if (eimContacts!=null) {
            mView.updatePrivateChatTitle(eimContacts.getUserName());
        }
    }


    //保存讨论组信息
    public void saveDiscussionInfo(String targetId){
        mModel.getDiscussionChatInfo(targetId);
    }



    public void saveActMember(String activityId) {
        mModel.saveActMember(activityId);
    }

}
