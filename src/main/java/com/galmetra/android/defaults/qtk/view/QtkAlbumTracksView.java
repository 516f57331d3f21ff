package com.galmetra.android.defaults.qtk.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

/**
 * @Description 专辑详情
 */
public interface QtkAlbumTracksView extends BaseMVPView {

    /**
     * 显示QtkAlbumTracks列表
     *
     * @param qtkAlbumTracks
     */
    void showTrackList(TrackList qtkAlbumTracks);
}
