/*
 * Plays a downloaded courseware video in a VideoView. onCreate passes the sco_id extra to
 * ElsVideoPlayerPresenter, which answers through playVideo with the path to play.
 */
package com.galmetra.android.defaults.els.ui;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.els.presenter.ElsVideoPlayerPresenter;
import com.galmetra.android.defaults.els.view.ElsVideoPlayerView;

/**
 * 已下载课件的本地播放界面，参数：sco_id 课件id，course_id 课程id
 */
public class ElsVideoPlayerActivity extends BaseMVPActivity<ElsVideoPlayerPresenter> implements ElsVideoPlayerView {

	private VideoView mVideoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.els_video_player);
		initFinishBtn(R.id.return_btn);
		mVideoView = (VideoView) findViewById(R.id.els_video_player_local_videoview);
		// Attaches the standard play, pause and seek controls to the view.
		mVideoView.setMediaController(new MediaController(this));
		mPresenter.loadData(getIntent().getStringExtra("sco_id"));
	}

	@Override
	protected ElsVideoPlayerPresenter initPresenter() {
		return new ElsVideoPlayerPresenter(this);
	}

	@Override
	public void playVideo(String resourcesUrl) {
		mVideoView.setVideoPath(resourcesUrl);
		mVideoView.requestFocus();
		// Playback starts as soon as the path is set, and VideoView prepares the file on its own.
		mVideoView.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses when the screen leaves the foreground; since no onResume restarts it, playback
		// stays paused on return.
		if (mVideoView.isPlaying()) {
			mVideoView.pause();
		}
	}

	@Override
	protected void onDestroy() {
		// Stops playback and releases the player before the base class tears down the activity.
		mVideoView.stopPlayback();
		super.onDestroy();
	}
}
