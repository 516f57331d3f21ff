/*
 * A SurfaceView that plays one video URI with android.media.MediaPlayer. Prepare and completion
 * events reach ijkplayer-style listeners, which receive an IMediaPlayer whose getDuration forwards
 * to this view. Two fields drive it: mCurrentState tracks what the player has reached and
 * mTargetState records what the caller asked for. A start or seek requested before preparation
 * finishes is replayed in the prepared callback. setVideoPath must be called first, because it
 * replaces any old player and begins asynchronous preparation. The surface holder is tracked
 * through callbacks and attached to the player whenever both exist. Detaching from the window
 * releases the player.
 */
package com.galmetra.android.defaults.els.widget;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 课件视频播放控件：以android.media.MediaPlayer播放，准备完成与播放完成通过ijkplayer的IMediaPlayer接口回调
 */
public class IjkVideoView extends SurfaceView {

    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    private Uri mUri;
    private MediaPlayer mMediaPlayer;
    private SurfaceHolder mSurfaceHolder;
    /**
     * State the MediaPlayer has actually reached; it moves IDLE, PREPARING, PREPARED, then
     * PLAYING, PAUSED or PLAYBACK_COMPLETED, with ERROR on any failure.
     */
    private int mCurrentState = STATE_IDLE;
    /**
     * State the caller requested, kept even when the player cannot act yet, so onPrepared can
     * start playback that was asked for earlier.
     */
    private int mTargetState = STATE_IDLE;
    /** 准备完成前请求的播放位置 */
    private int mSeekWhenPrepared;
    /**
     * Last percentage reported by the buffering listener; it is reset to 0 for each new player.
     */
    private int mCurrentBufferPercentage;

    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;

    /** 回调中交给监听者的播放器 */
    private final IMediaPlayer mPlayer = new IMediaPlayer() {
        @Override
        public long getDuration() {
            // Forwards to the view, so listeners get -1 until the player is prepared.
            return IjkVideoView.this.getDuration();
        }
    };

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The callback is registered at construction so the surface holder is known whether the
        // surface appears before or after openVideo.
        getHolder().addCallback(mSHCallback);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setVideoPath(String path) {
        mUri = Uri.parse(path);
        // A new path drops any seek that was pending for the previous video.
        mSeekWhenPrepared = 0;
        openVideo();
    }

    private void openVideo() {
        if (mUri == null) {
            return;
        }
        // Any previous player is reset, released and cleared first, which also puts mCurrentState
        // back to IDLE.
        release();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(mPreparedListener);
        mMediaPlayer.setOnCompletionListener(mCompletionListener);
        mMediaPlayer.setOnErrorListener(mErrorListener);
        mMediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
        mCurrentBufferPercentage = 0;
        try {
            mMediaPlayer.setDataSource(getContext(), mUri);
            // The surface may not exist yet; in that case surfaceCreated attaches it to the player
            // later.
            if (mSurfaceHolder != null) {
                mMediaPlayer.setDisplay(mSurfaceHolder);
            }
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setScreenOnWhilePlaying(true);
            mMediaPlayer.prepareAsync();
            // PREPARING keeps isInPlaybackState false until onPrepared moves the state to
            // PREPARED.
            mCurrentState = STATE_PREPARING;
        } catch (IOException | IllegalArgumentException e) {
            // Both states become ERROR, so later calls to start, pause, seekTo and the getters do
            // not reach the player.
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
        }
    }

    public void start() {
        // Before preparation this only records the target; onPrepared sees PLAYING as the target
        // and calls start again.
        if (isInPlaybackState()) {
            mMediaPlayer.start();
            mCurrentState = STATE_PLAYING;
        }
        mTargetState = STATE_PLAYING;
    }

    public void pause() {
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mCurrentState = STATE_PAUSED;
        }
        mTargetState = STATE_PAUSED;
    }

    /**
     * Seeks before preparation are stored. For example, seekTo(5000) while PREPARING stores 5000;
     * onPrepared then calls seekTo(5000), which now reaches the player and clears the stored
     * value.
     */
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo(msec);
            mSeekWhenPrepared = 0;
        } else {
            mSeekWhenPrepared = msec;
        }
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    /**
     * @return 当前播放位置（毫秒），未准备好时为0
     */
    public int getCurrentPosition() {
        return isInPlaybackState() ? mMediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * @return 视频总时长（毫秒），未准备好时为-1
     */
    public int getDuration() {
        // -1 signals an unknown duration while no player is prepared.
        return isInPlaybackState() ? mMediaPlayer.getDuration() : -1;
    }

    public int getBufferPercentage() {
        return mMediaPlayer != null ? mCurrentBufferPercentage : 0;
    }

    /**
     * 停止播放并释放播放器
     */
    public void stopPlayback() {
        // stop is called only in a playback state; release then clears the player whatever the
        // state.
        if (isInPlaybackState()) {
            mMediaPlayer.stop();
        }
        release();
        mTargetState = STATE_IDLE;
    }

    private void release() {
        if (mMediaPlayer != null) {
            // The player is reset before release, and mCurrentState returns to IDLE only when a
            // player existed.
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
        }
    }

    /**
     * True only for PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED with a live player; a start
     * after completion therefore plays again.
     */
    private boolean isInPlaybackState() {
        return mMediaPlayer != null && mCurrentState != STATE_ERROR
                && mCurrentState != STATE_IDLE && mCurrentState != STATE_PREPARING;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The player is released when the view leaves the window; mTargetState is left as it was.
        release();
    }

    private final MediaPlayer.OnPreparedListener mPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // The state becomes PREPARED before the listener runs, so getDuration inside the
            // listener already returns the real length. After that, the pending seek is applied
            // and playback starts if it was requested.
            mCurrentState = STATE_PREPARED;
            if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared(mPlayer);
            }
            if (mSeekWhenPrepared != 0) {
                seekTo(mSeekWhenPrepared);
            }
            if (mTargetState == STATE_PLAYING) {
                start();
            }
        }
    };

    private final MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // Both states are set to completed, so a target of PLAYING set earlier is not
            // replayed.
            mCurrentState = STATE_PLAYBACK_COMPLETED;
            mTargetState = STATE_PLAYBACK_COMPLETED;
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(mPlayer);
            }
        }
    };

    private final MediaPlayer.OnErrorListener mErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        }
    };

    private final MediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            mCurrentBufferPercentage = percent;
        }
    };

    private final SurfaceHolder.Callback mSHCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // The holder is kept so a player created later by openVideo can be attached to it.
            mSurfaceHolder = holder;
            if (mMediaPlayer != null) {
                mMediaPlayer.setDisplay(holder);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // The display is detached from the player as the surface goes away; the player itself
            // stays alive.
            mSurfaceHolder = null;
            if (mMediaPlayer != null) {
                mMediaPlayer.setDisplay(null);
            }
        }
    };
}
