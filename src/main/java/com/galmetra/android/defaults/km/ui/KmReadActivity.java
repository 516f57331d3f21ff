/*
 * Plays a knowledge video stored on the device, looked up in KmLocalDataSource by the "id" intent
 * extra. Setup wires the views and listeners, then posts message 31 to PlayCtrlHandler, which
 * opens the local file. It also starts a message 10 loop that refreshes the time labels and seek
 * bar once a second until onDestroy clears the queue. The seek bar works in milliseconds because
 * updateSeekbar sets its maximum to the video duration, so a dragged position goes straight to
 * seekTo. Pause, quit, back and onPause all post message 33.
 */
package com.galmetra.android.defaults.km.ui;

import android.content.Intent;
import android.media.MediaPlayer;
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
import android.widget.VideoView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.mapper.KnowledgeInfo;
import com.galmetra.android.defaults.els.util.ElsPlayUtil;
import com.galmetra.android.defaults.km.repository.KmLocalDataSource;
import com.galmetra.android.mc.character.StringUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Date;

public class KmReadActivity extends BaseAppCompatActivity {
    private VideoView mVideoView;
    private RelativeLayout mCtrlRelativeLayout, mCtrlTopRelativeLayout, mCtrlBottomRelativeLayout;
    private TextView mScoNameTextView, mCtrlCenterTextView, playTimeTextView, totalTimeTextView;
    private PlayCtrlHandler mPlayCtrlHandler;
    private ImageView mPlayBtn;
    private SeekBar mSeekBar;
    private KnowledgeInfo knowledgeInfo;
    /**
     * Duration in milliseconds from onPrepared; it stays 0 until the player is prepared, which
     * disables seeking.
     */
    private int duration;
    private long playStartTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_km_read);
        init();
    }



    /*
     * 初始化播放器 绑定数据
     * */
    private void init() {
        // Order matters: views must be found before any listener is set, and initData must load
        // knowledgeInfo before initQuitBtn reads its name; the handler is created last, just
        // before its first message.
        initViews();
        initData();
        initVideoView();
        initQuitBtn();
        initPlayBtn();
        initProgressSeekBar();
        mPlayCtrlHandler = new PlayCtrlHandler(this);
        mPlayCtrlHandler.sendEmptyMessage(31);
    }

    /*
     * 初始化底部拖动控制条
     * */
    private void initProgressSeekBar() {
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            private int startProgress;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                startProgress = seekBar.getProgress();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Ignores drags before the player is prepared, while duration is still 0.
                if (duration > 0) {
                    int stopProgress = seekBar.getProgress();
                    // Progress is already in milliseconds because max equals the duration, so
                    // dropping the thumb at 30000 seeks to 30 seconds.
                    int newPosition = stopProgress;
                    mVideoView.seekTo(newPosition);
                    // Refreshes the labels at once instead of waiting up to a second for the next
                    // message 10.
                    updateSeekbar(KmReadActivity.this);
                }
            }

        });
    }

    /*
     * 初始化播放暂停按钮
     * */
    private void initPlayBtn() {
        mPlayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles on the player's state, not on the icon; pausing also posts message 33 to
                // the handler.
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                    mPlayBtn.setImageResource(R.drawable.els_video_player_play_btn_icon);
                    mPlayCtrlHandler.sendEmptyMessage(33);
                } else {
                    mVideoView.start();
                    // Resuming needs no new message 10, because that refresh loop keeps
                    // rescheduling itself while playback is paused.
                    mPlayBtn.setImageResource(R.drawable.els_video_player_pause_btn_icon);
                }
            }
        });
    }

    /*
     * 初始化顶部退出按钮
     * */
    private void initQuitBtn() {
        // The title text doubles as the quit control.
        mScoNameTextView.setText(knowledgeInfo.getKnowledgeName());
        mScoNameTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlayCtrlHandler.sendEmptyMessage(33);
                finish();
            }
        });
    }


    /*
     * 初始化播放器
     * */
    private void initVideoView() {
        // Both control bars consume every touch, so a tap on them is handled there and not passed
        // on to views behind them.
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
                boolean consumed = false;
                // Only ACTION_DOWN toggles the overlay, and returning true for it keeps the rest
                // of the gesture on this view; a layout that is INVISIBLE matches neither branch
                // and stays as it is.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (mCtrlRelativeLayout.getVisibility() == View.GONE) {
                        mCtrlRelativeLayout.setVisibility(View.VISIBLE);
                    } else if (mCtrlRelativeLayout.getVisibility() == View.VISIBLE) {
                        mCtrlRelativeLayout.setVisibility(View.GONE);
                    }
                    consumed = true;
                }
                return consumed;
            }
        });
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Duration is in milliseconds, and a value above zero enables the seek bar drag
                // handler.
                duration = mp.getDuration();
                playStartTime = new Date().getTime();
                System.out.println("________>" + duration);
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // Holds the player at the end position and posts message 33, leaving the play
                // button icon unchanged.
                mVideoView.seekTo(duration);
                mVideoView.pause();
                mPlayCtrlHandler.sendEmptyMessage(33);
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        // The "id" extra is the key used to load the locally saved record.
        String knowledgeId = intent.getStringExtra("id");

        knowledgeInfo = KmLocalDataSource.getKm(knowledgeId);

    }

    private void initViews() {
        mVideoView = (VideoView) findViewById(R.id.km_video_player_videoview);
        mCtrlRelativeLayout = (RelativeLayout) findViewById(R.id.km_video_player_ctrl_rl);
        mCtrlTopRelativeLayout = (RelativeLayout) findViewById(R.id.km_video_player_ctrl_top);
        mScoNameTextView = (TextView) findViewById(R.id.km_video_player_sco_name);
        mCtrlCenterTextView = (TextView) findViewById(R.id.km_video_player_ctrl_center);
        mCtrlBottomRelativeLayout = (RelativeLayout) findViewById(R.id.km_video_player_ctrl_bottom);
        mPlayBtn = (ImageView) findViewById(R.id.km_video_player_play_btn);
        playTimeTextView = (TextView) findViewById(R.id.km_video_player_play_time);
        totalTimeTextView = (TextView) findViewById(R.id.km_video_player_total_time);
        mSeekBar = (SeekBar) findViewById(R.id.km_video_player_progress_seekbar);
    }

    /**
     * Static, and holds the activity only through a WeakReference, so queued and delayed messages
     * do not keep a finished activity in memory.
     */
    private static class PlayCtrlHandler extends Handler {
        private WeakReference<KmReadActivity> mReference = null;

        public PlayCtrlHandler(KmReadActivity act) {
            mReference = new WeakReference<>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            KmReadActivity act = mReference.get();
            if (act != null) {
                switch (msg.what) {
                    // Refresh tick: updates the bar and reposts itself after 1000 ms, looping
                    // until onDestroy removes all messages.
                    case 10:
                        updateSeekbar(act);
                        sendEmptyMessageDelayed(10, 1000);
                        break;
                    case 31:
                        this.playVideo(act);
                        break;
                    case 33:
                        this.pauseVideo(act);
                        break;
                }
            }
            super.handleMessage(msg);
        }

        private void playVideo(KmReadActivity activity) {
            KnowledgeInfo knowledgeInfoVo = activity.knowledgeInfo;
            // Playback always starts from the beginning.
            int startPostion = 0;
            // Needs a record, a non-blank local path and an existing file; if any is missing, the
            // centre label shows the not-found text instead.
            if (knowledgeInfoVo != null && !StringUtils.isBlank(knowledgeInfoVo.getFileLocalPath())) {
                File file = new File(knowledgeInfoVo.getFileLocalPath());
                if (file.exists()) {
                    // Stops any current playback before the path is set and playback started from
                    // position 0.
                    activity.mVideoView.stopPlayback();
                    activity.mVideoView.setVideoPath(knowledgeInfoVo.getFileLocalPath());
                    activity.mVideoView.setKeepScreenOn(true);
                    activity.mVideoView.requestFocus();
                    activity.mVideoView.seekTo(startPostion);
                    activity.mVideoView.start();
                    KmReadActivity.updateSeekbar(activity);
                    // Starts the once-a-second refresh loop.
                    this.sendEmptyMessage(10);
                } else {
                    activity.mCtrlCenterTextView.setText("未找到视频资源");
                }
            } else {
                activity.mCtrlCenterTextView.setText("未找到视频资源");
            }
        }

        private void pauseVideo(KmReadActivity activity) {
        }
    }

    private static void updateSeekbar(KmReadActivity activity) {
        int currentPosition = activity.mVideoView.getCurrentPosition();
        String formatTime = ElsPlayUtil.stringForTime(currentPosition);
        activity.playTimeTextView.setText(formatTime);
        int durationPlayer = activity.mVideoView.getDuration();
        // VideoView.getDuration returns -1 until the media is prepared, so the total label and the
        // bar are left untouched then, while the played-time label is still set.
        if (durationPlayer >= 0) {
            String toatlFormatTime = ElsPlayUtil.stringForTime(durationPlayer);
            activity.totalTimeTextView.setText(toatlFormatTime);
            activity.mSeekBar.setSecondaryProgress(activity.mVideoView.getBufferPercentage());
            // Max is in milliseconds, so for a 120000 ms video at 60000 ms the thumb sits halfway.
            activity.mSeekBar.setMax(durationPlayer);
            activity.mSeekBar.setProgress(currentPosition);
        }
    }

    @Override
    protected void onPause() {
        // Posts message 33 before the activity leaves the foreground.
        mPlayCtrlHandler.sendEmptyMessage(33);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the self-reposting message 10 loop and any other pending message.
        mPlayCtrlHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reacts only to the key-down of Back, and super.onKeyDown still runs afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            mPlayCtrlHandler.sendEmptyMessage(33);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
