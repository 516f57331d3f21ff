/*
 * Starts a sign-in for an activity by showing progress and passing the request to a model that
 * holds this presenter. The success, failed and error callbacks each hide that progress and then
 * route the outcome to the view. The view reference is set by the constructor or attachView and is
 * cleared by detachView, which also closes the model.
 */
package com.galmetra.android.defaults.tam.presenter;

import com.galmetra.android.defaults.app.business.base.BasePresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.tam.model.TamLaunchSignModel;
import com.galmetra.android.defaults.tam.view.TamLaunchSignView;

/**
 * 发起签到 presenter
 */
public class TamLaunchSignPresenter extends BasePresenter<TamLaunchSignView> implements ITamLaunchSignPresenter {
    /**
     * Replaced by attachView and set to null by detachView, so the callbacks below expect a view
     * to be attached.
     */
    private TamLaunchSignView mLaunchSignView;
    private TamLaunchSignModel mLaunchSignModel;

    public TamLaunchSignPresenter(TamLaunchSignView launchSignView) {
        mLaunchSignView = launchSignView;
        // The model receives this presenter, which implements the callback methods it overrides
        // below.
        mLaunchSignModel = new TamLaunchSignModel(this);
    }

    public void launchSign(String activityId, int effectiveTime, int score, boolean enablePic) {
        // Progress shown here stays up until one of the three callbacks hides it.
        mLaunchSignView.showProgress();
        mLaunchSignModel.launchSign(activityId, effectiveTime, score, enablePic);
    }

    @Override
    public void attachView(TamLaunchSignView view) {
        mLaunchSignView = view;
    }

    @Override
    public void detachView() {
        mLaunchSignView = null;
        // Closing the model here pairs it with the view being released.
        mLaunchSignModel.close();
    }

    /**
     * 发起签到成功
     *
     * @param signId        签到ID
     * @param effectiveTime 签到时间
     */
    @Override
    public void launchSignSuccess(String signId, int effectiveTime) {
        // The progress is hidden before handing the new sign ID and time back to the chat screen.
        mLaunchSignView.hideProgress();
        mLaunchSignView.backToTamChat(signId, effectiveTime);
    }

    /**
     * 发起签到失败
     *
     * @param cause 错误信息
     */
    @Override
    public void launchSignFailed(String cause) {
        mLaunchSignView.hideProgress();
        mLaunchSignView.showFailedTipDialog(cause);
    }

    /**
     * 发起签到错误
     *
     * @param appErrorInfo 错误信息
     */
    @Override
    public void launchSignError(AppErrorInfo appErrorInfo) {
        mLaunchSignView.hideProgress();
        mLaunchSignView.showErrorMessage(appErrorInfo);
    }
}
