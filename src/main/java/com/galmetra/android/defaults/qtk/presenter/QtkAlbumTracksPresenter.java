/*
 * Loads an album's track list for a view. getTrackListById shows progress and hands the album ID
 * to the model, which answers through getTrackListByIdSuccess or getTrackListByIdFailed. Each
 * callback hides progress and then shows either the tracks or the error.
 */
package com.galmetra.android.defaults.qtk.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.qtk.model.QtkAlbumTracksModel;
import com.galmetra.android.defaults.qtk.view.QtkAlbumTracksView;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

public class QtkAlbumTracksPresenter extends BaseMVPPresenter<QtkAlbumTracksView, QtkAlbumTracksModel> {

    public QtkAlbumTracksPresenter(QtkAlbumTracksView view) {
        attachView(view);
    }

    @Override
    protected QtkAlbumTracksModel initModel() {
        return new QtkAlbumTracksModel(this);
    }

    /**
     * 根据专辑ID获取音频列表
     * @param albumId
     */
    public void getTrackListById(long albumId) {
        // Progress is opened before the request, so whichever callback the model invokes must
        // close it. mView is used here without a check, so call this only while a view is
        // attached.
        mView.showProgress();
        mModel.getTrackListById(albumId);
    }

    public void getTrackListByIdSuccess(TrackList trackList) {
        // If mView is null, the result is dropped, including the progress hide.
        if (mView != null) {
            mView.hideProgress();
            mView.showTrackList(trackList);
        }
    }

    public void getTrackListByIdFailed(AppErrorInfo errorInfo) {
        if (mView != null) {
            mView.hideProgress();
            mView.showErrorMessage(errorInfo);
        }
    }
}
