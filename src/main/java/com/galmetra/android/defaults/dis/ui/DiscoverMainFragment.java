/*
 * Landing fragment of the Discover tab: a set of entry rows that each launch another screen, plus
 * a workmate-circle badge and avatar. Some rows appear only when flags from WelcomeLocalDataSource
 * or MainApplication allow them, and only shown rows get the click listener. The presenter's
 * getWorkmateCircle request is issued when the view is created and on every resume; its result
 * comes back through showWorkmateCircle, which looks its views up in mfragmentView, so the view
 * must be inflated first. onHiddenChanged forwards hide/show to onPause/onResume, so showing the
 * fragment again also refetches.
 */
package com.galmetra.android.defaults.dis.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPFragment;
import com.galmetra.android.defaults.dis.adapter.DiscoverListAdapter;
import com.galmetra.android.defaults.dis.domain.WorkmateCircle;
import com.galmetra.android.defaults.dis.presenter.DiscoverMainPresenter;
import com.galmetra.android.defaults.dis.view.DiscoverMainView;
import com.galmetra.android.defaults.live.ui.VHallLiveMainActivity;
import com.galmetra.android.defaults.qtk.util.QtkRouter;
import com.galmetra.android.defaults.see.ui.SeeMainActivity;
import com.galmetra.android.defaults.tam.domain.ActInfo;
import com.galmetra.android.defaults.uc.repository.WelcomeLocalDataSource;
import com.galmetra.android.mc.character.StringUtils;

import java.util.List;

/**
 * 功能描述:发现主页面
 */
