/*
 * Plays one video unit of a course inside an IjkVideoView, with an overlay of controls and an
 * optional lecture web view, and records study progress as playback pauses. The presenter loads
 * course and unit data from the intent ids and calls back playSco. playSco checks the data, wires
 * the controls and posts PLAY to a handler. The handler then starts playback and refreshes the
 * seek bar once a second. Every PAUSE message, sent from the button, completion, onPause and the
 * quit dialog, saves a study record chosen by the course standard.
 */
package com.galmetra.android.defaults.els.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.business.comp.TbcDialog;
import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.mapper.ElsCourseStudyRecord;
import com.galmetra.android.defaults.app.mapper.ElsScoInfo;
import com.galmetra.android.defaults.app.mapper.ElsScoStudyRecord;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.els.domain.ElsPlayerResult;
import com.galmetra.android.defaults.els.presenter.ElsScoPlayerPresenter;
import com.galmetra.android.defaults.els.repository.ElsCourseStudyRecordLocalDataSource;
import com.galmetra.android.defaults.els.repository.ElsScoStudyRecordLocalDataSource;
import com.galmetra.android.defaults.els.service.ElsSyncServiceUtil;
import com.galmetra.android.defaults.els.util.ElsPlayUtil;
import com.galmetra.android.defaults.els.util.ElsSaveStudyRecordUtil;
import com.galmetra.android.defaults.els.view.ElsScoPlayerView;
import com.galmetra.android.defaults.els.widget.IjkVideoView;

