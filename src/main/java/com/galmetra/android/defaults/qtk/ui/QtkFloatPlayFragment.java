/*
 * Floating mini player bar for the shared QtkPlayService playback. The fragment registers as a
 * track-state listener in onCreate and unregisters in onDestroy. Service callbacks keep the
 * play/pause icon, the rotating cover and the circular progress bar in step with playback.
 * onResume and track changes both run updateData, which reads the current track from the service,
 * fills in cover and titles, and asks the presenter for the like status. The presenter replies
 * through showAlbumLikeStatus and the add/remove success callbacks, which hold isLike and the like
 * icon together.
 */
package com.galmetra.android.defaults.qtk.ui;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPFragment;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.qtk.presenter.QtkFloatPlayPresenter;
import com.galmetra.android.defaults.qtk.service.QtkPlayService;
import com.galmetra.android.defaults.qtk.service.TrackStateListener;
import com.galmetra.android.defaults.qtk.util.CircleProgressBar;
import com.galmetra.android.defaults.qtk.view.QtkFloatPlayView;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;

/**
 * 悬浮播放条
 */
public class QtkFloatPlayFragment extends BaseMVPFragment<QtkFloatPlayPresenter> implements QtkFloatPlayView, TrackStateListener {
    //封面动画
    private ObjectAnimator mObjectAnimator;
    //去播放器
    View fragmentView;
    //喜欢按钮
    private ImageView likeImageView;
    //播放/暂停按钮
    private ImageView playPauseImageView;
    //下一曲按钮
    private ImageView nextTrackImageView;
    //专辑名称
    private TextView mAlbumNameTextView;
    //歌名
    private TextView mTrackNameTextView;
    //封面
    private ImageView mCoverImageView;
    //圆形ProgressBar
    private CircleProgressBar mCircleProgressBar;
    //当前播放的歌曲
    private Track mCurrentTrack;
    //当前专辑是否已经喜欢
    private boolean isLike;

    @Override
    protected QtkFloatPlayPresenter initPresenter() {
        // The presenter gets this fragment as its view, so its results come back through the
        // QtkFloatPlayView methods below.
        return new QtkFloatPlayPresenter(this);
    }

    public static QtkFloatPlayFragment newInstance() {
        QtkFloatPlayFragment fragment = new QtkFloatPlayFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is tied to the fragment's whole life, not to its view, and is undone in
        // onDestroy.
        QtkPlayService.getInstance().addTrackStateListener(this);
    }

