/*
 * Drives the user-info header of the TAM stage management screen. getUserInfo shows progress and
 * asks TamActionManageModel to load the data. The model reports back through getUserInfoSuccess or
 * getUserInfoFailed, and each hides progress before updating the view. The view reference is set
 * in the constructor, replaced by attachView and cleared by detachView, and the callbacks use
 * whichever view is attached at that moment.
 */
package com.galmetra.android.defaults.tam.presenter;

import com.galmetra.android.defaults.app.business.base.BasePresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.tam.model.TamActionManageModel;
import com.galmetra.android.defaults.tam.view.TamActionManageView;

/**
 * Tam环节管理Presenter
 */
public class TamActionManagePresenter extends BasePresenter<TamActionManageView> implements ITamActionManagePresenter {
    private TamActionManageView mReviewManageView;
    private TamActionManageModel mReviewManageModel;

    public TamActionManagePresenter(TamActionManageView reviewManageView) {
        mReviewManageView = reviewManageView;
        // The model receives this presenter so it can call the ITamActionManagePresenter callbacks
        // when the load finishes.
        mReviewManageModel = new TamActionManageModel(this);
    }

    public void getUserInfo() {
        // Progress is shown before the request so that either outcome callback can hide it.
        mReviewManageView.showProgress();
        mReviewManageModel.getUserInfo();
    }

    @Override
    public void attachView(TamActionManageView view) {
        mReviewManageView = view;
    }

    @Override
    public void detachView() {
        mReviewManageView = null;
    }

    /**
     * activity之间的交互：返回用户的基本信息
     *
     * @param userName     用户名
     * @param faceUrl      头像
     * @param organization 部门
     */
    @Override
    public void getUserInfoSuccess(String userName, String faceUrl, String organization) {
        mReviewManageView.hideProgress();
        mReviewManageView.showUserInfo(userName, faceUrl, organization);
    }

    /**
     * activity之间的交互：获取用户的基本信息失败
     */
    @Override
    public void getUserInfoFailed(AppErrorInfo appErrorInfo) {
        mReviewManageView.hideProgress();
        mReviewManageView.showErrorMessage(appErrorInfo);
    }
}
