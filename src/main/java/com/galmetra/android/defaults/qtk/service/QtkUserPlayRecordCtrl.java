/*
 * Turns tracks into UserPlayRecord entries and passes each one to
 * QtkUserPlayRecordService.saveUserPlayRecord; QtkPlayService's start, stop and switch callbacks
 * call these methods. A start record carries only a start time. Stop and switch records carry an
 * end time and whole seconds played, taken from the track's last-played milliseconds.
 */
package com.galmetra.android.defaults.qtk.service;

import com.galmetra.android.defaults.qtk.domain.UserPlayRecord;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.Date;

public class QtkUserPlayRecordCtrl {

    /**
     * 保存声音播放初始记录
     */
    public static void saveStartPlayRecord(String dimension){
        // Reads the track from the player singleton; if no Track is current, no record is written.
        Track mCurrentTrack = QtkPlayService.getInstance().getCurrentTrack();
        if(mCurrentTrack != null){
            UserPlayRecord userPlayRecord = new UserPlayRecord();
            userPlayRecord.setSoundId(String.valueOf(mCurrentTrack.getDataId()));
            userPlayRecord.setSoundName(mCurrentTrack.getTrackTitle());
            userPlayRecord.setAlbumId(String.valueOf(mCurrentTrack.getAlbum().getAlbumId()));
            userPlayRecord.setDimension(dimension);
            userPlayRecord.setSoundDuration(mCurrentTrack.getDuration());
            // Start time is the current epoch time in milliseconds.
            userPlayRecord.setStartTime(new Date().getTime());
            QtkUserPlayRecordService.saveUserPlayRecord(userPlayRecord);
        }
    }


    /**
     * 保存上一首歌曲播放记录
     */
    public static void saveLastPlayRecord(PlayableModel lastModel, String dimension) {
        if (lastModel != null){
            // The switched-from model is treated as a Track.
            Track mTrack = (Track) lastModel;
            UserPlayRecord userPlayRecord = new UserPlayRecord();
            userPlayRecord.setSoundId(String.valueOf(mTrack.getDataId()));
            userPlayRecord.setSoundName(mTrack.getTrackTitle());
            userPlayRecord.setSoundDuration(mTrack.getDuration());
            userPlayRecord.setAlbumId(String.valueOf(mTrack.getAlbum().getAlbumId()));
            userPlayRecord.setDimension(dimension);
            userPlayRecord.setEndTime(new Date().getTime());
            // Played time is stored in whole seconds with truncation, e.g. 95,500 ms becomes 95.
            int playDuration = mTrack.getLastPlayedMills();
            userPlayRecord.setPlayDuration(playDuration / 1000);
            QtkUserPlayRecordService.saveUserPlayRecord(userPlayRecord);
        }
    }

    /**
     * 保存停止播放记录
     */
    public static void saveEndPlayRecord(String dimension) {
        Track mCurrentTrack = QtkPlayService.getInstance().getCurrentTrack();
        if (mCurrentTrack != null){
            // Same fields as the switch record, but built from the track still current when
            // playback stops rather than from a passed-in model.
            int playDuration = mCurrentTrack.getLastPlayedMills();
            UserPlayRecord userPlayRecord = new UserPlayRecord();
            userPlayRecord.setSoundId(String.valueOf(mCurrentTrack.getDataId()));
            userPlayRecord.setSoundName(mCurrentTrack.getTrackTitle());
            userPlayRecord.setSoundDuration(mCurrentTrack.getDuration());
            userPlayRecord.setAlbumId(String.valueOf(mCurrentTrack.getAlbum().getAlbumId()));
            userPlayRecord.setDimension(dimension);
            userPlayRecord.setEndTime(new Date().getTime());
            userPlayRecord.setPlayDuration(playDuration / 1000);
            QtkUserPlayRecordService.saveUserPlayRecord(userPlayRecord);
        }
    }
}