    private void initAnimator() {
        //封面动画
        mObjectAnimator = ObjectAnimator.ofFloat(mCoverImageView, View.ROTATION, 0, 360);
        // A repeat count of -1 is ValueAnimator.INFINITE, so the cover keeps spinning until it is
        // cancelled.
        mObjectAnimator.setRepeatCount(-1);
        // One full 360-degree turn every 20 seconds; the linear interpolator keeps the speed
        // constant through each turn.
        mObjectAnimator.setDuration(20000);
        mObjectAnimator.setInterpolator(new LinearInterpolator());
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.qtk_play_float_music_layout, container, false);
        // Taps on the bar that no child button takes open the full QtkPlayActivity.
        fragmentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), QtkPlayActivity.class);
                getActivity().startActivity(intent);
            }
        });

        // initViews must run before initAnimator, because the animator targets mCoverImageView,
        // which is only found here.
        initViews();
        initAnimator();
        return fragmentView;

    }


    private void initViews() {
        mTrackNameTextView = (TextView) fragmentView.findViewById(R.id.qtk_play_float_music_layout_track_name);
        mAlbumNameTextView = (TextView) fragmentView.findViewById(R.id.qtk_play_float_music_layout_album_name);
        mCoverImageView = (ImageView) fragmentView.findViewById(R.id.qtk_play_float_music_layout_cover);
        likeImageView = (ImageView) fragmentView.findViewById(R.id.qtk_play_float_music_layout_like);
        playPauseImageView = (ImageView) fragmentView.findViewById(R.id.qtk_play_float_music_layout_play);
        nextTrackImageView = (ImageView) fragmentView.findViewById(R.id.qtk_play_float_music_layout_next_track);
        mCircleProgressBar = (CircleProgressBar) fragmentView.findViewById(R.id.qtk_play_float_music_layout_progress_bar);

        // Sets the first icon from the service state; updateData sets it again on every resume.
        if (QtkPlayService.getInstance().isPlaying()) {
            playPauseImageView.setImageResource(R.drawable.qtk_play_float_music_pause);
        } else {
            playPauseImageView.setImageResource(R.drawable.qtk_play_float_music_play);
        }

        likeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mCurrentTrack is set only in updateData, so before any track is loaded a tap
                // does nothing.
                if (mCurrentTrack == null) {
                    return;
                }
                // isLike does not change on the tap; it flips only when the presenter reports
                // success.
                if (isLike) {
                    // Removing needs the current user id plus the track id, while adding takes the
                    // track id, title and album id.
                    mPresenter.removeMyFavorite(MainApplication.getCurrentUserId(), String.valueOf(mCurrentTrack.getDataId()));
                } else {
                    mPresenter.addMyFavorite(String.valueOf(mCurrentTrack.getDataId()), mCurrentTrack.getTrackTitle(), String.valueOf(mCurrentTrack.getAlbum().getAlbumId()), null);
                }
            }
        });
        playPauseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Icon and animation change at once here; the later onPlayStart/onPlayStop
                // callbacks apply the same state again, and the start/stop guards make the repeat
                // harmless.
                if (QtkPlayService.getInstance().isPlaying()) {
                    QtkPlayService.getInstance().pause();
                    playPauseImageView.setImageResource(R.drawable.qtk_play_float_music_play);
                    stopPlayCoverAnim();
                } else {
                    playPauseImageView.setImageResource(R.drawable.qtk_play_float_music_pause);
                    QtkPlayService.getInstance().play();
                    startPlayCoverAnim();
                }
            }
        });

        nextTrackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing changes here; the new track is shown when the service calls
                // updateTrackinfo.
                QtkPlayService.getInstance().playNext();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, since the track or play state may have changed while the
        // fragment was hidden, for example in QtkPlayActivity.
        updateData();
    }

    private void updateData() {
        mCurrentTrack = QtkPlayService.getInstance().getCurrentTrack();
        if (mCurrentTrack != null) {
            // The default cover drawable stands in while the image loads or when it can't be
            // loaded.
            ImageLoader.setRoundImageView(mCoverImageView, mCurrentTrack.getCoverUrlMiddle(), R.drawable.qtk_play_track_default_cover, this);
            mTrackNameTextView.setText(mCurrentTrack.getTrackTitle());
            mAlbumNameTextView.setText("专辑：" + mCurrentTrack.getAlbum().getAlbumTitle());
            // The like icon updates later, when the presenter calls showAlbumLikeStatus.
            mPresenter.checkIsExistByReferId(String.valueOf(mCurrentTrack.getDataId()));
        }

        // The play state is refreshed even when there is no current track.
        if (QtkPlayService.getInstance().isPlaying()) {
            playPauseImageView.setImageResource(R.drawable.qtk_play_float_music_pause);
            startPlayCoverAnim();
        } else {
            playPauseImageView.setImageResource(R.drawable.qtk_play_float_music_play);
            stopPlayCoverAnim();
        }
    }


    /***** presenter ***********/
    @Override
    public void showAlbumLikeStatus(boolean like) {
        // The presenter's answer overwrites any local like state.
        isLike = like;

        if (isLike) {
            likeImageView.setImageResource(R.drawable.qtk_play_float_music_like);
        } else {
            likeImageView.setImageResource(R.drawable.qtk_play_float_music_unlike);
        }
    }

    @Override
    public void showAddMyFavoriteSuccess() {
        isLike = true;
        likeImageView.setImageResource(R.drawable.qtk_play_float_music_like);
    }

    @Override
    public void showRemoveMyFavoriteSuccess() {
        isLike = false;
        likeImageView.setImageResource(R.drawable.qtk_play_float_music_unlike);
    }


    /**
     * 更新播放进度
     *
     * @param currPos
     * @param duration
     */
    @Override
    public void updateProgress(int currPos, int duration) {
        // Negative values are clamped to zero; for example (-1, -1) gives max 0 and progress 0.
        currPos = currPos < 0 ? 0 : currPos;
        duration = duration < 0 ? 0 : duration;
        mCircleProgressBar.setMax(duration);
        mCircleProgressBar.setProgress(currPos);
    }

    @Override
    public void updateTrackinfo(PlayableModel lastModel, PlayableModel curModel) {
        updateData();
    }


    @Override
    public void onPlayStop() {
        playPauseImageView.setImageResource(R.drawable.qtk_play_float_music_play);
        stopPlayCoverAnim();
    }

    @Override
    public void onPlayStart() {
        playPauseImageView.setImageResource(R.drawable.qtk_play_float_music_pause);
        startPlayCoverAnim();
    }


    /**
     * 开始播放动画
     */
    private void startPlayCoverAnim() {
        // The isRunning check keeps a second start from restarting the spin at its start angle,
        // which would make the cover jump.
        if (mObjectAnimator != null && !mObjectAnimator.isRunning()) {
            mObjectAnimator.start();
        }
    }

    /**
     * 停止播放动画
     */
    private void stopPlayCoverAnim() {
        if (mObjectAnimator != null && mObjectAnimator.isRunning()) {
            mObjectAnimator.cancel();
            // cancel leaves the cover at its current angle. Reading that angle, say 90, and
            // setting the values to 90..450 makes the next start go on from 90 instead of snapping
            // back to 0.
            float valueAvatar = (float) mObjectAnimator.getAnimatedValue();
            mObjectAnimator.setFloatValues(valueAvatar, valueAvatar + 360.0f);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The animation is stopped before the fragment stops listening, so no later service
        // callback can start it again.
        stopPlayCoverAnim();
        QtkPlayService.getInstance().removeTrackStateListener(this);
    }
}
