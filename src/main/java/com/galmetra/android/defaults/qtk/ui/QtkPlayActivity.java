/*
 * Drives a playback screen from the QtkPlayService singleton. onCreate registers the activity as a
 * TrackStateListener and reads the current track and play list, and onDestroy removes the
 * listener. onResume and updateTrackinfo call updateData, which refreshes the views from the
 * service. Button clicks are passed straight to the service; the presenter handles favorites and
 * answers through the QtkPlayView callbacks, which set isLike and the like icon. A looping
 * rotation animator on the cover starts and stops with the play state. The track-list dialog sorts
 * mTrackList in place and plays the tapped position.
 */
package com.galmetra.android.defaults.qtk.ui;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.StatusBarUtil;
import com.galmetra.android.defaults.els.util.ElsPlayUtil;
import com.galmetra.android.defaults.qtk.adapter.QtkPlayTrackListPopupWindowAdapter;
import com.galmetra.android.defaults.qtk.presenter.QtkPlayPresenter;
import com.galmetra.android.defaults.qtk.service.QtkPlayService;
import com.galmetra.android.defaults.qtk.service.TrackStateListener;
import com.galmetra.android.defaults.qtk.util.TrackCreateTimeDownComparator;
import com.galmetra.android.defaults.qtk.util.TrackCreateTimeUpComparator;
import com.galmetra.android.defaults.qtk.view.QtkPlayView;
import com.galmetra.android.mc.util.DensityUtils;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class QtkPlayActivity extends BaseMVPActivity<QtkPlayPresenter> implements QtkPlayView,
        QtkPlayTrackListPopupWindowAdapter.RecyclerViewItemClickListener, TrackStateListener {
    public static final String POS = "pos";
    public static final String TRACKLIST = "TrackList";
    //album view
    ViewPager mCoverViewPager;
    ImageView mPreTrackImageView;
    ImageView mCoverImageView;
    ImageView mNextTrackImageView;
    TextView mPlayTimeTextView;
    TextView mTotalTimeTextView;
    SeekBar mSeekBar;
    TextView mTrackNameTextView;
    TextView mAlbumNameTextView;
    ImageView mAlbumListImageView;
    ImageView mPlayPauseImageView;
    private ImageView mTrackLikeImageView;

    private Track mCurrentTrack;
    private List<Track> mTrackList;
    /**
     * Mirrors whether the current track is a favorite; the like button reads it to choose between
     * remove and add, so it must stay in step with the icon.
     */
    private boolean isLike = false;

    private boolean isLoadingTrack = false;

    /**
     * Replaced by a new Dialog on every showTrackListDialog call; it is null until the list is
     * first opened.
     */
    Dialog trackListDialog;

    /**
     * Rotates mCoverImageView; stopPlayCoverAnim rewrites its start and end values so that each
     * restart continues from the angle where it stopped.
     */
    private ObjectAnimator mObjectAnimator;

    private float mPosX;
    private float mPosY;
    private float mCurrentPosX;
    private float mCurrentPosY;
    /**
     * True when the sort row last applied TrackCreateTimeDownComparator; it is a field so the flag
     * outlives each dialog instance.
     */
    boolean isDownSort = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qtk_play);
        // initData runs first so mCurrentTrack and mTrackList are set before any view reads them.
        // initAnimator must come after initViews because it binds mCoverImageView as the animation
        // target.
        initData();
        initViews();
        initAnimator();
    }

    // Endless rotation of the album cover while playing
    private void initAnimator() {
        // One full turn from 0 to 360 degrees; a repeat count of -1 (ValueAnimator.INFINITE) loops
        // it until it is cancelled.
        mObjectAnimator = ObjectAnimator.ofFloat(mCoverImageView, View.ROTATION, 0.0F, 360.0F);
        mObjectAnimator.setRepeatCount(-1);
        // 20000 ms per turn is 18 degrees per second; the linear interpolator keeps that speed
        // constant, so a resumed turn shows no easing jump.
        mObjectAnimator.setDuration(20000);
        mObjectAnimator.setInterpolator(new LinearInterpolator());
    }

    private void initData() {
        // Paired with removeTrackStateListener in onDestroy; the service calls onPlayStart,
        // onPlayStop, updateProgress and updateTrackinfo on this activity while it is registered.
        QtkPlayService.getInstance().addTrackStateListener(this);
        this.mCurrentTrack = QtkPlayService.getInstance().getCurrentTrack();
        this.mTrackList = QtkPlayService.getInstance().getPlayList();
    }

    private void initViews() {
        View backView = findViewById(R.id.return_btn);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QtkPlayActivity.this.finish();
            }
        });

        //album cover(view pager)
        mCoverViewPager = (ViewPager) findViewById(R.id.qtk_play_album_cover_view_pager);
        mCoverImageView = (ImageView) findViewById(R.id.qtk_play_album_cover);

        //track name
        mTrackNameTextView = (TextView) findViewById(R.id.qtk_play_track_name);
        //album name
        mAlbumNameTextView = (TextView) findViewById(R.id.qtk_play_album_name);

        mPlayTimeTextView = (TextView) findViewById(R.id.qtk_play_track_play_time);
        mTotalTimeTextView = (TextView) findViewById(R.id.qtk_play_track_total_time);
        //playSeekBar
        mSeekBar = (SeekBar) findViewById(R.id.qtk_play_seekbar);
        //album Listview
        mAlbumListImageView = (ImageView) findViewById(R.id.qtk_play_track_list);

        mPlayPauseImageView = (ImageView) findViewById(R.id.qtk_play_track_play_pause_view);
        mNextTrackImageView = (ImageView) findViewById(R.id.qtk_play_next_track_view);
        mPreTrackImageView = (ImageView) findViewById(R.id.qtk_play_pre_track_view);

        mTrackLikeImageView = (ImageView) findViewById(R.id.qtk_play_track_like_view);


        // The icon is not changed here. The presenter's success callbacks,
        // showAddMyFavoriteSuccess or showRemoveMyFavoriteSuccess, flip isLike and the icon.
        // Removal is keyed by user id and track data id; adding also sends the title, album id and
        // QtkPlayService.dimension.
        mTrackLikeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLike) {
                    mPresenter.removeMyFavorite(MainApplication.getCurrentUserId(), String.valueOf(mCurrentTrack.getDataId()));
                } else {
                    mPresenter.addMyFavorite(String.valueOf(mCurrentTrack.getDataId()), mCurrentTrack.getTrackTitle(),
                            String.valueOf(mCurrentTrack.getAlbum().getAlbumId()), QtkPlayService.dimension);
                }
            }
        });

        mPlayPauseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping first records the current angle, so the startPlayCoverAnim call in the
                // play branch resumes the rotation from there and does not snap back to 0.
                stopPlayCoverAnim();

                // The icon shows the action the next tap will take: the play icon while paused,
                // the pause icon while playing.
                if (QtkPlayService.getInstance().isPlaying()) {
                    QtkPlayService.getInstance().pause();
                    mPlayPauseImageView.setImageResource(R.drawable.qtk_play_play_icon);
                    stopPlayCoverAnim();
                } else {
                    mPlayPauseImageView.setImageResource(R.drawable.qtk_play_pause_icon);
                    QtkPlayService.getInstance().play();
                    startPlayCoverAnim();
                }
            }
        });

        mAlbumListImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTrackListDialog();
            }
        });

        mNextTrackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No views are updated here; the new track's details arrive when the service calls
                // updateTrackinfo.
                QtkPlayService.getInstance().playNext();
            }
        });

        mPreTrackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QtkPlayService.getInstance().playPre();
            }
        });

        // SeekBar: seek when the user releases the thumb
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Seeks only on release, so dragging does not issue a seek for every progress step.
            // Progress and max are both in milliseconds after updateProgress or updateData, so
            // their ratio is the fraction played.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                QtkPlayService.getInstance().seekToByPercent(seekBar.getProgress(), seekBar.getMax());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the service state each time the screen returns to the foreground, covering any
        // track or play-state changes made while it was hidden.
        updateData();
    }


    @Override
    protected QtkPlayPresenter initPresenter() {
        return new QtkPlayPresenter(this);
    }

    // Shows the track list in a bottom dialog
    private void showTrackListDialog() {
        this.trackListDialog = new Dialog(this, R.style.qtk_play_track_list_dialog_style);
        View view = getLayoutInflater().inflate(R.layout.qtk_play_popupwindow, null);
        this.trackListDialog.setContentView(view);
        this.trackListDialog.setCanceledOnTouchOutside(true);
        this.trackListDialog.setCancelable(true);
        Window dlgwin = trackListDialog.getWindow();
        dlgwin.setGravity(Gravity.BOTTOM);
        dlgwin.setWindowAnimations(R.style.app_menu_bottom_enter_anim);
        WindowManager.LayoutParams layoutParams = dlgwin.getAttributes();
        layoutParams.x = 0;
        // With bottom gravity, x and y are offsets from the bottom edge of the screen; the width
        // is the full display width and the height is fixed at 300 dp.
        layoutParams.y = -20;
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        view.measure(0, 0);
        layoutParams.height = DensityUtils.dpToPx(this, 300);
        layoutParams.alpha = 9.0f;
        dlgwin.setAttributes(layoutParams);


        //recyclerView
        RecyclerView trackListRecyclerView = (RecyclerView) view.findViewById(R.id.qtk_play_popupwindow_recyclerview);

        // Each opening re-sorts the list newest first, whatever order was last chosen. The sort
        // reorders the mTrackList object itself, so positions reported by the adapter index this
        // same order.
        Comparator comparator = new TrackCreateTimeDownComparator();
        Collections.sort(mTrackList, comparator);

        // The current track's data id is passed so the adapter can identify the playing row; -1 is
        // used when no track is loaded.
        final QtkPlayTrackListPopupWindowAdapter adapter = new QtkPlayTrackListPopupWindowAdapter(this, mTrackList,
                null != mCurrentTrack ? mCurrentTrack.getDataId() : -1);
        trackListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        trackListRecyclerView.setItemAnimator(new DefaultItemAnimator());
        trackListRecyclerView.setAdapter(adapter);

        TextView cancelTextView = (TextView) view.findViewById(R.id.qtk_play_popupwindow_cancel_btn);
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (QtkPlayActivity.this.trackListDialog != null) {
                    QtkPlayActivity.this.trackListDialog.dismiss();
                }
            }
        });

        // Toggle sorting by create time
        final LinearLayout sortLinearLayout = (LinearLayout) view.findViewById(R.id.qtk_play_popupwindow_sort_ll);
        final ImageView sortIconImageView = (ImageView) view.findViewById(R.id.qtk_play_popupwindow_sort_icon);

        // Each tap flips between the up and down comparators, re-sorts mTrackList in place and
        // swaps the icon to match.
        sortLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDownSort) {
                    isDownSort = false;
                    sortIconImageView.setImageResource(R.drawable.qtk_play_popupwindow_item_sort_time_up);
                    Comparator comparator = new TrackCreateTimeUpComparator();
                    Collections.sort(mTrackList, comparator);
                } else {
                    isDownSort = true;
                    sortIconImageView.setImageResource(R.drawable.qtk_play_popupwindow_item_sort_time_down);
                    Comparator comparator = new TrackCreateTimeDownComparator();
                    Collections.sort(mTrackList, comparator);
                }
                // The list is handed back to the adapter before notifyDataSetChanged so that the
                // rows redraw in the new order.
                adapter.setTrackList(mTrackList);
                adapter.notifyDataSetChanged();
            }
        });

        // The guard keeps show() from being called on a dialog that is already visible.
        if (this.trackListDialog != null && !this.trackListDialog.isShowing()) {
            this.trackListDialog.show();
        }

    }

    @Override
    public void onClick(int pos) {
        if (trackListDialog != null && trackListDialog.isShowing()) {
            trackListDialog.dismiss();
        }
        QtkPlayService.getInstance().playList(mTrackList, pos);
    }


    private void startPlayCoverAnim() {
        if (mObjectAnimator != null) {
            if (mObjectAnimator != null) {
                // Starting only when idle prevents a restart that would jump the cover back to the
                // animator's start angle.
                if (!mObjectAnimator.isRunning()) {
                    mObjectAnimator.start();
                }
            }
        }
    }

    // Stops the rotation and keeps the current angle as the next start value
    private void stopPlayCoverAnim() {
        if (mObjectAnimator != null) {
            if (mObjectAnimator.isRunning()) {
                mObjectAnimator.cancel();
                // getAnimatedValue still holds the last computed angle after cancel, and it must
                // be read before setFloatValues replaces the range.
                float valueAvatar = (float) mObjectAnimator.getAnimatedValue();
                mObjectAnimator.setFloatValues(valueAvatar, valueAvatar + 360);
            }
        }
        if (mCoverImageView != null) {
            // clearAnimation only affects view animations; the rotation property set by the
            // ObjectAnimator stays, which is why the cover stays at its paused angle.
            mCoverImageView.clearAnimation();
        }
    }

    //QtkPlayView
    @Override
    public void showAlbumLikeStatus(boolean isLike) {
        // Stores the status so that the next like tap picks the opposite action, then sets the
        // matching icon.
        this.isLike = isLike;
        if (isLike) {
            mTrackLikeImageView.setImageResource(R.drawable.qtk_play_like_icon);
        } else {
            mTrackLikeImageView.setImageResource(R.drawable.qtk_play_unlike_icon);
        }
    }

    //QtkPlayView
    @Override
    public void showAddMyFavoriteSuccess() {
        isLike = true;
        mTrackLikeImageView.setImageResource(R.drawable.qtk_play_like_icon);
    }

    //QtkPlayView
    @Override
    public void showRemoveMyFavoriteSuccess() {
        isLike = false;
        mTrackLikeImageView.setImageResource(R.drawable.qtk_play_unlike_icon);
    }

    @Override
    public void onBackPressed() {
        // finish() runs before the default back handling, which closes the activity too.
        finish();
        super.onBackPressed();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTransparent(this);
    }

    @Override
    public void updateProgress(int currPos, int duration) {
        // Negative values are clamped to 0 so the labels and the SeekBar never get a negative
        // time.
        if (currPos < 0) {
            currPos = 0;
        }
        if (duration < 0) {
            duration = 0;
        }

        String currPosFormatedTime = ElsPlayUtil.stringForTime(currPos);
        String durationFormatedTime = ElsPlayUtil.stringForTime(duration);

        mPlayTimeTextView.setText(currPosFormatedTime);
        mTotalTimeTextView.setText(durationFormatedTime);
        // The maximum is set before the progress so that the progress is applied against the
        // current duration and not against a stale, possibly smaller maximum.
        mSeekBar.setMax(duration);
        mSeekBar.setProgress(currPos);
    }

    @Override
    public void updateTrackinfo(PlayableModel lastModel, PlayableModel curModel) {
        updateData();
    }

    /**
     * Refreshes the views from the service's current track and play state.
     */
    private void updateData() {
        // Re-reads the track from the service and does not trust the field, because the track may
        // have changed while the activity was paused.
        mCurrentTrack = (Track) QtkPlayService.getInstance().getCurrentTrack();
        if (this.mCurrentTrack != null) {

            // Asks the presenter whether this track is already a favorite, so the like icon and
            // isLike follow the newly shown track.
            mPresenter.checkIsExistByReferId(String.valueOf(mCurrentTrack.getDataId()));

            ImageLoader.setRoundImageView(this.mCoverImageView, mCurrentTrack.getCoverUrlMiddle(), R.drawable.qtk_play_track_default_cover,this);
            mAlbumNameTextView.setText(mCurrentTrack.getAlbum().getAlbumTitle());
            mTrackNameTextView.setText(mCurrentTrack.getTrackTitle());
            // The last played position is already in milliseconds, while the duration is in
            // seconds and is scaled below. For example, a 185 s track gives a SeekBar maximum of
            // 185000. The int product overflows only for durations above about 2147483 seconds.
            int currPos = (int) mCurrentTrack.getLastPlayedMills();
            int duration = (int) mCurrentTrack.getDuration();
            if (currPos < 0) {
                currPos = 0;
            }
            if (duration < 0) {
                duration = 0;
            }

            String currPosFormatedTime = ElsPlayUtil.stringForTime(currPos);
            // duration is in seconds
            String durationFormatedTime = ElsPlayUtil.stringForTime(duration * 1000);
            mPlayTimeTextView.setText(currPosFormatedTime);
            mTotalTimeTextView.setText(durationFormatedTime);
            mSeekBar.setMax(duration * 1000);
            mSeekBar.setProgress(currPos);
        }

        // The icon and animation follow the service state even when there is no current track.
        if (QtkPlayService.getInstance().isPlaying()) {
            mPlayPauseImageView.setImageResource(R.drawable.qtk_play_pause_icon);
            startPlayCoverAnim();
        } else {
            mPlayPauseImageView.setImageResource(R.drawable.qtk_play_play_icon);
            stopPlayCoverAnim();
        }
    }

    @Override
    public void onPlayStop() {
        // Called by the service when playback stops; the rotation freezes at its current angle.
        mPlayPauseImageView.setImageResource(R.drawable.qtk_play_play_icon);
        stopPlayCoverAnim();
    }

    @Override
    public void onPlayStart() {
        // Called by the service when playback starts; the rotation resumes from the angle saved by
        // the last stop.
        mPlayPauseImageView.setImageResource(R.drawable.qtk_play_pause_icon);
        startPlayCoverAnim();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopPlayCoverAnim();
        // Without this removal the service would keep a reference to the destroyed activity and
        // keep calling its view methods.
        QtkPlayService.getInstance().removeTrackStateListener(this);
    }

}
