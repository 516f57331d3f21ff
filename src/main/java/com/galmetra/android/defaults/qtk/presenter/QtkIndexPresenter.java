/*
 * Serves the index view with the user's play record and an album's track list. getUserPlayRecord
 * asks the model without showing progress, yet both of its callbacks hide progress.
 * getTrackListById shows progress, and its callbacks hide it and show the list or the error only
 * while a view is attached.
 */
package com.galmetra.android.defaults.qtk.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.qtk.domain.UserPlayRecord;
import com.galmetra.android.defaults.qtk.model.QtkIndexModel;
import com.galmetra.android.defaults.qtk.view.QtkIndexView;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

public class QtkIndexPresenter extends BaseMVPPresenter<QtkIndexView, QtkIndexModel> {
    public QtkIndexPresenter(QtkIndexView view) {
        attachView(view);
    }

    @Override
    protected QtkIndexModel initModel() {
        return new QtkIndexModel(this);
    }

    /**
     * 获取用户播放记录
     */
    public void getUserPlayRecord() {
        mModel.getUserPlayRecord();
    }

    public void getUserPlayRecordSuccess(UserPlayRecord result) {
        mView.hideProgress();
        mView.showUserPlayRecord(result);
    }

    public void getUserPlayRecordFailed(AppErrorInfo errorInfo) {
        mView.hideProgress();
        mView.showErrorMessage(errorInfo);
    }

    /**
     * 根据专辑ID获取专辑音频列表
     * @param albumId
     */
    public void getTrackListById(String albumId) {
        // Here the album ID is a String and is handed to the model unchanged.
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