public class DiscoverMainFragment extends BaseMVPFragment<DiscoverMainPresenter>
        implements DiscoverMainView, View.OnClickListener {
    /**
     * Set to this in initData. It is the source of the activity for several launch intents and the
     * Glide request owner for avatars.
     */
    private Fragment mFragment;
    private FragmentManager manager;
    private FragmentTransaction ft;
    private View mfragmentView;
    //判断Fragment是否正在显示
    private boolean mIsShowing = true;
    private DiscoverListAdapter mListAdapter;
    private RelativeLayout disCircleOfWorkmate;
    private RelativeLayout disOnlineRetroaction;
    private RelativeLayout timeLightRelativeLayout;
    private RelativeLayout disOfflineActivity;
    private RelativeLayout disLive;
    private RelativeLayout disSee;
    private RelativeLayout disGhfl;
    private String workmateFace;
    private String UnReadMessageCount;

    public DiscoverMainFragment() {
    }

    /**
     * Creates the fragment with no arguments; nothing is read from a bundle.
     */
    public static DiscoverMainFragment newInstance() {
        DiscoverMainFragment fragment = new DiscoverMainFragment();
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        manager = getFragmentManager();
    }
    @Override
    protected DiscoverMainPresenter initPresenter() {
        return new DiscoverMainPresenter(this);
    }
    /**
     * 功能描述:Presenter和View关联后执行的初始化任务
     */
    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // Inflates without attaching, so the container supplies only the layout params and the
        // fragment manager adds the view.
        mfragmentView = inflater.inflate(R.layout.discover_main, container, false);
        // initData runs after mfragmentView is assigned, so the workmate-circle result it requests
        // can find the badge and avatar views in it.
        initData();
        initComponents();
        return mfragmentView;
    }

    private void initData() {
        mFragment = this;
        // Starts the workmate-circle request. The answer arrives in showWorkmateCircle.
        mPresenter.getWorkmateCircle();
    }

    /**
     * 功能描述:页面组件和控件的事件注册
     */
    private void initComponents() {
        //工作圈
        disCircleOfWorkmate = (RelativeLayout) mfragmentView
                .findViewById(R.id.discover_work_of_workmate_layout);
        disCircleOfWorkmate.setOnClickListener(this);

        disOfflineActivity = (RelativeLayout) mfragmentView
                .findViewById(R.id.discover_offline_activty_layout);
        disOfflineActivity.setOnClickListener(this);

        disLive = (RelativeLayout) mfragmentView.findViewById(R.id.discover_live_layout);
        disLive.setOnClickListener(this);

        // When AR is enabled, the See row is made visible and clickable. Otherwise the See row
        // keeps its layout visibility, and the live row's container gets a 23-pixel top margin
        // instead.
        if (WelcomeLocalDataSource.getEnableAR()) {
            disSee = (RelativeLayout) mfragmentView
                    .findViewById(R.id.discover_see_layout);
            disSee.setVisibility(View.VISIBLE);
            disSee.setOnClickListener(this);
        } else {
            LinearLayout disLinearLayout = (LinearLayout) mfragmentView
                    .findViewById(R.id.discover_live_linerlayout);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) disLinearLayout.getLayoutParams();
            // setMargins works in pixels and replaces all four margins, so any left, right or
            // bottom margin from the layout becomes 0.
            lp.setMargins(0, 23, 0, 0); //相对左、上、右、下
            disLinearLayout.setLayoutParams(lp);
        }

        disGhfl = mfragmentView.findViewById(R.id.discover_guanghuafuli_layout);
        // The welfare row is shown and clickable only when MainApplication allows it. Otherwise it
        // is removed from layout with GONE.
        if(MainApplication.isshowFuLiShe()){
            disGhfl.setVisibility(View.VISIBLE);
            disGhfl.setOnClickListener(this);
        }else{
            disGhfl.setVisibility(View.GONE);
        }

        timeLightRelativeLayout = (RelativeLayout) mfragmentView.
                findViewById(R.id.discover_time_light_layout);
        // The micro-listen flag controls the time-light row the same way: visible and clickable,
        // or GONE.
        boolean isEnableMicroListen = WelcomeLocalDataSource.getEnableMicroListen();
        if (isEnableMicroListen) {
            timeLightRelativeLayout.setVisibility(View.VISIBLE);
            timeLightRelativeLayout.setOnClickListener(this);
        } else {
            timeLightRelativeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Dispatches on the id of the tapped row. Only rows that got this listener in
        // initComponents can arrive here.
        switch (v.getId()) {
            //进入工作圈
            case R.id.discover_work_of_workmate_layout:
                Intent workmateIntent = new Intent(this.getActivity(), DisWorkmateCircleActivity.class);
                startActivity(workmateIntent);
                break;
            case R.id.discover_see_layout:
                // Without camera permission the tap only requests it, with request code 1, and
                // does not open the See screen. The screen opens only on a tap made while the
                // permission is held.
                if (ContextCompat.checkSelfPermission(this.getActivity(), Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    // 没有权限，申请权限。
                    this.requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    //已经拥有了权限
                    Intent seeIntent = new Intent(this.getActivity(), SeeMainActivity.class);
                    seeIntent.putExtra("enter_from", "FIND");
                    startActivity(seeIntent);
                }
                break;
            case R.id.discover_live_layout:
                Intent liveIntent = new Intent(mFragment.getActivity(), VHallLiveMainActivity.class);
                startActivity(liveIntent);
                break;
            case R.id.discover_time_light_layout:
                // The time-light row leaves navigation to QtkRouter.
                QtkRouter.listMyDimensionParam(getActivity());
                break;
            case R.id.discover_offline_activty_layout:
                intent = new Intent(mFragment.getActivity(), DisOfflineActivity.class);
                startActivity(intent);
                break;
            case R.id.discover_guanghuafuli_layout:
                Intent fulisheIntent = new Intent(mFragment.getActivity(), GuanghuafuliActivity.class);
                startActivity(fulisheIntent);
                break;
            default:
                break;
        }

    }
    @Override
    public void showDiscoverActList(List<ActInfo> actInfos) {

    }

    @Override
    public void showWorkmateCircle(WorkmateCircle workmateCircle) {

        // Views are looked up from mfragmentView on each callback rather than cached.
        TextView messageText = (TextView) mfragmentView.findViewById(R.id.dis_news_badge_tv);
        // 头像
        ImageView faceImageView = (ImageView) mfragmentView.findViewById(R.id.dis_new_republic_face_img);
        //显示人数
        if (workmateCircle.getCount() != null &&
                !workmateCircle.getCount().equals("") && !workmateCircle.getCount().equals("0")) {
            if (Integer.valueOf(workmateCircle.getCount()) > 99) {
                messageText.setVisibility(View.VISIBLE);
                messageText.setText("99+");
            } else {
                messageText.setVisibility(View.VISIBLE);
                messageText.setText(workmateCircle.getCount());
            }
        } else {
            messageText.setVisibility(View.GONE);
        }

        // 显示头像
        if(StringUtils.isNotBlank(workmateCircle.getFace())){
            // "NO_FACE_URL" marks a user without a photo, so the bundled default head image is
            // loaded instead of a URL.
            if("NO_FACE_URL".equals(workmateCircle.getFace())){
                faceImageView.setVisibility(View.VISIBLE);
                Glide.with(this).load(R.drawable.user_head_img_default_cover)
                        .into(faceImageView);
            }else{
                faceImageView.setVisibility(View.VISIBLE);
                // The photo is loaded as a center-cropped bitmap. In setResource the base call
                // first sets the plain bitmap, and it is then replaced by a circular
                // RoundedBitmapDrawable made from the same bitmap.
                Glide.with(mFragment)
                        .load(workmateCircle.getFace())
                        .asBitmap()
                        .centerCrop()
                        .into(new BitmapImageViewTarget(faceImageView) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                super.setResource(resource);
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(mFragment.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                faceImageView.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            }

        }else{
            // A blank face value hides the avatar entirely.
            faceImageView.setVisibility(View.GONE);
        }
    }
    /**
     * 功能描述:当前页面显示/隐藏触发事件
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding or showing a fragment through a transaction does not run its lifecycle callbacks,
        // so they are called by hand. This makes onResume refetch the workmate circle each time
        // the tab is shown again.
        super.onHiddenChanged(hidden);
        if (hidden) {
            mIsShowing = false;
            onPause();
        } else {
            mIsShowing = true;
            onResume();
        }
    }
    /**
     * 功能描述:页面再次进入该Activity之前会被调用
     */
    @Override
    public void onResume() {
        super.onResume();
        // Refetches on each resume so the badge count and avatar follow changes made while away
        // from the tab.
        mPresenter.getWorkmateCircle();
    }
}
