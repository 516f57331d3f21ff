/*
 * Drives the play page's requests: the user's play record, customized album columns for a
 * dimension, a column's track list, saving the play record, and checking, adding or removing
 * favorites. Each call goes to the model, which answers through the matching Success or Failed
 * method. The column and detail requests take a UserPlayRecord, and their success callbacks
 * receive one alongside the result. Failures hide progress and show the error. Progress is shown
 * only before the column detail, add and remove requests.
 */
package com.galmetra.android.defaults.qtk.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.qtk.domain.UserPlayRecord;
import com.galmetra.android.defaults.qtk.model.QtkPlayModel;
import com.galmetra.android.defaults.qtk.view.QtkPlayView;
import com.ximalaya.ting.android.opensdk.model.customized.CustomizedAlbumColumnDetail;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

/**
 * 播放页Presenter。
 */
public class QtkPlayPresenter extends BaseMVPPresenter<QtkPlayView, QtkPlayModel> {


    public QtkPlayPresenter(QtkPlayView playView) {
        attachView(playView);
    }

    @Override
    protected QtkPlayModel initModel() {
        return new QtkPlayModel(this);
    }

    /**
     * 获取用户播放记录
     */
    public void getUserPlayRecord() {
        mModel.getUserPlayRecord();
    }

    public void getUserPlayRecordSuccess(UserPlayRecord userPlayRecord) {

    }

    /**
     * mView is used without a check, so this must run only while a view is attached.
     */
    public void getUserPlayRecordFailed(AppErrorInfo errorInfo) {
        mView.hideProgress();
        mView.showErrorMessage(errorInfo);
    }

    /**
     * 获取所有专辑专栏列表
     * @param dimension
     */
    public void getCustomizedAlbumColumns(String dimension, UserPlayRecord userPlayRecord) {
        // No progress is shown before the column list request, but both of its callbacks hide
        // progress.
        mModel.getCustomizedAlbumColumns(dimension, userPlayRecord);
    }

    public void getCustomizedAlbumColumnSuccess(CustomizedAlbumColumnDetail customizedAlbumColumnDetail, UserPlayRecord userPlayRecord) {
        mView.hideProgress();
    }

    public void getCustomizedAlbumColumnsTotalFailed(AppErrorInfo errorInfo) {
        mView.hideProgress();
        mView.showErrorMessage(errorInfo);
    }

    /**
     * 根据专栏ID获取专栏详情
     * @param columnId
     */
    public void getCustomizedAlbumDetail(int columnId, UserPlayRecord userPlayRecord) {
        // The column is identified by an int here, while favorites and albums on this page use
        // String IDs.
        mView.showProgress();
        mModel.getCustomizedAlbumColumDetail(columnId, userPlayRecord);
    }

    public void getCustomizedAlbumDetailSuccess(TrackList trackList, UserPlayRecord userPlayRecord) {
        mView.hideProgress();
    }

    public void getCustomizedAlbumDetailTotalFailed(AppErrorInfo errorInfo) {
        mView.hideProgress();
        mView.showErrorMessage(errorInfo);
    }

    /**
     * 保存用户播放记录
     * @param userPlayRecord
     */
    public void saveUserPlayRecord(UserPlayRecord userPlayRecord) {
        // No progress is shown for the save, and this presenter defines no callback for its
        // result.
        mModel.saveUserPlayRecord(userPlayRecord);
    }

    /**
     * 查询我的收藏是否存在
     */
    public void checkIsExistByReferId(String referId) {
        // The existence check neither shows nor hides progress, so a failure here only shows the
        // error.
        mModel.checkIsExistByReferId(referId);
    }

    public void checkIsExistByReferIdSuccess(Boolean result) {
        mView.showAlbumLikeStatus(result);
    }

    public void checkIsExistByReferIdFailed(AppErrorInfo errorInfo) {
        mView.showErrorMessage(errorInfo);
    }

    /**
     * 添加专辑或音频到我的收藏
     */
    public void addMyFavorite(String referId, String name, String albumId, String dimension) {
        // The refer ID, name, album ID and dimension are forwarded unchanged and in this order.
        mView.showProgress();
        mModel.addMyFavorite(referId, name, albumId, dimension);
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
        // Progress opened here is closed by both removeMyFavoriteSuccess and
        // removeMyFavoriteFailed.
        mView.showProgress();
        mModel.removeMyFavorite(userId, referId);
    }

    public void removeMyFavoriteSuccess() {
        mView.hideProgress();
        mView.showRemoveMyFavoriteSuccess();
    }

    public void removeMyFavoriteFailed(AppErrorInfo errorInfo) {
        mView.hideProgress();
        mView.showErrorMessage(errorInfo);
    }
}
