/*
 * Shows the user's favorite tracks and albums in two stages. First, loadData asks the model for
 * the favorite ID lists. Then getMyFavoriteIdListSuccess requests details separately for each ID
 * list that is non-empty. getDataSuccess accepts a track list and an album list, either of which
 * may be null, and keeps the latest non-null ones in fields, so every call redraws the view with
 * both. Removal runs as its own progress-wrapped request and reports the removed refer ID back to
 * the view.
 */
package com.galmetra.android.defaults.qtk.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.qtk.domain.FavoriteIdList;
import com.galmetra.android.defaults.qtk.model.QtkFavoriteModel;
import com.galmetra.android.defaults.qtk.view.QtkFavoriteView;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.List;

/**
 * 我的收藏Presenter。
 */
public class QtkFavoritePresenter extends BaseMVPPresenter<QtkFavoriteView, QtkFavoriteModel> {
    /**
     * Last non-null track list given to getDataSuccess, reused when a later call supplies only
     * albums.
     */
    private List<Track> mTrackList;
    /**
     * Last non-null album list given to getDataSuccess, reused when a later call supplies only
     * tracks.
     */
    private List<Album> mAlbumList;
    private List<String> mTrackIdList;
    private List<String> mAlbumIdList;

    public QtkFavoritePresenter(QtkFavoriteView view) {
        attachView(view);
    }

    @Override
    protected QtkFavoriteModel initModel() {
        return new QtkFavoriteModel(this);
    }

    /**
     * 初始化数据
     */
    public void loadData() {
        mModel.getMyFavoriteIdList();
    }

    public void getMyFavoriteIdListSuccess(FavoriteIdList result) {
        // result is dereferenced directly, so the model must not pass null here.
        List<String> trackIdList = result.getTrackIdList();
        List<String> albumIdList = result.getAlbumIdList();

        // When both ID lists are null or empty according to ListUtil, the view gets two null
        // lists, because neither batch request below will run.
        if (ListUtil.isEmptyList(trackIdList) && ListUtil.isEmptyList(albumIdList)) {
            mView.showMyFavoriteList(null, null);
        }
        // These two checks are independent, so when both lists are non-empty, two separate batch
        // requests are issued.
        if (ListUtil.isNotEmptyList(trackIdList)) {
            mModel.getBatchTracks(trackIdList);
        }
        if (ListUtil.isNotEmptyList(albumIdList)) {
            mModel.getBatch(albumIdList);
        }
    }

    public void getMyFavoriteIdListFailed(AppErrorInfo appErrorInfo) {
        mView.showErrorMessage(appErrorInfo);
    }

    public void getBatchTracksFailed(String message) {
        // The failure arrives as a plain message, so it is wrapped in an AppErrorInfo with that
        // message as its cause before display.
        AppErrorInfo errorInfo = new AppErrorInfo();
        errorInfo.setErrorCode("");
        errorInfo.setCause(message);
        if (mView != null) {
            mView.showErrorMessage(errorInfo);
        }
    }

    public void getBatchFailed(String message) {
        AppErrorInfo errorInfo = new AppErrorInfo();
        errorInfo.setErrorCode("");
        errorInfo.setCause(message);
        mView.showErrorMessage(errorInfo);
    }

    /**
     * 获取我的收藏列表
     */
    public void getDataSuccess(List<Track> trackList, List<Album> albumList) {
        // Example: a call with tracks [t1] and null albums stores [t1]. A later call with null
        // tracks and albums [a1] keeps [t1], so the view gets [t1] and [a1].
        if (trackList != null) {
            mTrackList = trackList;
        }
        if (albumList != null) {
            mAlbumList = albumList;
        }
        mView.showMyFavoriteList(mTrackList, mAlbumList);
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

    public void removeMyFavoriteSuccess(String referId) {
        mView.hideProgress();
        // The refer ID is passed back so the view knows which item the removal concerned.
        mView.showRemoveMyFavoriteSuccess(referId);
    }

    public void removeMyFavoriteFailed(AppErrorInfo errorInfo) {
        mView.hideProgress();
        mView.showErrorMessage(errorInfo);
    }
}
