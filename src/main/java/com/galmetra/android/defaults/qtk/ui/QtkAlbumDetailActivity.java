/*
 * Shows one album's detail screen: it reads the album id, dimension and float-player flag from the
 * intent, asks the presenter for the album, and once showAlbumDetail gets a non-empty list it
 * fills the header views, wires the like button and opens the tracks tab. The two tab handlers
 * swap an intro or tracks fragment into one shared container, and both do nothing until the album
 * has arrived. The like state lives in isLike and changes only in the three like callbacks, so
 * each click sends add or remove based on the last reported state. A floating player fragment is
 * added when the intent asks for it, or on resume when a track is playing and none is attached
 * yet.
 */
package com.galmetra.android.defaults.qtk.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.qtk.presenter.QtkAlbumDetailPresenter;
import com.galmetra.android.defaults.qtk.service.QtkPlayService;
import com.galmetra.android.defaults.qtk.view.QtkAlbumDetailView;
import com.galmetra.android.mc.num.RoundTool;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.List;

public class QtkAlbumDetailActivity extends BaseMVPActivity<QtkAlbumDetailPresenter> implements QtkAlbumDetailView {
    //album_id标记传递专辑id, dimension标记传递专辑所属的分类
    public static final String ALBUM_ID = "album_id";
    /**
     * Both values are read in initData, and dimension is then passed on to addMyFavorite and to
     * the tracks fragment.
     */
    public static final String DIMENSION = "dimension";
    /**
     * Boolean extra; when it is absent it counts as false, and the float player container is
     * hidden.
     */
    public static final String ISSHOW = "isShow";

    private LinearLayout leftScope;
    private LinearLayout rightScope;
    private ImageView leftCursor;
    private ImageView rightCursor;
    private TextView introScope;
    private TextView tracksScope;

    private ImageView albumCoverImageView;
    private TextView albumTitleTextView;
    private TextView albumPlayCountTextView;
    private LinearLayout likeLinearLayout;
    private ImageView likeIconImageView;
    private TextView likeStatusTextView;

    /**
     * Stays null until showAlbumDetail assigns it; the fragment loaders check for null, while
     * initView reads it without a check and so runs only after that assignment.
     */
    private Album album;
    private String dimension;
    /**
     * Mirrors the last like state reported back to this view, and picks whether a click sends a
     * remove or an add request.
     */
    private boolean isLike = false;

