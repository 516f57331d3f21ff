/*
 * Keeps one process-wide player whose state lives in three fields. mPlayer exists from start()
 * until releasePlayer(), mPrepared turns true in onPrepared, and mPlaying is set by started() and
 * cleared by pause, completion and release. Switching tracks, stopping, failing and setting a new
 * list all go through releasePlayer(), which first saves the position into the current Track if
 * the player is prepared, so a later start() of that Track seeks back to it. While the track
 * plays, mProgress reposts itself on the main looper every 1000 ms to save and report the
 * position. release() drops the instance, so the next getInstance() builds a fresh, unconnected
 * one.
 */
package com.ximalaya.ting.android.opensdk.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Ximalaya open SDK's player: plays the track list it is given through android.media.MediaPlayer
 * (in the app's process instead of the SDK's play service), keeps the current index, moves next and previous,
 * stops at the end of the list, keeps each track's last played position and tells its status listeners. Like the
 * SDK's play service, it hands out a copy of its list.
 */
public class XmPlayerManager {
	private static final int PROGRESS_INTERVAL_MS = 1000;
	private static XmPlayerManager sInstance;

	private final List<IXmPlayerStatusListener> mListeners = new CopyOnWriteArrayList<>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private List<Track> mPlayList = new ArrayList<>();
	private int mIndex = -1;
	private MediaPlayer mPlayer;
	private boolean mPrepared;
	private boolean mPlaying;
	private boolean mConnected;

	private final Runnable mProgress = new Runnable() {
		@Override
		public void run() {
			if (mPlaying) {
				saveProgress();
				for (IXmPlayerStatusListener l : mListeners) {
					l.onPlayProgress(mPlayer.getCurrentPosition(), mPlayer.getDuration());
				}
				mHandler.postDelayed(this, PROGRESS_INTERVAL_MS);
			}
		}
	};

	public static synchronized XmPlayerManager getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new XmPlayerManager();
		}
		return sInstance;
	}

	public static synchronized void release() {
		if (sInstance != null) {
			sInstance.releasePlayer();
			sInstance.mListeners.clear();
			sInstance.mConnected = false;
			sInstance = null;
		}
	}

	public void init() {
		mConnected = true;
	}

	public boolean isConnected() {
		return mConnected;
	}

	public void addPlayerStatusListener(IXmPlayerStatusListener listener) {
		if (listener != null && !mListeners.contains(listener)) {
			mListeners.add(listener);
		}
	}

	/** Sets the list and the current track without playing it. */
	public void setPlayList(List<Track> list, int index) {
		releasePlayer();
		mPlayList = list == null ? new ArrayList<Track>() : new ArrayList<>(list);
		mIndex = index >= 0 && index < mPlayList.size() ? index : -1;
	}

	public void playList(List<Track> list, int index) {
		Track last = current();
		setPlayList(list, index);
		start(last);
	}

	public void play() {
		if (mPlayer != null && mPrepared && !mPlaying) {
			mPlayer.start();
			started();
		} else if (mPlayer == null) {
			start(current());
		}
	}

	public void pause() {
		if (mPlaying) {
			saveProgress();
			mPlayer.pause();
			mPlaying = false;
			for (IXmPlayerStatusListener l : mListeners) {
				l.onPlayPause();
			}
		}
	}

	public void stop() {
		if (mPlayer != null) {
			releasePlayer();
			for (IXmPlayerStatusListener l : mListeners) {
				l.onPlayStop();
			}
		}
	}

	public boolean isPlaying() {
		return mPlaying;
	}

	public void playNext() {
		if (mIndex + 1 < mPlayList.size()) {
			switchTo(mIndex + 1);
		}
	}

	public void playPre() {
		if (mIndex > 0) {
			switchTo(mIndex - 1);
		}
	}

	public void seekToByPercent(float percent) {
		if (mPlayer != null && mPrepared) {
			mPlayer.seekTo((int) (percent * mPlayer.getDuration()));
			saveProgress();
		}
	}

	public PlayableModel getCurrSound() {
		return current();
	}

	public List<Track> getPlayList() {
		return new ArrayList<>(mPlayList);
	}

	private Track current() {
		return mIndex >= 0 && mIndex < mPlayList.size() ? mPlayList.get(mIndex) : null;
	}

	private void switchTo(int index) {
		Track last = current();
		releasePlayer();
		mIndex = index;
		start(last);
	}

	/** Prepares and starts the current track; tells of the switch when it is another track than the last. */
	private void start(Track last) {
		final Track track = current();
		if (track == null) {
			return;
		}
		if (last != null && last.getDataId() != track.getDataId()) {
			for (IXmPlayerStatusListener l : mListeners) {
				l.onSoundSwitch(last, track);
			}
		}
		releasePlayer();
		mPlayer = new MediaPlayer();
		mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mPrepared = true;
				for (IXmPlayerStatusListener l : mListeners) {
					l.onBufferingStop();
					l.onSoundPrepared();
				}
				if (track.getLastPlayedMills() > 0 && track.getLastPlayedMills() < mp.getDuration()) {
					mp.seekTo(track.getLastPlayedMills());
				}
				mp.start();
				started();
			}
		});
		mPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
			@Override
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
				for (IXmPlayerStatusListener l : mListeners) {
					l.onBufferProgress(percent);
				}
			}
		});
		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mPlaying = false;
				for (IXmPlayerStatusListener l : mListeners) {
					l.onSoundPlayComplete();
				}
				if (mIndex + 1 < mPlayList.size()) {
					playNext();
				} else {
					stop();
				}
			}
		});
		mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				failed("MediaPlayer error " + what + "/" + extra);
				return true;
			}
		});
		for (IXmPlayerStatusListener l : mListeners) {
			l.onBufferingStart();
		}
		try {
			mPlayer.setDataSource(track.getPlayUrl());
			mPlayer.prepareAsync();
		} catch (Exception e) {
			failed(e.getMessage());
		}
	}

	private void started() {
		mPlaying = true;
		for (IXmPlayerStatusListener l : mListeners) {
			l.onPlayStart();
		}
		mHandler.removeCallbacks(mProgress);
		mHandler.postDelayed(mProgress, PROGRESS_INTERVAL_MS);
	}

	private void failed(String message) {
		releasePlayer();
		XmPlayerException exception = new XmPlayerException(message);
		for (IXmPlayerStatusListener l : mListeners) {
			l.onError(exception);
		}
	}

	private void saveProgress() {
		Track track = current();
		if (track != null && mPlayer != null && mPrepared) {
			track.setLastPlayedMills(mPlayer.getCurrentPosition());
		}
	}

	private void releasePlayer() {
		mHandler.removeCallbacks(mProgress);
		if (mPlayer != null) {
			saveProgress();
			mPlayer.release();
			mPlayer = null;
		}
		mPrepared = false;
		mPlaying = false;
	}
}
