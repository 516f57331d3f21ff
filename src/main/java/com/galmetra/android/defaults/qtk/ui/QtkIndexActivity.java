/*
 * Runs the index screen, which has two tabs (square and favorites) and a floating play bar. Each
 * tab click recolours the tab headers, moves the cursor and swaps a new fragment into one shared
 * container. At start the presenter is asked for the user's last play record. A non-null record
 * leads to a track-list request, and showTrackList then hands that list to the shared play service
 * and shows the float bar. onResume adds the float bar again when it is missing and the service
 * has a current track.
 */
package com.galmetra.android.defaults.qtk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.qtk.domain.UserPlayRecord;
import com.galmetra.android.defaults.qtk.presenter.QtkIndexPresenter;
import com.galmetra.android.defaults.qtk.service.QtkPlayService;
import com.galmetra.android.defaults.qtk.view.QtkIndexView;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import java.util.List;

/**
 * 首页
 */
public class QtkIndexActivity extends BaseMVPActivity<QtkIndexPresenter> implements QtkIndexView {
    /**
     * Tag for the float play fragment; onResume looks the fragment up by this tag, so both uses
     * must match.
     */
    private static final String FRAGMENTTAG = "com.galmetra.android.defaults.qtk.ui.QtkIndexActivity";
    //广场 头部块
    private LinearLayout leftScope;
    //收藏头部块
    private LinearLayout rightScope;
    //广场头部游标
    private ImageView leftCursor;
    //收藏头部游标
    private ImageView rightCursor;
    //广场文字
    private TextView squareScope;
    //收藏文字
    private TextView favoriteScope;
    //上次播放的歌曲ID
    private String lastRecordTrackId;

    @Override
    protected QtkIndexPresenter initPresenter() {
        // This activity is passed as the QtkIndexView whose show methods below receive the
        // presenter's results.
        return new QtkIndexPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, since every findViewById depends on it.
        setContentView(R.layout.qtk_index);
        initView();
        // The square tab is the default, matching its highlighted cursor, and the play record is
        // requested only after the views exist.
        initQtkSquareFragment();
        mPresenter.getUserPlayRecord();
    }


    /**
     * 初始化控件
     */
    private void initView() {
        findViewById(R.id.return_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Releases the shared play service before closing, as onBackPressed also does.
                QtkPlayService.getInstance().releasePlayService();
                QtkIndexActivity.this.finish();
            }
        });


        findViewById(R.id.qtk_index_recent_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(QtkIndexActivity.this, QtkRecentPlayActivity.class));
            }
        });

        leftScope = (LinearLayout) findViewById(R.id.qtk_index_left_scope);
        rightScope = (LinearLayout) findViewById(R.id.qtk_index_right_scope);
        leftCursor = (ImageView) findViewById(R.id.qtk_index_left_cursor);
        rightCursor = (ImageView) findViewById(R.id.qtk_index_right_cursor);
        squareScope = (TextView) findViewById(R.id.qtk_index_square_scope);
        favoriteScope = (TextView) findViewById(R.id.qtk_index_favorite_scope);

        // Square tab click: the square text gets the title colour and the favorites text turns
        // black. The cursors swap, and a fresh square fragment replaces the container even if one
        // is already shown.
        leftScope.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //广场被点击
                squareScope.setTextColor(ResourcesUtils.getColor(R.color.qtk_index_title));
                //收藏灰色
                favoriteScope.setTextColor(ResourcesUtils.getColor(R.color.app_text_black));
                leftCursor.setVisibility(View.VISIBLE);
                rightCursor.setVisibility(View.INVISIBLE);
                initQtkSquareFragment();
            }
        });

        // Favorites tab click, the mirror of the square tab, loading a new favorite fragment.
        rightScope.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //广场灰色
                squareScope.setTextColor(ResourcesUtils.getColor(R.color.app_text_black));
                //收藏被点击
                favoriteScope.setTextColor(ResourcesUtils.getColor(R.color.qtk_index_title));
                leftCursor.setVisibility(View.INVISIBLE);
                rightCursor.setVisibility(View.VISIBLE);
                initQtkFavoriteFragment();
            }
        });

    }

    /**
     * 初始化广场片段
     */
    private void initQtkSquareFragment() {
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mTransaction = mFragmentManager.beginTransaction();
        QtkSquareFragment squareFragment = QtkSquareFragment.newInstance();
        // replace removes whatever fragment the container held, so only one tab's fragment is ever
        // attached there.
        mTransaction.replace(R.id.qtk_index_container, squareFragment);
        mTransaction.commit();
    }

    /**
     * 初始化我的收藏片段
     */
    private void initQtkFavoriteFragment() {
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mTransaction = mFragmentManager.beginTransaction();
        QtkFavoriteFragment squareFragment = QtkFavoriteFragment.newInstance();
        mTransaction.replace(R.id.qtk_index_container, squareFragment);
        mTransaction.commit();
    }

    /**
     * 初始化悬浮播放条
     */
    private void initQtkFloatPlayFragment() {
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mTransaction = mFragmentManager.beginTransaction();
        QtkFloatPlayFragment squareFragment = QtkFloatPlayFragment.newInstance();
        // The tag lets onResume detect an existing float bar and avoid adding a second one.
        mTransaction.replace(R.id.qtk_index_play_float_container, squareFragment, FRAGMENTTAG);
        mTransaction.commit();
    }


    @Override
    public void showUserPlayRecord(UserPlayRecord userPlayRecord) {
        // A null record means there is no previous playback, so the float bar area is hidden.
        if (userPlayRecord != null) {
            // The sound id is kept so showTrackList can find that track within the album's list.
            lastRecordTrackId = userPlayRecord.getSoundId();
            mPresenter.getTrackListById(userPlayRecord.getAlbumId());
        } else {
            findViewById(R.id.qtk_index_play_float_container).setVisibility(View.GONE);
        }

    }

    @Override
    public void showTrackList(TrackList trackList) {
        // Defaults to 0, so the list starts at the first track when no id matches. The loop has no
        // break, so the last match wins; for ids 5, 7, 9 and a saved "7", itemPosition is 1.
        int itemPosition = 0;
        List<Track> tracks = trackList.getTracks();
        for (int i = 0; i < tracks.size(); i++) {
            Track track = tracks.get(i);
            // The id is converted to a String because the saved id is a String.
            if (String.valueOf(track.getDataId()).equals(lastRecordTrackId)) {
                itemPosition = i;
            }
        }
        // The play list and start index are given to the service before the float bar is created.
        QtkPlayService.getInstance().setPlayList(tracks, itemPosition);
        findViewById(R.id.qtk_index_play_float_container).setVisibility(View.VISIBLE);
        initQtkFloatPlayFragment();

    }


    @Override
    protected void onResume() {
        super.onResume();
        //设置嵌入式播放状态
        QtkFloatPlayFragment mFragment = (QtkFloatPlayFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENTTAG);
        // The float bar is added only when no tagged fragment exists and the service reports a
        // current track.
        if (mFragment == null) {
            Track mTrack = QtkPlayService.getInstance().getCurrentTrack();
            if (mTrack != null) {
                findViewById(R.id.qtk_index_play_float_container).setVisibility(View.VISIBLE);
                initQtkFloatPlayFragment();
            }
        }

    }

    @Override
    public void onBackPressed() {
        // The play service is released after the default back handling, then the activity is
        // finished explicitly.
        super.onBackPressed();
        QtkPlayService.getInstance().releasePlayService();
        this.finish();
    }

    /**
     * Null until showUserPlayRecord receives a non-null record.
     */
    public String getLastRecordTrackId() {
        return lastRecordTrackId;
    }
}