    /**
     * The float player is added under this tag, and onResume looks it up to avoid adding a second
     * float player.
     */
    private static final String FRAGMENTTAG = "com.galmetra.android.defaults.qtk.ui.QtkAlbumDetailActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initData looks up the float container. initView,
        // reached through showAlbumDetail, writes to tracksScope, which is only assigned in
        // initTab, so the album callback must arrive after onCreate has finished.
        setContentView(R.layout.qtk_album_detail);
        //加载数据
        initData();
        //初始化tab组件
        initTab();
    }

    /**
     * 加载数据
     */
    private void initData() {
        //获取传递过来的参数
        String id = getIntent().getStringExtra(ALBUM_ID);
        // May be null when the extra is missing; it is stored only to be passed on later.
        dimension = getIntent().getStringExtra(DIMENSION);
        //调用presenter请求后台专辑详情数据，成功后调用showAlbumDetail，显示专辑基本信息
        mPresenter.loadData(id);
        //是否显示播放浮框
        boolean isShow = getIntent().getBooleanExtra(ISSHOW, false);
        if(isShow){
            //显示播放浮框布局，初始化播放浮框fragment
            findViewById(R.id.qtk_album_detail_play_float_container).setVisibility(View.VISIBLE);
            initQtkFloatPlayFragment();
        }else{
            //隐藏播放浮框布局
            findViewById(R.id.qtk_album_detail_play_float_container).setVisibility(View.GONE);
        }
    }

    @Override
    protected QtkAlbumDetailPresenter initPresenter() {
        // The presenter gets this activity as its view, so every show callback below runs here.
        return new QtkAlbumDetailPresenter(this);
    }

    /**
     * 初始化view组件
     */
    private void initView() {
        // Only called from showAlbumDetail, once album holds the first returned element.
        initFinishBtn(R.id.return_btn);

        //初始化tab标题“的课时”
        tracksScope.setText(ResourcesUtils.getString(R.string.qtk_album_detail_tab_track,
                String.valueOf(album.getIncludeTrackCount())));

        //初始化专辑封面
        albumCoverImageView = (ImageView) findViewById(R.id.qtk_album_detail_album_cover);
        // The default cover drawable is shown when the middle cover URL cannot be loaded.
        ImageLoader.setImageView(albumCoverImageView, album.getCoverUrlMiddle(),
                R.drawable.els_cover_default_img, this);

        //初始化专辑标题
        albumTitleTextView = (TextView) findViewById(R.id.qtk_album_detail_album_title);
        albumTitleTextView.setText(album.getAlbumTitle());

        //初始化专辑播放数量
        albumPlayCountTextView = (TextView) findViewById(R.id.qtk_album_detail_album_play_count);
        String playCountStr = "";
        long playCount = album.getPlayCount();
        playCountStr = String.valueOf(playCount);
        // The bound is inclusive: 10000 becomes 1.0 in the first string, while 9999 is shown
        // unscaled through the second string.
        if (playCount >= 10000) {
            // The count is first divided by ten thousand, for example 123456 gives 12.3456, and
            // that value is passed to RoundTool.roundFloat with the arguments 1 and 4 before being
            // formatted.
            float roundFloat = RoundTool.roundFloat(playCount / 10000.0f, 1, 4);
            playCountStr = ResourcesUtils.getString(R.string.qtk_album_detail_album_play_count_1, String.valueOf(roundFloat));
        } else {
            playCountStr = ResourcesUtils.getString(R.string.qtk_album_detail_album_play_count_2, playCountStr);
        }
        albumPlayCountTextView.setText(playCountStr);

        //初始化专辑喜欢按钮
        likeLinearLayout = (LinearLayout) findViewById(R.id.qtk_album_detail_album_like_ll);
        likeIconImageView = (ImageView) findViewById(R.id.qtk_album_detail_album_like_icon);
        likeStatusTextView = (TextView) findViewById(R.id.qtk_album_detail_album_like_status);
        likeLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isLike is not changed here; it flips only when the success callback arrives, so
                // the UI shows the state the presenter reported.
                if (isLike) {
                    //如果已点击喜欢，再次点击调用presenter删除喜欢，成功回调showRemoveMyFavoriteSuccess，显示不赞状态
                    mPresenter.removeMyFavorite(MainApplication.getCurrentUserId(), String.valueOf(album.getId()));
                } else {
                    //如果未点击喜欢，点击调用presenter添加喜欢，成功回调showAddMyFavoriteSuccess，显示赞状态
                    mPresenter.addMyFavorite(String.valueOf(album.getId()), album.getAlbumTitle(),dimension);
                }
            }
        });
        //请求后台，查询用户是否已点击过喜欢，成功回调showAlbumLikeStatus，显示赞/不赞状态
        mPresenter.checkIsExistByReferId(String.valueOf(album.getId()));
    }

    /**
     * 初始化tab组件
     */
    private void initTab() {
        // All six tab views are looked up once here and reused by both click handlers.
        leftScope = (LinearLayout) findViewById(R.id.qtk_album_detail_left_scope);
        rightScope = (LinearLayout) findViewById(R.id.qtk_album_detail_right_scope);
        leftCursor = (ImageView) findViewById(R.id.qtk_album_detail_left_cursor);
        rightCursor = (ImageView) findViewById(R.id.qtk_album_detail_right_cursor);
        introScope = (TextView) findViewById(R.id.qtk_album_detail_intro_scope);
        tracksScope = (TextView) findViewById(R.id.qtk_album_detail_tracks_scope);

        leftScope.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected tab gets the highlight color and a visible cursor, and the other
                // tab is reset to black text with its cursor hidden but still taking up space.
                introScope.setTextColor(ResourcesUtils.getColor(R.color.qtk_index_title));
                tracksScope.setTextColor(ResourcesUtils.getColor(R.color.app_text_black));
                leftCursor.setVisibility(View.VISIBLE);
                rightCursor.setVisibility(View.INVISIBLE);
                //加载专辑介绍fragment
                initQtkAlbumIntroFragment();
            }
        });
        rightScope.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirror image of the left handler, marking the tracks tab as selected.
                introScope.setTextColor(ResourcesUtils.getColor(R.color.app_text_black));
                tracksScope.setTextColor(ResourcesUtils.getColor(R.color.qtk_index_title));
                leftCursor.setVisibility(View.INVISIBLE);
                rightCursor.setVisibility(View.VISIBLE);
                //加载专辑课时fragment
                initQtkAlbumTracksFragment();
            }
        });
    }

    /**
     * 加载专辑介绍fragment
     */
    private void initQtkAlbumIntroFragment() {
        // The tabs are clickable before the album has loaded, so a click at that point changes
        // only the tab styling and loads nothing.
        if (album == null) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        //传递专辑介绍
        QtkAlbumIntroFragment fragment = QtkAlbumIntroFragment.newInstance(album.getAlbumIntro());
        // Replacing, rather than adding, removes whatever fragment is in the container, so only
        // one tab's content is ever attached.
        transaction.replace(R.id.qtk_album_detail_container, fragment);
        transaction.commit();
    }

    /**
     * 加载专辑课时fragment
     */
    private void initQtkAlbumTracksFragment() {
        if (album == null) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        //传递专辑id和专辑分类
        QtkAlbumTracksFragment fragment = QtkAlbumTracksFragment.newInstance(album.getId(), dimension);
        // The album id and dimension are passed so the fragment can request its own track list.
        transaction.replace(R.id.qtk_album_detail_container, fragment);
        transaction.commit();
    }

    /**
     * 加载播放浮框fragment
     */
    private void initQtkFloatPlayFragment() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        QtkFloatPlayFragment fragment = QtkFloatPlayFragment.newInstance();
        // Replacing under the shared tag keeps at most one float player in its container when this
        // method runs more than once.
        transaction.replace(R.id.qtk_album_detail_play_float_container, fragment, FRAGMENTTAG);
        transaction.commit();
    }

    /**
     * 显示专辑详情
     */
    @Override
    public void showAlbumDetail(List<Album> albumList) {
        // Only the first album of the list is used; any others are ignored.
        if (ListUtil.isNotEmptyList(albumList)) {
            album = albumList.get(0);
            //初始化view组件
            initView();
            //加载专辑课时fragment
            initQtkAlbumTracksFragment();
        }else{
            // When the list holds no album, the screen cannot be filled, so it shows a toast and
            // closes itself.
            ActivityUtils.showShortToast(this, "获取数据失败");
            finish();
        }
    }

    /**
     * 显示专辑喜欢状态
     */
    @Override
    public void showAlbumLikeStatus(boolean isLike) {
        // Stores the state so the next click sends the opposite request; the like button is made
        // visible only once a state is known.
        this.isLike = isLike;
        likeLinearLayout.setVisibility(View.VISIBLE);
        if(isLike){
            likeLinearLayout.setBackgroundResource(R.drawable.qtk_album_detail_like_bg_like);
            likeIconImageView.setImageResource(R.drawable.qtk_play_float_music_like);
            likeStatusTextView.setText("已喜欢");
            likeStatusTextView.setTextColor(ResourcesUtils.getColor(R.color.qtk_index_title));
        }else{
            likeLinearLayout.setBackgroundResource(R.drawable.qtk_album_detail_like_bg_unlike);
            likeIconImageView.setImageResource(R.drawable.qtk_play_float_music_unlike);
            likeStatusTextView.setText("喜欢");
            likeStatusTextView.setTextColor(ResourcesUtils.getColor(R.color.qtk_text_gray));
        }
    }

    /**
     * 显示添加专辑喜欢状态
     */
    @Override
    public void showAddMyFavoriteSuccess() {
        // Same visuals as showAlbumLikeStatus(true), applied after an add request succeeds.
        this.isLike = true;
        likeLinearLayout.setVisibility(View.VISIBLE);
        likeLinearLayout.setBackgroundResource(R.drawable.qtk_album_detail_like_bg_like);
        likeIconImageView.setImageResource(R.drawable.qtk_play_float_music_like);
        likeStatusTextView.setText("已喜欢");
        likeStatusTextView.setTextColor(ResourcesUtils.getColor(R.color.qtk_index_title));
    }

    /**
     * 显示删除专辑喜欢状态
     */
    @Override
    public void showRemoveMyFavoriteSuccess() {
        // Same visuals as showAlbumLikeStatus(false), applied after a remove request succeeds.
        this.isLike = false;
        likeLinearLayout.setVisibility(View.VISIBLE);
        likeLinearLayout.setBackgroundResource(R.drawable.qtk_album_detail_like_bg_unlike);
        likeIconImageView.setImageResource(R.drawable.qtk_play_float_music_unlike);
        likeStatusTextView.setText("喜欢");
        likeStatusTextView.setTextColor(ResourcesUtils.getColor(R.color.qtk_text_gray));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The float player is added only when none is attached under the tag, a current track
        // exists and playback is active; otherwise the container keeps whatever visibility it
        // already has.
        if(null == getSupportFragmentManager().findFragmentByTag(FRAGMENTTAG)){
            //获取当前播放的声音
            Track track = QtkPlayService.getInstance().getCurrentTrack();
            if(track != null){
                if(QtkPlayService.getInstance().isPlaying()){
                    findViewById(R.id.qtk_album_detail_play_float_container).setVisibility(View.VISIBLE);
                    initQtkFloatPlayFragment();
                }
            }
        }
    }
}
