/*
 * Callbacks QtkPlayService invokes on playback start, stop, track switch and progress.
 */
package com.galmetra.android.defaults.qtk.service;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;

public interface TrackStateListener {
    void onPlayStart();
    void onPlayStop();
    void updateTrackinfo(PlayableModel lastModel, PlayableModel curModel);
    void updateProgress(int currPos, int duration);
}
