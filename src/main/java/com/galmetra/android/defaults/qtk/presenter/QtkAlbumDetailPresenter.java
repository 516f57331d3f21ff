/*
 * Connects an album detail screen to its model for four requests: loading album details, checking
 * whether an item is in the user's favorites, adding it and removing it. Each request method shows
 * the progress indicator and hands the work to the model. The model later calls the matching
 * success or failure method, which hides the indicator and passes the result or error to the view.
 */
package com.galmetra.android.defaults.qtk.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.qtk.model.QtkAlbumDetailModel;
import com.galmetra.android.defaults.qtk.view.QtkAlbumDetailView;
import com.ximalaya.ting.android.opensdk.model.album.Album;

import java.util.List;

/**
 * 专辑详情Presenter。
 */
public class QtkAlbumDetailPresenter extends BaseMVPPresenter<QtkAlbumDetailView, QtkAlbumDetailModel> {

    /**
     * Attaches the view at construction, so mView is set before any request method uses it.
     */
    public QtkAlbumDetailPresenter(QtkAlbumDetailView view) {
        attachView(view);
    }

    @Override
    protected QtkAlbumDetailModel initModel() {
        // The model gets this presenter so it can report back through the success and failure
        // methods below.
        return new QtkAlbumDetailModel(this);
    }


    /**
     * 初始化数据
     */
    public void loadData(String albumId) {
        mView.showProgress();
        mModel.getAlbumDetail(albumId);
    }

    public void getAlbumDetailSuccess(List<Album> albumList) {
        mView.hideProgress();
        mView.showAlbumDetail(albumList);
    }

    public void getAlbumDetailFailed(String message) {
        mView.hideProgress();
        // This failure arrives as plain text, so it is wrapped as the cause of a new AppErrorInfo,
        // giving the view the same error type that the other failure paths pass straight through.
        AppErrorInfo errorInfo = new AppErrorInfo();
        errorInfo.setErrorCode("");
        errorInfo.setCause(message);
        mView.showErrorMessage(errorInfo);
    }

    /**
     * 查询我的收藏是否存在
     */
    public void checkIsExistByReferId(String referId) {
        mView.showProgress();
        mModel.checkIsExistByReferId(referId);
    }

    public void checkIsExistByReferIdSuccess(Boolean result) {
        mView.hideProgress();
        mView.showAlbumLikeStatus(result);
    }

    public void checkIsExistByReferIdFailed(AppErrorInfo errorInfo) {
        mView.hideProgress();
        mView.showErrorMessage(errorInfo);
    }

    /**
     * 添加专辑或音频到我的收藏
     */
    public void addMyFavorite(String referId, String name, String dimension) {
        mView.showProgress();
        mModel.addMyFavorite(referId, name, dimension);
    }

    public void addMyFavoriteSuccess() {
        mView.hideProgress();
        mView.showAddMyFavoriteSuccess();
    }

    public void addMyFavoriteFailed(AppErrorInfo errorInfo) {
        mView.hideProgress();
        mView.showErrorMessage(errorInfo);
    }

    /**
     * 从收藏夹移除
     *
     * @param referId
     */
    public void removeMyFavorite(String userId, String referId) {
        // Unlike adding a favorite, removal is keyed by both the user id and the refer id.
        mView.showProgress();
        mModel.removeMyFavorite(userId, referId);
    }

    public void removeMyFavoriteSuccess() {
        mView.hideProgress();
        mView.showRemoveMyFavoriteSuccess();
    }

    public void removeMyFavoriteFailed(AppErrorInfo errorInfo) {
        // Each failure hides the progress indicator before showing the error, so the indicator
        // does not stay on screen.
        mView.hideProgress();
        mView.showErrorMessage(errorInfo);
    }
}
