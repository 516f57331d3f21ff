/*
 * Handles favorites for the floating play view: checking whether a refer ID is already a favorite,
 * adding an item with its title, album ID and dimension, and removing one by user ID and refer ID.
 * Each call forwards to the model, which answers through the matching Success or Failed method.
 * Add and remove show progress and hide it in both of their callbacks, while the existence check
 * never touches the progress indicator.
 */
package com.galmetra.android.defaults.qtk.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.qtk.model.QtkFloatPlayModel;
import com.galmetra.android.defaults.qtk.view.QtkFloatPlayView;

public class QtkFloatPlayPresenter extends BaseMVPPresenter<QtkFloatPlayView, QtkFloatPlayModel> {

    public QtkFloatPlayPresenter(QtkFloatPlayView view) {
        attachView(view);
    }

    @Override
    protected QtkFloatPlayModel initModel() {
        return new QtkFloatPlayModel(this);
    }

    /**
     * 查询我的收藏是否存在
     */
    public void checkIsExistByReferId(String referId) {
        // No progress is shown for this check, so its callbacks do not hide one.
        mModel.checkIsExistByReferId(referId);
    }

    public void checkIsExistByReferIdSuccess(Boolean result) {
        mView.showAlbumLikeStatus(result);
    }

    public void checkIsExistByReferIdFailed(AppErrorInfo errorInfo) {
        mView.showErrorMessage(errorInfo);
    }

    /**
     * 添加音频到我的收藏
     */
    public void addMyFavorite(String referId, String title, String albumId, String dimension) {
        mView.showProgress();
        // The four values are passed to the model unchanged and in this order.
        mModel.addMyFavorite(referId, title, albumId, dimension);
    }

    public void addMyFavoriteSuccess() {
        mView.hideProgress();
        mView.showAddMyFavoriteSuccess();
    }

    public void addMyFavoriteFailed(AppErrorInfo appErrorInfo) {
        mView.hideProgress();
        mView.showErrorMessage(appErrorInfo);
    }

    /**
     * 从收藏夹移除
     *
     * @param referId
     */
    public void removeMyFavorite(String userId, String referId) {
        mView.showProgress();
        mModel.removeMyFavorite(userId, referId);
    }

    /**
     * This success carries no refer ID, unlike the favorites page, so the view gets no indication
     * of which item was removed.
     */
    public void removeMyFavoriteSuccess() {
        mView.hideProgress();
        mView.showRemoveMyFavoriteSuccess();
    }

    public void removeMyFavoriteFailed(AppErrorInfo errorInfo) {
        mView.hideProgress();
        mView.showErrorMessage(errorInfo);
    }
}
