/*
 * Checks for the play page whether an item with a given refer ID is already in the user's
 * favorites. The model query is wrapped in a progress indicator, and the view receives either the
 * Boolean result or the error.
 */
package com.galmetra.android.defaults.qtk.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.qtk.model.QtkBasePlayModel;
import com.galmetra.android.defaults.qtk.view.QtkBasePlayView;

/**
 * 播放页Presenter。
 */
public class QtkBasePlayPresenter extends BaseMVPPresenter<QtkBasePlayView, QtkBasePlayModel> {


    public QtkBasePlayPresenter(QtkBasePlayView playView) {
        attachView(playView);
    }

    @Override
    protected QtkBasePlayModel initModel() {
        return new QtkBasePlayModel(this);
    }

    /**
     * 查询我的收藏是否存在
     */
    public void checkIsExistByReferId(String referId) {
        // Progress opened here is closed by both callbacks below, whichever one the model calls.
        mView.showProgress();
        mModel.checkIsExistByReferId(referId);
    }

    public void checkIsExistByReferIdSuccess(Boolean result) {
        mView.hideProgress();
        // The boxed Boolean is passed to the view exactly as the model supplied it.
        mView.showAlbumLikeStatus(result);
    }

    public void checkIsExistByReferIdFailed(AppErrorInfo appErrorInfo) {
        mView.hideProgress();
        mView.showErrorMessage(appErrorInfo);
    }


}
