/*
 * Loads the user IDs that belong to an activity and passes them to the contacts list view.
 * loadData shows progress and asks the model for the ID list. The model replies through
 * getUserIdListByActivityIdSuccess, which updates the list and then hides progress, or through
 * getUserIdListByActivityIdFailed, which hides progress and shows the error.
 */
package com.galmetra.android.defaults.tam.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.tam.model.TamAlumniModel;
import com.galmetra.android.defaults.tam.view.TamAlumniView;

import java.util.List;

/**
 * TAM期数校友提供分享小组信息的presenter
 */
public class TamAlumniPresenter extends BaseMVPPresenter<TamAlumniView, TamAlumniModel> {
    public TamAlumniPresenter(TamAlumniView tamAlumniView) {
        attachView(tamAlumniView);
    }

    @Override
    protected TamAlumniModel initModel() {
        return new TamAlumniModel(this);
    }

    public void loadData(String activityId) {
        mView.showProgress();
        mModel.getUserIdListByActivityId(activityId);
    }

    /**
     * 同步成功继续 加载用户信息 并 更新UI
     *
     * @param userIdList userIdList
     */
    public void getUserIdListByActivityIdSuccess(List<String> userIdList) {
        ((TamAlumniView) mView).updateContactsListView(userIdList);
        // Progress is hidden only after the list view has received the IDs.
        mView.hideProgress();
    }

    /**
     * 获取用户ID列表失败：显示错误信息
     *
     * @param appErrorInfo appErrorInfo
     */
    public void getUserIdListByActivityIdFailed(AppErrorInfo appErrorInfo) {
        mView.hideProgress();
        mView.showErrorMessage(appErrorInfo);
    }
}
