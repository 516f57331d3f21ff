/*
 * Asks the model whether the account, given by userId and corpCode, may create a live event. A
 * success hands that answer to the view's create-button display, and a failure becomes an error
 * message. Both callbacks skip a null view.
 */
package com.galmetra.android.defaults.live.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.live.model.VHallLiveMainModel;
import com.galmetra.android.defaults.live.view.VHallLiveMainView;

public class VHallLiveMainPresenter extends BaseMVPPresenter<VHallLiveMainView, VHallLiveMainModel> {

    public VHallLiveMainPresenter(VHallLiveMainView view) {
        attachView(view);
    }

    @Override
    protected VHallLiveMainModel initModel() {
        return new VHallLiveMainModel(this);
    }

    /**
     * 判断当前账号是否可以创建直播
     */
    public void loadData(String userId, String corpCode) {
        mModel.canCreateActivity(userId, corpCode);
    }

    public void getCanCreateActivityInfoSuccess(Boolean canCreateActivity) {
        if (mView != null) {
            // The boxed Boolean is passed on unchanged, including null.
            mView.showCreateActivityBtn(canCreateActivity);
        }
    }

    public void getCanCreateActivityInfoFailed(AppErrorInfo appErrorInfo) {
        if (mView != null) {
            mView.showErrorMessage(appErrorInfo);
        }
    }
}
