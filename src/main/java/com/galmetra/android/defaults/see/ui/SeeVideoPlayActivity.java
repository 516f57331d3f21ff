/*
 * Plays a video full screen. It reads a URL from the launching intent, wires the play button, seek
 * bar, time labels and loading spinner into a VideoPlayerUtil, and starts playback at once in
 * landscape. Tapping the video fades the title and control bars in or out, while touches on those
 * bars are swallowed so they never reach the video. The fullscreen button flips between landscape
 * and portrait, and onConfigurationChanged keeps the flag and the button icon matched to the real
 * orientation. The player is released in onDestroy.
 */
package com.galmetra.android.defaults.see.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.see.presenter.SeeVideoPlayPresenter;
import com.galmetra.android.defaults.see.util.VideoPlayerUtil;
import com.galmetra.android.defaults.see.view.SeeVideoPlayView;
import com.galmetra.android.mc.character.StringUtils;

public class SeeVideoPlayActivity extends BaseMVPActivity<SeeVideoPlayPresenter> implements SeeVideoPlayView {

	private VideoView mVideoView; // 视频播放
	private VideoPlayerUtil mPlayerUtil;
	private SeekBar mSeekBar; // 进度条
	private TextView mCurrentTimeTv; // 当前播放时间
	private TextView mDurationTv; // 总视频时间
	private ImageView mPlayBtn; // 播放按钮
	private ProgressBar mLoadingView; // loadingView
	private AlphaAnimation mShowAnim; // 透明度渐变（显示）
	private AlphaAnimation mHiddenAmin; // 透明度渐变（隐藏）
	private RelativeLayout mTitleLayout; // 标题
	private RelativeLayout mControlLayout; // 控制栏
	private ImageView mFullscreenBtn;

	private String mVideoUrl; // 视频url
	/**
	 * When true, onCreate starts the intent's URL right after the views are wired.
	 */
	private boolean mIsAutoPlay = true; // 是否自动播放
	/**
	 * Starts true so onCreate requests landscape. The button and onConfigurationChanged later
	 * rewrite it.
	 */
	private boolean mFullScreen = true;	//是否全屏

	@Override
	protected SeeVideoPlayPresenter initPresenter() {
		return new SeeVideoPlayPresenter(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.see_video_player);
		// initData must run before play so mVideoUrl is set, and initComponents must run before it
		// so mPlayerUtil exists.
		initData();
		initComponents();
		if (mIsAutoPlay) {
			mPlayerUtil.play(mVideoUrl);
		}
		if (mFullScreen) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}

	private void initData() {
		Intent intent = getIntent();
		// Null when the intent carries no "VIDEO_URL" extra.
		mVideoUrl = intent.getStringExtra("VIDEO_URL");
	}

	private void initAnim() {
		// Both fades last 400 ms. They are reused for the title and control bars alike.
		mShowAnim = new AlphaAnimation(0, 1);
		mShowAnim.setDuration(400);
		mHiddenAmin = new AlphaAnimation(1, 0);
		mHiddenAmin.setDuration(400);
	}

	private void initComponents() {
		initFinishBtn(R.id.return_btn);
		initAnim();
		mTitleLayout = (RelativeLayout) findViewById(R.id.see_video_player_control_top);
		mControlLayout = (RelativeLayout) findViewById(R.id.see_video_player_ctrl_bottom);
		// initVideoView runs after the two bar layouts are found, because its touch listeners read
		// them.
		initVideoView();
		mPlayBtn = (ImageView) findViewById(R.id.see_video_player_play_btn);
		mPlayBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// mPlayerUtil is read at click time, so the listener only acts once
				// initVideoPlayer has run.
				if (mPlayerUtil != null) {
					if (mPlayerUtil.isPlaying()) {
						mPlayerUtil.pause();
					} else {
						// A non-empty URL means a source is loaded and has not completed, so
						// playback resumes. After completion the URL is null, so the intent's URL
						// is loaded again from the start.
						if (StringUtils.isNotEmpty(mPlayerUtil.getUrl())) {
							mPlayerUtil.play();
						} else {
							mPlayerUtil.play(mVideoUrl);
						}
					}
				}
			}
		});
		mSeekBar = (SeekBar) findViewById(R.id.see_video_player_progress_seekbar);
		mCurrentTimeTv = (TextView) findViewById(R.id.see_video_player_play_time);
		mDurationTv = (TextView) findViewById(R.id.see_video_player_total_time);
		mLoadingView = (ProgressBar) findViewById(R.id.see_video_player_loading_view);
		mFullscreenBtn = (ImageView) findViewById(R.id.see_video_player_fullscreen_btn);
		mFullscreenBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips the flag first, then sets the icon and orientation to match the new value.
				mFullScreen = !mFullScreen;
				if (mFullScreen) {
					mFullscreenBtn.setImageResource(R.drawable.els_full_screen_cancel_btn);
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);	//横屏
				} else {
					mFullscreenBtn.setImageResource(R.drawable.els_video_full_screen_btn);
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);	//竖屏
				}
			}
		});
		// Built last because VideoPlayerUtil's setters store the views found above.
		initVideoPlayer();
	}

	private void initVideoView() {
		// 注册VideoView
		mVideoView = (VideoView) findViewById(R.id.see_video_player_videoview);
		// Returning true consumes every touch on the bars, so taps on their empty areas do not
		// fall through.
		mControlLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {// 拦截控制栏的点击事件
				return true;
			}
		});
		mTitleLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		mVideoView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only the press toggles the bars. Other actions return false so a single tap
				// toggles once, not once per event.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// Shown when gone and hidden when visible. Any other visibility, such as
					// INVISIBLE, leaves both bars as they are.
					if (mControlLayout.getVisibility() == View.GONE) {
						mControlLayout.startAnimation(mShowAnim);
						mControlLayout.setVisibility(View.VISIBLE);
						mTitleLayout.startAnimation(mShowAnim);
						mTitleLayout.setVisibility(View.VISIBLE);
					} else if (mControlLayout.getVisibility() == View.VISIBLE) {
						mControlLayout.setVisibility(View.GONE);
						mControlLayout.startAnimation(mHiddenAmin);
						mTitleLayout.setVisibility(View.GONE);
						mTitleLayout.startAnimation(mHiddenAmin);
					}
					return true;
				}
				return false;
			}
		});
	}

	private void initVideoPlayer() {
		mPlayerUtil = new VideoPlayerUtil(mVideoView);
		mPlayerUtil.setPlayBtn(mPlayBtn, R.drawable.els_video_player_pause_btn_icon,
				R.drawable.els_video_player_play_btn_icon);
		mPlayerUtil.setSeekBar(mSeekBar);
		mPlayerUtil.setVoiceCurrentProgressTv(mCurrentTimeTv);
		mPlayerUtil.setVoiceDurationTv(mDurationTv);
		mPlayerUtil.setLoadingView(mLoadingView);
	}

	/**
	 * Resyncs the flag and icon from the actual orientation, so a rotation not made by the button
	 * still shows the right icon.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
			mFullScreen = true;
			mFullscreenBtn.setImageResource(R.drawable.els_full_screen_cancel_btn);
		} else {
			mFullScreen = false;
			mFullscreenBtn.setImageResource(R.drawable.els_video_full_screen_btn);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops playback and the progress timer. After this the player must not be used again.
		mPlayerUtil.release();
	}

	@Override
	protected void setStatusBar() {

	}
}
