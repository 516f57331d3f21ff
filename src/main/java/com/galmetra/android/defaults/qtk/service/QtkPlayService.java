/*
 * Keeps one shared wrapper around the SDK player manager: it passes playback commands through to
 * the manager and fans player events out to registered TrackStateListener objects. The constructor
 * initializes the manager and registers a single status listener. On start, stop and track switch,
 * that listener first writes a play record through QtkUserPlayRecordCtrl, tagged with whatever the
 * static dimension holds at that moment, and then notifies listeners in registration order.
 * Progress events go only to listeners. releasePlayService clears the listeners, stops and
 * releases the manager, and drops the singleton so that the next getInstance builds a fresh one.
 */
package com.galmetra.android.defaults.qtk.service;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

import java.util.ArrayList;
import java.util.List;

public class QtkPlayService {
    /**
     * Volatile so that double-checked locking in getInstance publishes a fully constructed
     * instance to other threads; releasePlayService sets it back to null.
     */
    private static volatile QtkPlayService mInstance = null;
    private List<TrackStateListener> mListeners;
    XmPlayerManager mXmPlayerManager;
    /**
     * Shared, publicly writable tag that every record saved by the status callbacks copies; it is
     * read when each event fires, not when playback begins.
     */
    public static String dimension;

    public static QtkPlayService getInstance() {
        if (mInstance == null) {
            synchronized (QtkPlayService.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from each constructing an instance.
                if (mInstance == null) {
                    mInstance = new QtkPlayService();
                }
            }
        }
        return mInstance;
    }

    private QtkPlayService() {
        mListeners = new ArrayList<>();
        mXmPlayerManager = XmPlayerManager.getInstance(MainApplication.getInstance());
        mXmPlayerManager.init();
        // The only SDK status listener registered here; the pause, prepared, complete, buffering
        // and error callbacks do nothing except return false from onError.
        mXmPlayerManager.addPlayerStatusListener(new IXmPlayerStatusListener() {
            @Override
            public void onPlayStart() {
                //开始播放
                QtkUserPlayRecordCtrl.saveStartPlayRecord(dimension);
                // The start record is saved before any listener runs, and it reads the current
                // track back through getInstance on this same singleton.
                for (int i = 0; i < mListeners.size(); i++) {
                    TrackStateListener trackStateListener = mListeners.get(i);
                    trackStateListener.onPlayStart();
                }
            }

            @Override
            public void onPlayPause() {
                //暂停播放
            }

            @Override
            public void onPlayStop() {
                //停止播放
                QtkUserPlayRecordCtrl.saveEndPlayRecord(dimension);
                // The end record uses the current track's last-played milliseconds, so it
                // describes whatever track the manager still holds when stop fires.
                for (int i = 0; i < mListeners.size(); i++) {
                    TrackStateListener trackStateListener = mListeners.get(i);
                    trackStateListener.onPlayStop();
                }
            }

            @Override
            public void onSoundPlayComplete() {
                //完成一条声音播放
            }

            @Override
            public void onSoundPrepared() {
                //声音已装载
            }

            @Override
            public void onSoundSwitch(PlayableModel lastModel, PlayableModel curModel) {
                //切换媒体
                QtkUserPlayRecordCtrl.saveLastPlayRecord(lastModel, dimension);
                // lastModel is the track being left and is saved with an end time; listeners
                // receive both the previous and the new model.
                for (int i = 0; i < mListeners.size(); i++) {
                    TrackStateListener trackStateListener = mListeners.get(i);
                    trackStateListener.updateTrackinfo(lastModel, curModel);
                }
            }

            @Override
            public void onBufferingStart() {

            }

            @Override
            public void onBufferingStop() {

            }

            @Override
            public void onBufferProgress(int percent) {

            }

            @Override
            public void onPlayProgress(int currPos, int duration) {
                // Progress is forwarded to listeners only and never written as a record.
                for (int i = 0; i < mListeners.size(); i++) {
                    TrackStateListener trackStateListener = mListeners.get(i);
                    trackStateListener.updateProgress(currPos, duration);
                }
            }

            @Override
            public boolean onError(XmPlayerException e) {
                return false;
            }
        });
    }

    public void addTrackStateListener(TrackStateListener listener) {
        // Duplicate registrations are ignored, so a listener added twice is still notified once
        // per event.
        if (mListeners != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }



    public void playList(List<Track> list, int currentTrackPos) {
        // When the manager reports it is not connected, it is fetched and initialized again before
        // playing; setPlayList and the other commands skip this check.
        if (!mXmPlayerManager.isConnected()) {
            mXmPlayerManager = XmPlayerManager.getInstance(MainApplication.getInstance());
            mXmPlayerManager.init();
        }
        mXmPlayerManager.playList(list, currentTrackPos);
    }

    public void setPlayList(List<Track> list, int currentTrackPos) {
        mXmPlayerManager.setPlayList(list, currentTrackPos);
    }

    public void playOrPause() {
        // Toggles on the manager's current state: pause if playing, otherwise play.
        if (mXmPlayerManager.isPlaying()) {
            mXmPlayerManager.pause();
        } else {
            mXmPlayerManager.play();
        }
    }

    public void play() {
        mXmPlayerManager.play();
    }

    public void pause() {
        mXmPlayerManager.pause();
    }

    public void playNext(){
        mXmPlayerManager.playNext();
    }

    public void playPre(){
        mXmPlayerManager.playPre();
    }

    public boolean isPlaying(){
        return mXmPlayerManager.isPlaying();
    }

    public void seekToByPercent(int progress, int seekBarMax) {
        // Converts a seek-bar position to a fraction, e.g. progress 30 with seekBarMax 120 gives
        // 0.25; seekBarMax must be positive for the result to fall in 0..1.
        mXmPlayerManager.seekToByPercent((float) progress / seekBarMax);
    }

    public Track getCurrentTrack() {
        PlayableModel info = mXmPlayerManager.getCurrSound();
        // Returns null both when nothing is loaded and when the current item is some PlayableModel
        // other than a Track.
        if(info != null && info instanceof Track){
            info = (Track) info;
        }else{
            info = null;
        }
        return (Track) info;
    }

    public List<Track> getPlayList(){
        return mXmPlayerManager.getPlayList();
    }

    public void removeTrackStateListener(TrackStateListener listener){
        // Removal is skipped when the list is empty.
        if(ListUtil.isNotEmptyList(mListeners)){
            mListeners.remove(listener);
        }
    }

    /**
     * 释放服务资源
     */
    public void releasePlayService(){
        // Walks from the end so that each removal shrinks the list without shifting the indices
        // still to be visited.
        for(int i = mListeners.size() - 1; i >= 0; i--){
            removeTrackStateListener(mListeners.get(i));
        }
        if(mXmPlayerManager != null){
            mXmPlayerManager.stop();
        }
        XmPlayerManager.release();
        // After this, getInstance constructs a new instance, which initializes the manager again
        // and registers a new status listener.
        mInstance = null;
    }

}
