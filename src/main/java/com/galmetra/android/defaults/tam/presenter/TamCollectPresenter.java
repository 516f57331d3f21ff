/*
 * Removes one item from the user's collection. cancelCollect shows progress and asks the model to
 * delete it by material ID. The model calls back cancelCollectSuccess or cancelCollectFailed, and
 * both hide progress first.
 */
package com.galmetra.android.defaults.tam.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.tam.model.TamCollectModel;
import com.galmetra.android.defaults.tam.view.TamCollectView;

/**
 * 我的收藏 presenter。
 */
public class TamCollectPresenter extends BaseMVPPresenter<TamCollectView, TamCollectModel> {
    public TamCollectPresenter(TamCollectView tamCollectView) {
        attachView(tamCollectView);
    }

    @Override
    protected TamCollectModel initModel() {
        return new TamCollectModel(this);
    }

    /**
     * 删除收藏
     *
     * @param materialId 素材ID
     */
    public void cancelCollect(String materialId) {
        mView.showProgress();
        mModel.cancelCollect(materialId);
    }

    public void cancelCollectFailed(AppErrorInfo appErrorInfo) {
        mView.hideProgress();
        mView.showErrorMessage(appErrorInfo);
    }

    /**
     * 删除收藏成功
     */
    public void cancelCollectSuccess() {
        mView.hideProgress();
        // The deleted ID is not passed back; the view refreshes its contents through
        // showAllCollections.
        mView.showAllCollections();
    }
}
