/*
 * Runs the activity check-in screen. loadData shows progress and asks the model for the currently
 * valid sign info. The model answers with getEmptySignInfo, getPhotographSignInfo or
 * getCurrentValidSignInfoFailed, and each hides progress and picks the page to show. directSign
 * sends a check-in through the model, which reports through signSuccess or one of the two
 * signFailed overloads. goTransfer only passes navigation on to the view.
 */
package com.galmetra.android.defaults.tam.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.tam.domain.LaunchSignInfo;
import com.galmetra.android.defaults.tam.domain.UserSignInfo;
import com.galmetra.android.defaults.tam.model.TamActivitySignModel;
import com.galmetra.android.defaults.tam.view.TamActivitySignView;

/**
 * 活动签到页面 presenter。
 */
public class TamActivitySignPresenter extends BaseMVPPresenter<TamActivitySignView, TamActivitySignModel> {
    public TamActivitySignPresenter(TamActivitySignView tamActivitySignView) {
        attachView(tamActivitySignView);
    }

    @Override
    protected TamActivitySignModel initModel() {
        return new TamActivitySignModel(this);
    }

    public void loadData(String activityId) {
        mView.showProgress();
        // The progress shown here is hidden by whichever of the three load callbacks the model
        // calls.
        mModel.getCurrentValidSignInfo(activityId);
    }

    public void getCurrentValidSignInfoFailed(AppErrorInfo errorInfo) {
        mView.hideProgress();
        mView.getCurrentValidSignInfoFailed(errorInfo);
    }

    /**
     * 显示没有签到信息
     */
    public void getEmptySignInfo() {
        mView.hideProgress();
        mView.showEmptySignInfoPage();
    }

    /**
     * 获取拍照签到信息
     *
     * @param launchSignInfo 签到信息
     */
    public void getPhotographSignInfo(LaunchSignInfo launchSignInfo) {
        mView.hideProgress();
        mView.showPhotographSignInfoPage(launchSignInfo);
    }

    /**
     * 发起签到
     *
     * @param launchSignInfo 签到信息
     */
    public void directSign(LaunchSignInfo launchSignInfo) {
        // No progress indicator is started here, but the sign callbacks still call hideProgress.
        mModel.directSign(launchSignInfo);
    }

    /**
     * 签到成功
     *
     * @param userSignInfo   用户签到信息
     * @param launchSignInfo 签到信息
     */
    public void signSuccess(UserSignInfo userSignInfo, LaunchSignInfo launchSignInfo) {
        mView.hideProgress();
        mView.showSignSuccessPage(userSignInfo, launchSignInfo);
    }

    /**
     * 签到错误
     *
     * @param appErrorInfo 错误信息
     */
    public void signFailed(AppErrorInfo appErrorInfo) {
        // This overload only reports the error, while the overload that also takes a UserSignInfo
        // sends both values to showApplySign instead.
        mView.hideProgress();
        mView.showErrorMessage(appErrorInfo);
    }

    /**
     * 签到失败
     *
     * @param appErrorInfo 失败信息
     * @param userSignInfo 用户签到结果
     */
    public void signFailed(AppErrorInfo appErrorInfo, UserSignInfo userSignInfo) {
        mView.hideProgress();
        // This failure carries the user's sign result, and the view receives it together with the
        // error.
        mView.showApplySign(appErrorInfo, userSignInfo);
    }

    public void goTransfer(LaunchSignInfo signInfo) {
        // A plain navigation hand-off: nothing is loaded and progress is not touched.
        mView.gotoTransfer(signInfo);
    }

}
