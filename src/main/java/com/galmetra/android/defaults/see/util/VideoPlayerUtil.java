/*
 * Drives a VideoView and keeps optional UI pieces in step with it: a play/pause icon, a seek bar,
 * current and total time labels, and a loading spinner. Each piece is handed in through a setter
 * after construction and skipped while null. play(url) loads a source and shows the spinner, then
 * onPrepared hides it, sets the seek bar range to the duration in milliseconds, and starts a
 * Handler timer that refreshes the position every second. Dragging the seek bar holds the timer
 * and seeks. Completion stops the timer and clears the URL. release() must be the last call.
 */
package com.galmetra.android.defaults.see.util;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.galmetra.android.defaults.els.util.ElsPlayUtil;

public class VideoPlayerUtil implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener {

	private VideoView mVideoView;
	/**
	 * Set by play(url) and cleared to null on completion. Callers use it to choose between
	 * resuming and reloading.
	 */
	private String mUrl; // 原视频 URL

	private OnPlayListener mOnPlayListener;
	/**
	 * -1 marks both icons as unset. The icon only changes once both ids are given.
	 */
	private int mPlayingIconId = -1; // 播放中图标资源ID
	private int mPauseIconId = -1; // 暂停图标资源id
	private ImageView mPlayBtn; // 播放图片
	private ProgressBar mLoadingView; // 加载页面

	private SeekBar mSeekBar; // 播放进度seekbar
	private TextView mCurrentProgressTv; // 当前播放时间text
	private TextView mDurationTv; // 当前总播放时间text
	private static final int TIMER_START = 0xc9;// 开始计时
	private static final int TIMER_STOP = 0X12d; // 停止计时

