/*
 * Loads the member list of an activity for the live-show screen. getMemberList asks the model for
 * the members, and the model returns through getMemberListSuccess or getMemberListFailed, both of
 * which hide progress before updating the view. detachView clears the view and closes the model,
 * while attachView only replaces the view reference.
 */
package com.galmetra.android.defaults.tam.presenter;

import com.galmetra.android.defaults.app.business.base.BasePresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.EimContacts;
import com.galmetra.android.defaults.tam.model.TamLiveShowModel;
import com.galmetra.android.defaults.tam.view.TamLiveShowView;

import java.util.List;

/**
 * Tam发起直播Presenter
 */
public class TamLiveShowPresenter extends BasePresenter<TamLiveShowView> implements ITamLiveShowPresenter {

    private TamLiveShowView mLiveShowView;
    private TamLiveShowModel mLiveShowModel;

    public TamLiveShowPresenter(TamLiveShowView liveShowView) {
        mLiveShowView = liveShowView;
        mLiveShowModel = new TamLiveShowModel(this);
    }

    public void getMemberList(String activityId) {
        // No progress indicator is shown here, but both callbacks call hideProgress.
        mLiveShowModel.getMemberList(activityId);
    }

    @Override
    public void attachView(TamLiveShowView view) {
        mLiveShowView = view;
    }

    @Override
    public void detachView() {
        mLiveShowView = null;
        // Closing the model on detach is the only teardown step here; nothing else in this
        // presenter is released.
        mLiveShowModel.close();
    }

    /**
     * activity之间的交互：获取用户列表成功
     *
     * @param memberList 参加期数的用户列表
     */
    @Override
    public void getMemberListSuccess(List<EimContacts> memberList) {
        mLiveShowView.hideProgress();
        mLiveShowView.showMemberList(memberList);
    }

    /**
     * activity之间的交互：获取用户列表失败
     */
    @Override
    public void getMemberListFailed(AppErrorInfo appErrorInfo) {
        mLiveShowView.hideProgress();
        mLiveShowView.showErrorMessage(appErrorInfo);
    }
}
