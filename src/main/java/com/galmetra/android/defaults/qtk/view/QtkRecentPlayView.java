package com.galmetra.android.defaults.qtk.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.List;

/**
 * @Description 最近播放
 */
public interface QtkRecentPlayView extends BaseMVPView {

    /**
     * 显示最近播放
     *
     * @param qtkAlbumTracks
     */
    void showRecentPlayList(List<Track> qtkAlbumTracks);

}
