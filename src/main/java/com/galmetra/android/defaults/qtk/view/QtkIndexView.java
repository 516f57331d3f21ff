/*
 * Callback contract for the audio index screen: the presenter delivers the user's play record and
 * a fetched track list through separate methods, so each can arrive on its own.
 */
package com.galmetra.android.defaults.qtk.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.qtk.domain.UserPlayRecord;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

/**
 * @Package com.galmetra.android.defaults.qtk.view
 * @Description 开始播放音频
 */
public interface QtkIndexView extends BaseMVPView {

    /**
     * 显示用户首次播放记录
     *
     * @param userPlayRecord
     */
    void showUserPlayRecord(UserPlayRecord userPlayRecord);

    void showTrackList(TrackList zhiFaTracks);
}