import java.lang.ref.WeakReference;
import java.util.Date;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class ElsScoPlayerActivity extends BaseMVPActivity<ElsScoPlayerPresenter> implements	ElsScoPlayerView {

	/**
	 * Intent extra keys read in initData; callers put the course and unit ids under these names.
	 */
	public static final String COURSEID = "course_id";
	public static final String SCOID = "sco_id";
	private TextView mScoNameTextView;
	private TextView mShowLectureTextView;
	private TextView mCtrlCenterTextView;
	private ImageView mPlayBtn;
	private X5WebView mLectureX5WebView;
	private TextView playTimeTextView;
	private TextView totalTimeTextView;
	private IjkVideoView mVideoView;
	private RelativeLayout mCtrlRelativeLayout;
	private RelativeLayout mCtrlBottomRelativeLayout;
	private RelativeLayout mCtrlTopRelativeLayout;
	private SeekBar mSeekBar;
	private TextView mLoadingView;
	private ElsCourseInfo mElsCourseInfo;
	private ElsScoInfo mElsScoInfo;
	private ElsScoStudyRecord mElsScoStudyRecord;
	/**
	 * Static, so it is shared by all instances of this activity. It is set in onPrepared from the
	 * player and read by seeking, completion and pauseVideo; until the player is prepared it keeps
	 * whatever value an earlier instance left.
	 */
	private static int duration;
	/**
	 * Set by findData from the course study rate. It lifts the one-screen seek limit and is sent
	 * to the sync service on quit.
	 */
	private static boolean isComplete = false;
	/**
	 * Static position captured in onPause and restored in onResume; zero means there is nothing to
	 * restore.
	 */
	private static int playCurrentPosition;
	//一屏课程续播的学习进度，视频准备好、时长已知时定位
	private float resumeStudyRate;
	private String courseId;
	private String scoId;
	/**
	 * Wall-clock start of the current timing span. onPrepared sets it, and pauseVideo resets it at
	 * each pause, so each saved span covers only the time since the last one.
	 */
	private long playStartTime;
	private long playEndTime;
	private PlayCtrlHandler mPlayCtrlHandler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.els_sco_player);
		init();
	}
	
	/**
	 * 判断课程是否已经完成
	 * @param courseId
	 */
	public static void findData(String courseId){
		// A course counts as complete at a study rate of 100 or more; for example, 99.5 leaves
		// isComplete false.
		ElsCourseStudyRecord courseStudyRecord =  ElsCourseStudyRecordLocalDataSource.getElsCourseStudyRecordByCourseId(courseId);
		
		if(courseStudyRecord.getStudyRate() < 100){
			isComplete = false;
		}else{
			isComplete = true;
		}
	}
	
	private void init(){
		initViews();
		initData();
	}
	
	@Override
	protected ElsScoPlayerPresenter initPresenter() {
		return new ElsScoPlayerPresenter(this);
	}
	
	private void initData(){
		Intent intent = getIntent();
		scoId = intent.getStringExtra(SCOID);
		courseId = intent.getStringExtra(COURSEID);
		// Loading is asynchronous from here; the controls are only wired once the presenter calls
		// playSco.
		mPresenter.loadData(courseId,scoId);
	}
	
	/**
	 * 初始化视频播放数据
	 */
	@Override
	public void playSco(ElsPlayerResult result) {
		ElsCourseInfo elsCourseInfo = result.getElsCourseInfo();
		// Without course info nothing can be played, so a one-button dialog is shown and choosing
		// OK (position 0) closes the activity.
		if(elsCourseInfo == null) {
			TbcDialog dialog = new TbcDialog.Builder()
			.context(this)
			.setContent(R.string.els_sco_play_data_error)
			.setBtnList(new int[] { R.string.app_ok })
			.setBtnSelectListener(
					new TbcDialog.BtnSelectListener() {
						@Override
						public void itemSelected(String R_string,
								int position, Dialog dialog) {
							if (position == 0) {
								finish();
							}
						}
					}).setShadow(true).build();
			dialog.show();
			return;
		} else {
			String courseStandard = elsCourseInfo.getCourseStandard();
			// One-screen courses have no unit of their own. A single unit is built from
			// course-level title and video URL, with an empty study record, so the null check
			// below passes and the rest of the code can treat it like any other unit.
			if("ONESCREEN".equals(courseStandard)) {
				ElsScoInfo elsScoInfo = new ElsScoInfo();
				elsScoInfo.setCourseId(courseId);
				elsScoInfo.setScoId(courseId);
				elsScoInfo.setScoName(elsCourseInfo.getCourseTitle());
				elsScoInfo.setShowOrder("1.0");
				elsScoInfo.setVideoUrl(elsCourseInfo.getVideoUrl());
				elsScoInfo.setIsChapter(false);
				result.setElsScoInfo(elsScoInfo);
				ElsScoStudyRecord elsScoStudyRecord = new ElsScoStudyRecord();
				elsScoStudyRecord.setScoId(courseId);
				elsScoStudyRecord.setCourseId(courseId);
				result.setElsScoStudyRecord(elsScoStudyRecord);
			}
		}
		
		// Either part missing shows the same error dialog; otherwise the result is kept in fields
		// that every listener and handler step reads.
		if(result.getElsScoInfo() ==null | result.getElsScoStudyRecord() ==null){
			TbcDialog dialog = new TbcDialog.Builder()
			.context(this)
			.setContent(R.string.els_sco_play_data_error)
			.setBtnList(new int[] { R.string.app_ok })
			.setBtnSelectListener(
					new TbcDialog.BtnSelectListener() {
						@Override
						public void itemSelected(String R_string,
								int position, Dialog dialog) {
							if (position == 0) {
								finish();
							}
						}
					}).setShadow(true).build();
			dialog.show();
		}else{
			mElsCourseInfo = result.getElsCourseInfo();
			mElsScoInfo = result.getElsScoInfo();
			mElsScoStudyRecord = result.getElsScoStudyRecord();
			findData(mElsScoInfo.getCourseId());
			
			initVideoView();
			initShowLetureBtn();
			initQuitBtn();
			initPlayBtn();
			initProgressSeekBar();
			// The handler must exist before the PLAY message, and every listener checks it for
			// null because the controls can be touched before playSco runs.
			mPlayCtrlHandler = new PlayCtrlHandler(this);
			//播放视频
			mPlayCtrlHandler.sendEmptyMessage(PLAY);
		}
	}
	
	private void initViews() {
		mVideoView = (IjkVideoView) findViewById(R.id.els_video_player_videoview);
		mCtrlRelativeLayout = (RelativeLayout) findViewById(R.id.els_video_player_ctrl_rl);
		mCtrlTopRelativeLayout = (RelativeLayout) findViewById(R.id.els_video_player_ctrl_top);
		mScoNameTextView = (TextView) findViewById(R.id.els_video_player_sco_name);
		mShowLectureTextView = (TextView) findViewById(R.id.els_video_player_lecture_show_btn);
		mCtrlCenterTextView = (TextView) findViewById(R.id.els_video_player_ctrl_center);
		mLectureX5WebView = (X5WebView) findViewById(R.id.els_video_player_lecture_content);
		mCtrlBottomRelativeLayout = (RelativeLayout) findViewById(R.id.els_video_player_ctrl_bottom);
		mPlayBtn = (ImageView) findViewById(R.id.els_video_player_play_btn);
		playTimeTextView = (TextView) findViewById(R.id.els_video_player_play_time);
		totalTimeTextView = (TextView) findViewById(R.id.els_video_player_total_time);
		mSeekBar = (SeekBar) findViewById(R.id.els_video_player_progress_seekbar);
		mLoadingView =(TextView) findViewById(R.id.els_video_player_loading_view);
	}

	private void initPlayBtn() {
		mPlayBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Resuming calls start directly and sends no message. Only pausing sends PAUSE, so
				// a study record is saved at each pause and not at each resume.
				if(mVideoView.isPlaying()){
					mVideoView.pause();
					mPlayBtn.setImageResource(R.drawable.els_video_player_play_btn_icon);
					if(mPlayCtrlHandler != null) {
						mPlayCtrlHandler.sendEmptyMessage(ElsScoPlayerActivity.PAUSE);
					}
				}else{
					mVideoView.start();
					mPlayBtn.setImageResource(R.drawable.els_video_player_pause_btn_icon);
				}
			}
		});
	}
	
	private void initQuitBtn() {
		// The unit name also serves as the quit control; tapping it asks for confirmation, the
		// same as the back key does.
		mScoNameTextView.setText(mElsScoInfo.getScoName());
		mScoNameTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showQuitDialog();
			}
		});
	}

	/**
	 * 拖动滑动条
	 */
	private void initProgressSeekBar() {
		mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			// Progress when the drag began. Only forward drags are limited, so dragging back is
			// always allowed.
			private int startProgress;
			@Override
			public void onStopTrackingTouch(SeekBar arg0) {
				// The seek bar maximum is the video duration (see updateSeekbar), so progress
				// values are positions; before onPrepared sets a duration, drags are ignored.
				if(duration > 0){
					int position = 0;
					int stopProgress = arg0.getProgress();
					int nowProgress = stopProgress;
					// 平台课件拖动功能
					if ("TWOSCREEN".equals(mElsCourseInfo.getCourseStandard())
							|| "THREESCREEN".equals(mElsCourseInfo.getCourseStandard())) {
						if (stopProgress > startProgress) {
							// With no completion flag, a forward drag is refused outright. It
							// returns before seeking, and the next one-second refresh moves the
							// thumb back to the real position.
							if (mElsScoStudyRecord == null || mElsScoStudyRecord.getStudyComplete() == null) {
								ActivityUtils.showShortToast(ElsScoPlayerActivity.this,"对不起，只能移动到曾经学习过的位置");
								return;
							} else if (!mElsScoStudyRecord.getStudyComplete()) {
								// An unfinished unit caps the drag at its stored position. For
								// example, a drag to 300000 with a stored 120000 seeks to 120000.
								int currentPosition = mElsScoStudyRecord.getCurrentPosition() == null ? 0 : mElsScoStudyRecord.getCurrentPosition();
								position = currentPosition;
								if (nowProgress > position) {
									nowProgress = position;
									ActivityUtils.showShortToast(ElsScoPlayerActivity.this,"对不起，只能移动到曾经学习过的位置");
								}
							}
						}
					} else if ("ONESCREEN".equals(mElsCourseInfo.getCourseStandard())) {
						if(!isComplete){
							ElsCourseStudyRecord courseStudyRecord =  ElsCourseStudyRecordLocalDataSource.getElsCourseStudyRecordByCourseId(mElsCourseInfo.getId());
							// The cap is the course study percentage of the duration. For example,
							// a rate of 40 with a duration of 600000 allows seeking up to 240000.
							int studyRate = (int) (courseStudyRecord.getStudyRate() * duration / 100.0F);
							position = studyRate;
							if (nowProgress > position) {
								nowProgress = position;
								ActivityUtils.showShortToast(ElsScoPlayerActivity.this,"对不起，只能移动到曾经学习过的位置");
							}
						}
					}
					
					if(mElsScoStudyRecord != null){
						// The in-memory record takes the new position, so after a backward seek
						// the two- and three-screen cap drops to that lower point.
						mElsScoStudyRecord.setCurrentPosition(nowProgress);
					}
					mVideoView.seekTo(nowProgress);
					updateSeekbar(ElsScoPlayerActivity.this);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar arg0) {
				this.startProgress = arg0.getProgress();
			}

			@Override
			public void onProgressChanged(SeekBar arg0, int arg1,
					boolean arg2) {
			}
		});
	}

	private void initShowLetureBtn() {
		mShowLectureTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The lecture URL is reloaded each time the panel is shown; hiding it only changes
				// visibility.
				if(mLectureX5WebView.getVisibility() == View.VISIBLE) {
					mLectureX5WebView.setVisibility(View.GONE);
				} else if(mLectureX5WebView.getVisibility() == View.GONE) {
					mLectureX5WebView.setVisibility(View.VISIBLE);
					mLectureX5WebView.loadUrl(mElsScoInfo.getLectureUrl());
				}
			}
		});
	}

	/**
	 * 初始化视频相关
	 */
	private void initVideoView() {
		// Both control bars consume every touch, so taps on them are not handled further.
		mCtrlTopRelativeLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		
		mCtrlBottomRelativeLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		
		mVideoView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only ACTION_DOWN toggles the overlay, so one tap changes it once; other actions
				// return false.
				if(event.getAction() ==  MotionEvent.ACTION_DOWN) {
					if(mCtrlRelativeLayout.getVisibility() == View.GONE) {
						mCtrlRelativeLayout.setVisibility(View.VISIBLE);
					} else if(mCtrlRelativeLayout.getVisibility() == View.VISIBLE){
						mCtrlRelativeLayout.setVisibility(View.GONE);
					}
					
					return true;
				}else{
					return false;
				}
			}
		});
		mVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(IMediaPlayer mp) {
				mLoadingView.setVisibility(View.GONE);
				// For one-screen courses the resume point is a percentage, so it can only be
				// turned into a position here, once the duration is known. For example, a rate of
				// 25 with a duration of 200000 seeks to 50000.
				duration = (int) mp.getDuration();
				if (resumeStudyRate > 0) {
					mVideoView.seekTo((int) (resumeStudyRate * duration / 100.0F));
				}
				playStartTime = new Date().getTime();
				System.out.println("________>" + duration);
			}
		});
		
		mVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(IMediaPlayer mp) {
				// The player is left at the very end and paused, and the PAUSE message saves the
				// study record with the full position.
				mVideoView.seekTo(duration);
				mVideoView.pause();
				if(mPlayCtrlHandler != null) {
					mPlayCtrlHandler.sendEmptyMessage(ElsScoPlayerActivity.PAUSE);
				}
			}
		});
		
	}

	@Override
	protected void setStatusBar() {
		//这里不需要进行沉浸处理
	}
	
	/**
	 * Static and given the activity, so the handler can call it through its weak reference. A
	 * negative duration (not yet known) leaves the time labels and the bar unchanged.
	 */
	private static void updateSeekbar(ElsScoPlayerActivity activity) {
		int playPosition = activity.mVideoView.getCurrentPosition();
		String playTime = ElsPlayUtil.stringForTime(playPosition);
		activity.playTimeTextView.setText(playTime);
		int mainDuration = activity.mVideoView.getDuration();
		if(mainDuration >= 0){
			String totalTime = ElsPlayUtil.stringForTime(mainDuration);
			activity.totalTimeTextView.setText(totalTime);
			activity.mSeekBar.setSecondaryProgress(activity.mVideoView.getBufferPercentage());
			activity.mSeekBar.setMax(mainDuration);
			activity.mSeekBar.setProgress(playPosition);
		}
	}
	
	@Override
	protected void onPause() {
		// The position is taken before the PAUSE message runs, because that message is handled
		// later on the main thread.
		playCurrentPosition = mVideoView.getCurrentPosition();
		if(mVideoView.isPlaying()){
			mPlayBtn.setImageResource(R.drawable.els_video_player_play_btn_icon);
		}
		if(mPlayCtrlHandler != null) {
			mPlayCtrlHandler.sendEmptyMessage(ElsScoPlayerActivity.PAUSE);
		}
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The seek bar is set along with the seek so the thumb matches before the next one-second
		// refresh.
		if(playCurrentPosition != 0){
			mVideoView.seekTo(playCurrentPosition);
			mSeekBar.setProgress(playCurrentPosition);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mPlayCtrlHandler != null) {
			// This stops the self-rescheduling progress refresh and any pending PLAY or PAUSE
			// messages.
			mPlayCtrlHandler.removeCallbacksAndMessages(null);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK &&
				event.getAction() ==  MotionEvent.ACTION_DOWN) {
			showQuitDialog();
			return true;
		}
		return super.onKeyDown(keyCode,event);
	}
	
	private void showQuitDialog() {
		TbcDialog dialog = new TbcDialog.Builder()
				.context(ElsScoPlayerActivity.this)
				.setContent(R.string.els_sco_play_quit_tip)
				.setBtnList(new int[] { R.string.app_cancel,R.string.app_ok })
				.setBtnSelectListener(
						new TbcDialog.BtnSelectListener() {
							@Override
							public void itemSelected(String R_string,
									int position, Dialog dialog) {
								// Position 1 is the second button, OK. The PAUSE message saves the
								// latest record, and the sync service then gets the course id and
								// completion flag before the activity closes.
								if (position == 1) {
									if(mPlayCtrlHandler != null) {
										mPlayCtrlHandler.sendEmptyMessage(ElsScoPlayerActivity.PAUSE);
									}
									
									Intent intent = new Intent();
									intent.putExtra("isComplete", isComplete);
									intent.putExtra("singleSync", true);
									intent.putExtra("courseId", mElsScoInfo.getCourseId());
									ElsSyncServiceUtil.startService(ElsScoPlayerActivity.this, intent);
									finish();
								}
							}
						}).setShadow(true).build();
		dialog.show();
	}
	
	/**
	 * Holds the activity only weakly; a message that arrives after the activity has been collected
	 * does nothing.
	 */
	private static class PlayCtrlHandler extends Handler {
		private WeakReference<ElsScoPlayerActivity> mReference;
		
		public PlayCtrlHandler(ElsScoPlayerActivity activity){
			mReference = new WeakReference<ElsScoPlayerActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			ElsScoPlayerActivity activity = mReference.get();
			if(activity!=null){
				switch (msg.what) {
				case PLAY:
					playVideo(activity);
					break;
				case PAUSE:
					pauseVideo(activity);
					break;
				case ELS_PLAY_PROGRESS_UPDATE:
					updateSeekbar(activity);
					// The update reposts itself every 1000 ms, and PAUSE does not stop it; only
					// onDestroy removes it. The case falls through to default, which only breaks.
					sendEmptyMessageDelayed(ELS_PLAY_PROGRESS_UPDATE,1000);
				default :
					break;
				}
			}
			super.handleMessage(msg);
		}
		
		private void playVideo(ElsScoPlayerActivity activity) {
			activity.mLoadingView.setVisibility(View.VISIBLE);
			ElsScoInfo elsScoInfo = activity.mElsScoInfo;
			ElsCourseInfo elsCourseInfo = activity.mElsCourseInfo;
			int seekPosition = 0;
			// Cleared each time so a resume rate from an earlier play is not reused.
			activity.resumeStudyRate = 0;
			//断点续播
			if("THREESCREEN".equals(elsCourseInfo.getCourseStandard()) ||
					"TWOSCREEN".equals(elsCourseInfo.getCourseStandard())){
				ElsScoStudyRecord elsScoStudyRecord = ElsScoStudyRecordLocalDataSource.getElsScoStudyRecordById(elsScoInfo.getScoId());
				// Two- and three-screen units resume from the saved absolute position, which is
				// known before the video is prepared. Positions of zero or null start from the
				// beginning.
				if(elsScoStudyRecord != null  && elsScoStudyRecord.getCurrentPosition() != null && elsScoStudyRecord.getCurrentPosition() > 0){
					seekPosition = elsScoStudyRecord.getCurrentPosition();
				}
			}
			if("ONESCREEN".equals(elsCourseInfo.getCourseStandard())){
				ElsCourseStudyRecord courseStudyRecord =  ElsCourseStudyRecordLocalDataSource.getElsCourseStudyRecordByCourseId(elsCourseInfo.getId());
				// Only a one-screen course started but not finished (a rate strictly between 0 and
				// 100 in practice) resumes; the seek itself waits for onPrepared.
				if((courseStudyRecord !=null)&&(courseStudyRecord.getStudyRate() !=100)&& (courseStudyRecord.getStudyRate() > 0)){
					activity.resumeStudyRate = courseStudyRecord.getStudyRate();
				}
			}
			// Any earlier stream is stopped before the new path is set, so PLAY can be sent more
			// than once.
			activity.mVideoView.stopPlayback();
			activity.mVideoView.setVideoPath(activity.mElsScoInfo.getVideoUrl());
			activity.mVideoView.setKeepScreenOn(true);
			activity.mVideoView.requestFocus();
			activity.mVideoView.seekTo(seekPosition);
			activity.mVideoView.start();
			// Shows the starting time at once, then the loop keeps it current.
			updateSeekbar(activity);
			if(activity.mPlayCtrlHandler != null) {
				activity.mPlayCtrlHandler.sendEmptyMessage(ELS_PLAY_PROGRESS_UPDATE);
			}
		}

		private void pauseVideo(ElsScoPlayerActivity activity) {
			if(activity.mVideoView.isPlaying()){
				activity.mVideoView.pause();
			}
			ElsScoInfo elsScoInfo = activity.mElsScoInfo;
			ElsCourseInfo elsCourseInfo = activity.mElsCourseInfo;
			String scoId = elsScoInfo.getScoId();
			String courseId = elsCourseInfo.getId();
			String courseStandard = elsCourseInfo.getCourseStandard();
			
			//保存视频播放记录
			int currentPosition = activity.mVideoView.getCurrentPosition();
			int dutation = ElsScoPlayerActivity.duration;
			Date date = new Date();
			long endTime = date.getTime();
			// Elapsed real time since the last start or pause. For example, pausing 90 seconds
			// after onPrepared saves 90000 ms, and the next pause counts from here.
			long durationTime = endTime - activity.playStartTime;
			activity.playStartTime = endTime;
			if("THREESCREEN".equals(courseStandard)){
				ElsSaveStudyRecordUtil.saveThreenScreenStudyRecord(scoId, courseId, currentPosition, dutation);
			}else if("TWOSCREEN".equals(elsCourseInfo.getCourseStandard())){
				ElsSaveStudyRecordUtil.saveTwoScreenVideoStudyRecord(scoId, courseId, currentPosition, dutation);
			}else if("ONESCREEN".equals(elsCourseInfo.getCourseStandard())){
				ElsSaveStudyRecordUtil.saveOneScreenVideoStudyRecord(courseId, durationTime);
			}else if("ONLINEPACKAGE".equals(elsCourseInfo.getCourseStandard())){
				ElsSaveStudyRecordUtil.saveOnlinePackageVideoStudyRecord(courseId, durationTime);
			}else if("OLINEURL".equals(elsCourseInfo.getCourseStandard())){
				ElsSaveStudyRecordUtil.saveOnlinePackageVideoStudyRecord(courseId, durationTime);
			}else if("ONLINEDOC".equals(elsCourseInfo.getCourseStandard())){
				ElsSaveStudyRecordUtil.saveOnlinePackageVideoStudyRecord(courseId, durationTime);
			}else if("SCORM12".equals(elsCourseInfo.getCourseStandard())){
				ElsSaveStudyRecordUtil.saveTwoScreenVideoStudyRecord(scoId, courseId, currentPosition, dutation);
			}else if("SCORM14".equals(elsCourseInfo.getCourseStandard())){
				ElsSaveStudyRecordUtil.saveTwoScreenVideoStudyRecord(scoId, courseId, currentPosition, dutation);
			}
		}
		
	}
	
	/**
	 * Message codes for PlayCtrlHandler; only the fact that they differ matters.
	 */
	private static final int PLAY = 31;
	private static final int PAUSE = 33 ;
	private static final int ELS_PLAY_PROGRESS_UPDATE = 10;
}
