/*
 * Loads the tracks of an album through the Ximalaya SDK and hands the TrackList, or an error
 * wrapped in AppErrorInfo, to the presenter.
 */
package com.galmetra.android.defaults.qtk.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.qtk.presenter.QtkAlbumTracksPresenter;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import java.util.HashMap;
import java.util.Map;

public class QtkAlbumTracksModel extends BaseMVPModel {

    private QtkAlbumTracksPresenter mQtkAlbumTracksPresenter;

    public QtkAlbumTracksModel(QtkAlbumTracksPresenter qtkAlbumTracksPresenter) {
        this.mQtkAlbumTracksPresenter = qtkAlbumTracksPresenter;
    }

    public void getTrackListById(long albumId) {
        Map<String, String> specificParams = new HashMap<String, String>();
        specificParams.put("album_id", String.valueOf(albumId));
        // A fixed page size of 200 in ascending time order, so an album with more tracks than that
        // is cut off after the first 200.
        specificParams.put("count", "200");
        specificParams.put("sort", "time_asc");
        CommonRequest.getTracks(specificParams, new IDataCallBack<TrackList>() {

            @Override
            public void onSuccess(TrackList trackList) {
                // The list is forwarded unchecked, so the presenter may receive null.
                mQtkAlbumTracksPresenter.getTrackListByIdSuccess(trackList);
            }

            @Override
            public void onError(int i, String s) {
                // The SDK error code is dropped; only the message becomes the AppErrorInfo cause.
                AppErrorInfo appErrorInfo = new AppErrorInfo();
                appErrorInfo.setCause(s);
                mQtkAlbumTracksPresenter.getTrackListByIdFailed(appErrorInfo);
            }

        });

    }

    @Override
    protected void detachModel() {
        super.detachModel();
    }

}
