/*
 * Presenter for creating a live event. createLiveActivity shows progress and hands every argument
 * to the model. The model reports back through createLiveActivitySuccess or
 * createLiveActivityFailed, and each of those hides the progress and then passes the created event
 * info or the error to the view. Both callbacks skip a view that has become null.
 */
package com.galmetra.android.defaults.live.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.live.domain.VHallActivityInfo;
import com.galmetra.android.defaults.live.model.CreateLiveModel;
import com.galmetra.android.defaults.live.view.CreateLiveView;

public class CreateLivePresenter extends BaseMVPPresenter<CreateLiveView, CreateLiveModel> {

    public CreateLivePresenter(CreateLiveView view) {
        attachView(view);
    }

    @Override
    protected CreateLiveModel initModel() {
        return new CreateLiveModel(this);
    }

    /**
     * 上传封面后创建直播
     */
    public void createLiveActivity(String coverLocalPath, String userId, String corpCode,
                                   VHallActivityInfo activityInfo, String appKey, String secretKey) {
        // Progress is shown before the request, so the hideProgress in each callback closes it.
        mView.showProgress();
        mModel.createLiveActivity(coverLocalPath, userId, corpCode, activityInfo, appKey, secretKey);
    }

    public void createLiveActivitySuccess(VHallActivityInfo activityInfo) {
        if (mView != null) {
            mView.hideProgress();
            mView.showCreateLiveSuccess(activityInfo);
        }
    }

    public void createLiveActivityFailed(AppErrorInfo appErrorInfo) {
        if (mView != null) {
            mView.hideProgress();
            mView.showErrorMessage(appErrorInfo);
        }
    }
}