	/**
	 * TIMER_START copies the current position to the seek bar and label, then reposts itself after
	 * 1000 ms. TIMER_STOP cancels that pending repost, which ends the loop.
	 */
	private Handler mTimerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == TIMER_STOP) {
				if (this.hasMessages(TIMER_START)) {
					this.removeMessages(TIMER_START);
				}
			} else if (msg.what == TIMER_START) {
				if (mSeekBar != null) {
					mSeekBar.setProgress(mVideoView.getCurrentPosition());
				}
				if (mCurrentProgressTv != null) {
					mCurrentProgressTv.setText(ElsPlayUtil.stringForTime(mVideoView.getCurrentPosition()));
				}
				// 1s后再次执行
				this.sendEmptyMessageDelayed(TIMER_START, 1000);
			}
			super.handleMessage(msg);
		}
	};

	public VideoPlayerUtil(VideoView videoView) {
		this.initVideoView(videoView);
	}

	private void initVideoView(VideoView videoView) {
		this.mVideoView = videoView;
		// Keeps the screen awake while the VideoView is shown. This object becomes its prepared,
		// error and completion listener.
		this.mVideoView.setKeepScreenOn(true);
		this.mVideoView.setOnPreparedListener(this);
		this.mVideoView.setOnErrorListener(this);
		this.mVideoView.setOnCompletionListener(this);
	}

	public String getUrl() {
		return mUrl;
	}

	public void play(String url) {
		// Zeroes the labels and seek bar so values from the previous source do not linger until
		// onPrepared.
		resetProgress();
		// 如果已经在播放了,说明播放非 此url的音频
		if (isPlaying()) {
			mVideoView.stopPlayback();
			mVideoView.requestFocus(); // 获取焦点
		}
		mVideoView.setVideoURI(Uri.parse(url));
		mUrl = url;
		// The spinner shown next stays up until onPrepared or onError hides it. The timer is not
		// started here but in onPrepared.
		mVideoView.start();
		if (mLoadingView != null) {
			mLoadingView.setVisibility(View.VISIBLE);// 显示“正在缓冲”
		}
		changePlayBtnWithPlaying();
	}

	/**
	 * Resumes the current source without reloading it. The timer restarts after 1000 ms.
	 */
	public void play() {
		mVideoView.start();
		changePlayBtnWithPlaying();
		mTimerHandler.sendEmptyMessageDelayed(TIMER_START, 1000);
	}

	public void pause() {
		// Guarded so pausing when already stopped leaves the icon untouched.
		if (mVideoView.isPlaying()) {
			mVideoView.pause();
			changePlayBtnWithStop();
		}
	}

	public boolean isPlaying() {
		return mVideoView.isPlaying();
	}

	public void setPlayBtn(ImageView playBtn, int playingIconId, int pauseIconId) {
		this.mPlayBtn = playBtn;
		this.mPlayingIconId = playingIconId;
		this.mPauseIconId = pauseIconId;
	}

	/**
	 * 暂停时切换播放图标
	 */
	private void changePlayBtnWithStop() {
		if (mPlayBtn != null && mPlayingIconId != -1 && mPauseIconId != -1) {
			mPlayBtn.setImageResource(mPauseIconId);
		}
	}

	/**
	 * 播放是切换播放图标
	 */
	private void changePlayBtnWithPlaying() {
		if (mPlayBtn != null && mPlayingIconId != -1 && mPauseIconId != -1) {
			mPlayBtn.setImageResource(mPlayingIconId);
		}
	}

	public void setSeekBar(SeekBar seekBar) {
		this.mSeekBar = seekBar;
		if (mSeekBar != null) {
			// Touch start sends TIMER_STOP so the timer does not overwrite the thumb mid-drag.
			// Touch end sends TIMER_START to resume updates.
			mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					mTimerHandler.sendEmptyMessage(TIMER_START);
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					mTimerHandler.sendEmptyMessage(TIMER_STOP);
				}

				// 拖动进度条
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					// Only user drags seek. The timer's own setProgress calls report fromUser
					// false and so never cause a seek. Progress is in milliseconds, so a drag to
					// 30000 seeks to 30 s.
					if (fromUser) {
						mVideoView.seekTo(progress);
					}
				}
			});
		}
	}

	/**
	 * 重置当前播放时间,总时间,进度条
	 */
	private void resetProgress() {
		if (mCurrentProgressTv != null) {
			mCurrentProgressTv.setText(ElsPlayUtil.stringForTime(0));
		}
		if (mDurationTv != null) {
			mDurationTv.setText(ElsPlayUtil.stringForTime(0));
		}
		if (mSeekBar != null) {
			mSeekBar.setProgress(0);
		}
	}

	public void setVoiceDurationTv(TextView voiceDurationTv) {
		this.mDurationTv = voiceDurationTv;
	}

	public void setVoiceCurrentProgressTv(TextView voiceCurrentProgressTv) {
		this.mCurrentProgressTv = voiceCurrentProgressTv;
	}

	public void setLoadingView(ProgressBar loadingView) {
		mLoadingView = loadingView;
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		mTimerHandler.sendEmptyMessage(TIMER_STOP);
		changePlayBtnWithStop();
		// A null URL makes the next play-button press reload from the start instead of resuming.
		mUrl = null;
		if (mSeekBar != null) {
			// Pins the bar and label to the end, since the last timer tick may land short of the
			// duration.
			mSeekBar.setProgress(mSeekBar.getMax());
		}
		if (mCurrentProgressTv != null) {
			mCurrentProgressTv.setText(ElsPlayUtil.stringForTime(mediaPlayer.getDuration()));
		}
		if (mOnPlayListener != null) {
			mOnPlayListener.onPlayCompleted();
		}
	}

	@Override
	public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
		if (mLoadingView != null) {
			mLoadingView.setVisibility(View.GONE);
		}
		changePlayBtnWithStop();
		// Returning false reports the error as unhandled to the VideoView.
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		System.out.println("===VideoPlayerUtil.onPrepared");
		mTimerHandler.sendEmptyMessageDelayed(TIMER_START, 1000);
		if (mSeekBar != null) {
			// Progress shares the unit of getDuration, milliseconds. For a 90 s clip the max is
			// 90000.
			mSeekBar.setMax(mp.getDuration());
		}
		if (mDurationTv != null) {
			mDurationTv.setText(ElsPlayUtil.stringForTime(mp.getDuration()));
		}
		if (mLoadingView != null) {
			System.out.println("===VideoPlayerUtil.onPrepared==gone");
			mLoadingView.setVisibility(View.GONE);
		}
	}

	public void release() {
		if (mVideoView.isPlaying()) {
			mVideoView.stopPlayback();
		}
		mTimerHandler.sendEmptyMessage(TIMER_STOP);
		// Any later call that sends to the handler would fail, so release must come last.
		mTimerHandler = null;
	}

	public interface OnPlayListener {
		void onStartPlay(int position);

		void onSourceError(int errorCode);

		void onPlayCompleted();
	}

	public void setOnPlayListener(OnPlayListener onPlayListener) {
		this.mOnPlayListener = onPlayListener;
	}
}
