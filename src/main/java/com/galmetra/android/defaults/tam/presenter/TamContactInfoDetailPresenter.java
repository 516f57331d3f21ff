/*
 * Backs the contact detail page. It loads a user's info with statistics and, separately, the
 * user's gag status in a group, and it lets the page switch that status. Each request goes to
 * TamContactInfoDetailModel, and the callbacks here update the view. Loading the gag status shows
 * no progress, and if that load fails the gag button is hidden.
 */
package com.galmetra.android.defaults.tam.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.tam.model.TamContactInfoDetailModel;
import com.galmetra.android.defaults.tam.view.TamContactInfoDetailView;

/**
 * Tam联系人详细信息页面Presenter
 */
public class TamContactInfoDetailPresenter extends BaseMVPPresenter<TamContactInfoDetailView, TamContactInfoDetailModel> {
    public TamContactInfoDetailPresenter(TamContactInfoDetailView tamContactInfoDetailView) {
        attachView(tamContactInfoDetailView);
    }

    @Override
    protected TamContactInfoDetailModel initModel() {
        return new TamContactInfoDetailModel(this);
    }

    public void loadUserInfo(String userId) {
        mView.showProgress();
        mModel.getUserWithStatisticsByUserId(userId);
    }

    public void getUserWithStatisticsByUserIdSuccess(UserInfo userInfo) {
        mView.showUserInfo(userInfo);
        mView.hideProgress();
    }

    public void getUserWithStatisticsByUserIdFailed(AppErrorInfo appErrorInfo) {
        mView.hideProgress();
        mView.showErrorMessage(appErrorInfo);
    }

    /**
     * 获取用户禁言状态数据
     *
     * @param userId
     * @param groupId
     */
    public void loadUserGagStatus(String userId, String groupId) {
        // No progress indicator is shown for this status load; the result arrives in
        // loadUserShieldStatusSuccess or loadUserShieldStatusFailed.
        mModel.getIsUserGaged(userId, groupId);
    }

    /**
     * 加载用户禁言状态 成功
     * @param isShield 是否禁言
     */
    public void loadUserShieldStatusSuccess(boolean isShield) { mView.setGagBtn(isShield); }

    /**
     * 加载用户禁言状态 失败
     */
    public void loadUserShieldStatusFailed(AppErrorInfo appErrorInfo) {
        mView.showErrorMessage(appErrorInfo);
        // The button is hidden on failure, so no toggle is offered while the status is unknown.
        mView.hideGagBtn();
    }

    public void doGagOrCancel(String userId, String groupId, boolean isGaged) {
        mView.showProgress();
        // Here isGaged is the current state: true sends cancelGagUser and false sends gagUser, so
        // each call asks for the opposite of the current state.
        if (isGaged) {
            //取消对其禁言
            mModel.cancelGagUser(userId, groupId);
        } else {
            //对其禁言
            mModel.gagUser(userId, groupId);
        }

    }

    public void doGagOrCancelFailed(AppErrorInfo appErrorInfo) {
        mView.hideProgress();
        mView.showErrorMessage(appErrorInfo);
    }

    /**
     * Here isGaged is the state after the change, unlike in doGagOrCancel where it is the state
     * before it. It sets the button and chooses which tip appears.
     */
    public void doGagOrCancelSuccess(boolean isGaged) {
        mView.hideProgress();
        mView.setGagBtn(isGaged);
        if (isGaged) {
            mView.showGagedTip();
        } else {
            mView.showCancelGagTip();
        }
    }

}
