/*
 * Builds the user's "me" page: a pull-to-zoom scroll view with a header, a tappable cover image
 * and a content area holding an app grid, score figures and a level label. A MeMainPresenter is
 * asked for data, and the results come back through the MeMainView callbacks, which look their
 * widgets up through the inflated root view. Changing the cover runs camera or album, then a crop
 * screen, then an upload, chained through onActivityResult request codes 200, 300 and 500. The app
 * grid loads once per view creation, while profile and score data reload on every resume while the
 * page is not hidden.
 */
package com.galmetra.android.defaults.me.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ecloud.pulltozoomview.PullToZoomScrollViewEx;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.app.business.base.BaseMVPFragment;
import com.galmetra.android.defaults.app.business.comp.HomeAppsGridView;
import com.galmetra.android.defaults.app.business.comp.TbcMenuDialog;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.MobileApp;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.AppPathUtil;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.LinkUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.ck.util.CkEventColectionUtil;
import com.galmetra.android.defaults.dm.ui.DmMainActivity;
import com.galmetra.android.defaults.me.adapter.MeMainAppGridViewAdapter;
import com.galmetra.android.defaults.me.domain.UserStatistics;
import com.galmetra.android.defaults.me.presenter.MeMainPresenter;
import com.galmetra.android.defaults.me.util.MeUtil;
import com.galmetra.android.defaults.me.view.MeMainView;
import com.galmetra.android.defaults.square.util.MobileAppUtil;
import com.galmetra.android.defaults.tmc.constants.TmcConstants;
import com.galmetra.android.defaults.tmc.ui.TmcMainActivity;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.util.DensityUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;
import java.util.UUID;

/**
 * Implements MeMainView so the presenter can push user info, statistics, the app list and errors
 * back into the page; every request this class starts goes through mMeMainPresenter.
 */
public class MeMainAppFragment extends BaseMVPFragment<MeMainPresenter>
    implements MeMainView {

    /**
     * Passed to ActivityCompat.requestPermissions on the host activity, so Android delivers that
     * grant result to the activity, not to this fragment's onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 3;
    /**
     * Root of the inflated layout, set in onCreateView; the show callbacks find their widgets
     * through it, so they need onCreateView to have run first.
     */
    private View mfragmentView;
    private PullToZoomScrollViewEx        scrollView;
    private MeMainPresenter     mMeMainPresenter;
    /**
     * Avatar image; it is assigned in initComponents and looked up again in showUserBaseInfo.
     */
    private ImageView                     headView;
    /**
     * Cover image inside the zoom view; showCustomBg draws into it and tapping it opens the
     * change-cover menu.
     */
    private ImageView                     customBgIv;

    /**
     * Target file for a camera shot, set by openCamara before the permission check so that both
     * the permission grant and the request-code-200 result can reuse the same path.
     */
    private String   mPhotoFilePath;
    /**
     * Cleared while the fragment is hidden through onHiddenChanged; onResume skips the data
     * refresh while it is false.
     */
    private boolean mIsShowing = true;
    /**
     * Camera permission is requested through the fragment's own requestPermissions, so the result
     * for this code comes back to onRequestPermissionsResult in this class.
     */
    private static final int    CAMERA_REQUESTPERMISSIONCODE       = 1;

    /**
     * Creates the fragment with no arguments bundle; nothing here reads arguments.
     */
    public static MeMainAppFragment newInstance() {
        MeMainAppFragment meMainFragment = new MeMainAppFragment();
        return meMainFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mfragmentView = inflater.inflate(R.layout.me_fragment_main, container, false);
        scrollView = (PullToZoomScrollViewEx) mfragmentView.findViewById(R.id.scroll_view);

        // This has to run after scrollView is assigned, because it installs the header, zoom and
        // content views into it. It also comes before initComponents, which looks up widgets
        // through mfragmentView.
        loadViewForCode();
        // 动态设置ImageView的高度
        int mScreenWidth = DensityUtils.getScreenWidth(getActivity());
        // Sizes the header to a 16:9 box across the full screen width, for example width 1080
        // gives 1080 / 16 = 67.5, times 9 = 607.5, cast to a height of 607.
        LinearLayout.LayoutParams localObject = new LinearLayout.LayoutParams(mScreenWidth,
            (int) (9.0F * (mScreenWidth / 16.0F)));
        scrollView.setHeaderLayoutParams(localObject);
        // Parallax is off, so the header scrolls with the content instead of moving at a different
        // speed.
        scrollView.setParallax(false);
        // The presenter must exist before loadData uses it. Profile and score data are not loaded
        // here but in onResume, which runs after this method.
        initData();
        initComponents();
        loadData();
        return mfragmentView;
    }

    /**
     * Creates the presenter that every later data call in this class goes through.
     */
    private void initData() {
        mMeMainPresenter = new MeMainPresenter(this);
    }

    /**
     * Wires the avatar tap to the detail screen and the settings button to MeSettingActivity.
     */
    private void initComponents() {
        headView = (ImageView) mfragmentView.findViewById(R.id.me_main_head_view_iv);
        headView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onHeadImgClick();
            }
        });
        ImageView settingBtn = (ImageView) mfragmentView.findViewById(R.id.me_main_setting_btn);
        settingBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MeSettingActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Requests only the app grid; the result arrives in showAppGridView.
     */
    private void loadData() {
        //加载appGrideView
        mMeMainPresenter.getGridViewAppList();
    }

    /**
     * Called from onResume while visible, so the score and base info are fetched again each time
     * the page comes back; their results arrive in showUserScoreInfo and showUserBaseInfo.
     */
    private void loadRefreshData() {
        mMeMainPresenter.getUserScoreInfo();
        mMeMainPresenter.getUserBaseInfo();
    }

    /**
     * The three parts are inflated with a null parent and get attached by the
     * PullToZoomScrollViewEx setters below. The cover click listener is set here because the cover
     * view exists only once the zoom view is inflated.
     */
    private void loadViewForCode() {
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.me_fragment_head_view, null);
        View zoomView = LayoutInflater.from(getActivity()).inflate(R.layout.me_fragment_zoom_view, null);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.me_fragment_content_view, null);
        customBgIv = (ImageView) zoomView.findViewById(R.id.me_main_custom_cover_iv);
        customBgIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCustomBgClick();
            }
        });

        scrollView.setHeaderView(headView);
        scrollView.setZoomView(zoomView);
        scrollView.setScrollContentView(contentView);
    }

    /**
     * Request code 150 makes onActivityResult reload the base info when the detail screen returns
     * RESULT_OK.
     */
    private void onHeadImgClick() {
        Intent intent = new Intent(getActivity(), MeDetailInfoActivity.class);
        this.startActivityForResult(intent, 150);
    }

    /**
     * Shows a two-item menu; position 0 takes a photo and position 1 picks from the album, and any
     * other position does nothing.
     */
    private void onCustomBgClick() {
        TbcMenuDialog menuDialog = new TbcMenuDialog.Builder().context(getActivity())
            .title(ResourcesUtils.getString(R.string.me_menu_change_custom_bg)).items(ResourcesUtils.getString(R.string.app_menu_select_from_camera),
                ResourcesUtils.getString(R.string.app_menu_select_from_alum))
            .itemSelectedListener(new TbcMenuDialog.ItemSelectedListener() {
                @Override
                public void itemSelected(String itemTitle, int position) {
                    if (position == 0) {
                        openCamara();
                    } else if (position == 1) {
                        // When read permission is missing, this only asks for it and returns; the
                        // album opens on a later tap once the permission is granted.
                        if (ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                           ActivityCompat.requestPermissions(getActivity(), new String[] { Manifest.permission.READ_EXTERNAL_STORAGE }, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                        }else{
                            new MeUtil().openSystemAlbum(MeMainAppFragment.this);
                        }
                    }
                }
            }).build();
        menuDialog.show();
    }

    private void openCamara() {
        // A random UUID with its dashes removed plus ".png" gives each shot its own file name in
        // the image disk cache directory.
        String fileName = UUID.randomUUID().toString().replace("-", "") + ".png";
        File picFile = new File(AppPathUtil.getImageDiskCacheDir(MainApplication.getInstance()), fileName);
        mPhotoFilePath = picFile.getPath();
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Asks for the camera permission first; the camera opens from
            // onRequestPermissionsResult once it is granted.
            requestPermissions(new String[] { Manifest.permission.CAMERA },
                CAMERA_REQUESTPERMISSIONCODE);
        } else {
            new MeUtil().openCamera(MeMainAppFragment.this, mPhotoFilePath);
        }
    }

    /**
     * Handles only the camera request code and passes every other code to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == CAMERA_REQUESTPERMISSIONCODE) {
            // An empty grantResults array, as returned when the request is interrupted, falls into
            // the denied branch and shows a toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                new MeUtil().openCamera(MeMainAppFragment.this, mPhotoFilePath);
            } else {
                Toast.makeText(getContext(), "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 展示userBaseInfo信息
     *
     * @param userInfo
     */
    @Override
    public void showUserBaseInfo(UserInfo userInfo) {
        // Looks up the avatar again through the root view before loading the face image into it,
        // with the default cover drawable as placeholder.
        headView = (ImageView) mfragmentView.findViewById(R.id.me_main_head_view_iv);
        ImageLoader.setRoundImageView(headView, userInfo.getFaceUrl(), R.drawable.user_head_img_default_cover,this);
        TextView userNameTv = (TextView) mfragmentView.findViewById(R.id.me_main_username_tv);
        userNameTv.setText(userInfo.getUserName());
        TextView departmentTv = (TextView) mfragmentView.findViewById(R.id.me_main_department_tv);
        departmentTv.setText(userInfo.getOrganizeName());
        // The cover is refreshed together with the profile, so a reload after the detail screen
        // also redraws the cover.
        showCustomBg(userInfo);
    }

    /**
     * 展示自定义背景
     *
     * @param userInfo
     */
    @Override
    public void showCustomBg(UserInfo userInfo) {
        // A remote cover URL takes priority over a local file path. When both are empty, the
        // current image is left as it is.
        String customBgUrl = userInfo.getCustomBgUrl();
        String localBgPath = userInfo.getLocalCustomBgPath();
        if (StringUtils.isNotEmpty(customBgUrl)) {
            // Glide shows the bundled default cover drawable if the URL fails to load.
            Glide.with(this).load(customBgUrl).crossFade().error(R.drawable.me_main_custom_cover).into(customBgIv);
        } else if (StringUtils.isNotEmpty(localBgPath)) {
            // The local file is decoded on the calling thread. If the file is missing, or
            // decodeStream returns null, the image view is set to a null bitmap and so shows
            // nothing.
            Bitmap bitmap = null;
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(localBgPath);
                bitmap = BitmapFactory.decodeStream(fis);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            customBgIv.setImageBitmap(bitmap);
            // The stream is closed only after decoding, and a failure to close is just logged.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Receives the cropped image path from the request-code-500 result and hands it to the
     * presenter.
     */
    private void uploadCustomBg(String path) {
        mMeMainPresenter.uploadCustomBg(path);
    }

    /**
     * 展示用户积分信息
     *
     * @param userStatistics
     */
    @Override
    public void showUserScoreInfo(UserStatistics userStatistics) {
        RelativeLayout finishPeriodLayout = (RelativeLayout) mfragmentView.findViewById(R.id.me_main_finish_period_layout);
        RelativeLayout studyScoreLayout = (RelativeLayout) mfragmentView.findViewById(R.id.me_main_study_score_layout);
        RelativeLayout learnTimeLayout = (RelativeLayout) mfragmentView.findViewById(R.id.me_main_learn_time_layout);
        RelativeLayout creditCanUseLayout = (RelativeLayout) mfragmentView.findViewById(R.id.me_main_credit_canuse_layout);
        RelativeLayout creditTotalLayout = (RelativeLayout) mfragmentView.findViewById(R.id.me_main_credit_total_layout);
        RelativeLayout guagnhuaCoinLayout = (RelativeLayout) mfragmentView.findViewById(R.id.me_main_guang_hua_coin_layout);

        TextView finishPeriodTv = (TextView) mfragmentView.findViewById(R.id.me_main_finish_period_tv);
        TextView studyScoreTv = (TextView) mfragmentView.findViewById(R.id.me_main_study_score_tv);
        TextView learnTimeTv = (TextView) mfragmentView.findViewById(R.id.me_main_learn_time_tv);
        TextView creditCanUseTv = (TextView) mfragmentView.findViewById(R.id.me_main_credit_canuse_tv);
        TextView creditTotalTv = (TextView) mfragmentView.findViewById(R.id.me_main_credit_total_tv);
        TextView guanghuaCoinTv = (TextView) mfragmentView.findViewById(R.id.me_main_guang_hua_coin_tv);

        ImageView firstDivider = (ImageView) mfragmentView.findViewById(R.id.me_main_first_divider);

        // With "#0.0", 7.0 prints as "7.0" and 12.34 prints as "12.3"; the leading 0 keeps values
        // below one from losing their integer digit.
        DecimalFormat df = new DecimalFormat("#0.0");

        Double finishPeriod = userStatistics.getFinishPeriod();
        if (finishPeriod == null) {
            finishPeriodLayout.setVisibility(View.GONE);
            // The first divider goes together with the finished-period row, so that no stray
            // divider is left when that row is hidden.
            firstDivider.setVisibility(View.GONE);
        } else {
            finishPeriodTv.setText(df.format(finishPeriod));
        }
        Double studyScore = userStatistics.getStudyScore();
        if (studyScore == null) {
            studyScoreLayout.setVisibility(View.GONE);
        } else {
            studyScoreTv.setText(df.format(studyScore));
        }
        Double learnTime = userStatistics.getLearnTime();
        if (learnTime == null) {
            learnTimeLayout.setVisibility(View.GONE);
        } else {
            learnTimeTv.setText(df.format(learnTime));
        }
        Double creditCanUse = userStatistics.getCreditCanUse();
        if (creditCanUse == null) {
            creditCanUseLayout.setVisibility(View.GONE);
        } else {
            creditCanUseTv.setText(df.format(creditCanUse));
        }
        Double creditTotal = userStatistics.getCreditTotal();
        if (creditTotal == null) {
            creditTotalLayout.setVisibility(View.GONE);
        } else {
            creditTotalTv.setText(df.format(creditTotal));
        }

        // The coin row appears only when the application flag is on and the amount is non-null; in
        // every other case it is hidden.
        boolean isshowFuLiShe = MainApplication.isshowFuLiShe();

        if(isshowFuLiShe){
            Integer coinAmount = userStatistics.getCoinAmount();
            if (coinAmount == null) {
                guagnhuaCoinLayout.setVisibility(View.GONE);
            } else {
                // The coin amount is an Integer and is shown as plain digits, without the decimal
                // format.
                guanghuaCoinTv.setText(coinAmount + "");
            }
        }else{
            guagnhuaCoinLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void showErrorMessage(AppErrorInfo appErrorInfo) {
        // Shows the error's cause text as a long toast on the host activity.
        ActivityUtils.showLongToast(this.getActivity(), appErrorInfo.getCause());
    }




    @Override
    protected MeMainPresenter initPresenter() {
        return new MeMainPresenter(this);
    }

    @Override
    public void showAppGridView(List<MobileApp> list) {
        // Builds a new adapter on each call, so a repeated call replaces the grid contents and the
        // click listener.
        HomeAppsGridView gridView = (HomeAppsGridView) mfragmentView.findViewById(R.id.me_fragment_content_gridview);
        // Keeps the grid from taking focus inside the scroll view.
        gridView.setFocusable(false);
        MeMainAppGridViewAdapter adapter = new MeMainAppGridViewAdapter(list, this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the adapter at the clicked position, and the branches below
                // choose a target by its app code. App codes not listed here do nothing on click.
                MobileApp app = (MobileApp) parent.getAdapter().getItem(position);
                String appCode = app.getAppCode();
                // Most codes open MeFunctionWebViewActivity with a link from
                // MeUtil.getFunctionLink, formatted with "ME", and a title from
                // MeUtil.getFunctionTitle, both passed as "url" and "title" extras.
                if ("sign_center".equals(appCode)) {
                    Intent intent = new Intent(getActivity(), MeFunctionWebViewActivity.class);
                    String url = LinkUtil.getFormatLink(MeUtil.getFunctionLink("sign_center"), "ME");
                    String title = MeUtil.getFunctionTitle("sign_center");
                    intent.putExtra("url", url);
                    intent.putExtra("title", title);
                    MeMainAppFragment.this.startActivity(intent);
                }
                else if ("my_card".equals(appCode)) {
                    // my_card records an event before it opens its page.
                    CkEventColectionUtil ckEventCollectionUtil = new CkEventColectionUtil();
                    ckEventCollectionUtil.pushMyCardsEnterData();
                    Intent intent = new Intent(getActivity(), MeFunctionWebViewActivity.class);
                    String url = LinkUtil.getFormatLink(MeUtil.getFunctionLink("my_card"), "ME");
                    String title = MeUtil.getFunctionTitle("my_card");
                    intent.putExtra("url", url);
                    intent.putExtra("title", title);
                    MeMainAppFragment.this.startActivity(intent);
                } else if ("is_store_user".equals(appCode)) {
                    // is_store_user and km_user instead open AppWebViewActivity, using the app's
                    // own name as the title and a link from MobileAppUtil.getModelLink.
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), AppWebViewActivity.class);
                    intent.putExtra("title", app.getAppName());
                    String url = LinkUtil.getFormatLink(MobileAppUtil.getModelLink(appCode),"ME");
                    intent.putExtra("url", url);
                    MeMainAppFragment.this.startActivity(intent);
                    } else if ("my_level".equals(appCode)) {
                    Intent intent = new Intent(getActivity(), MeFunctionWebViewActivity.class);
                    String url = LinkUtil.getFormatLink(MeUtil.getFunctionLink("my_level"), "ME");
                    String title = MeUtil.getFunctionTitle("my_level");
                    intent.putExtra("url", url);
                    intent.putExtra("title", title);
                    MeMainAppFragment.this.startActivity(intent);
                } else if ("download_manager".equals(appCode)) {
                    // download_manager, up_my_course and els_course_center open native screens
                    // rather than web pages.
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), DmMainActivity.class);
                    MeMainAppFragment.this.startActivity(intent);
                } else if ("my_collection".equals(appCode)) {
                    Intent intent = new Intent(getActivity(), MeFunctionWebViewActivity.class);
                    String url = LinkUtil.getFormatLink(MeUtil.getFunctionLink("my_collection"), "ME");
                    String title = MeUtil.getFunctionTitle("my_collection");
                    intent.putExtra("url", url);
                    intent.putExtra("title", title);
                    MeMainAppFragment.this.startActivity(intent);
                } else if ("up_my_course".equals(appCode)) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), MeMyCourseActivity.class);
                    MeMainAppFragment.this.startActivity(intent);
                } else if ("els_course_center".equals(appCode)) {
                    Intent intent = new Intent();
                    // Tells TmcMainActivity which entrance it was opened from.
                    intent.putExtra(TmcConstants.ENTRANCE_TYPE, "course_centre");
                    intent.setClass(getActivity(), TmcMainActivity.class);
                    MeMainAppFragment.this.startActivity(intent);
                } else if ("km_user".equals(appCode)) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), AppWebViewActivity.class);
                    intent.putExtra("title", app.getAppName());
                    String url = LinkUtil.getFormatLink(MobileAppUtil.getModelLink(appCode),"ME");
                    intent.putExtra("url", url);
                    MeMainAppFragment.this.startActivity(intent);
                } else if ("imall_exchange_record".equals(appCode)) {
                    Intent intent = new Intent(getActivity(), MeFunctionWebViewActivity.class);
                    String url = LinkUtil.getFormatLink(MeUtil.getFunctionLink("imall_exchange_record"), "ME");
                    String title = MeUtil.getFunctionTitle("imall_exchange_record");
                    intent.putExtra("url", url);
                    intent.putExtra("title", title);
                    MeMainAppFragment.this.startActivity(intent);
                } else if ("my_publish".equals(appCode)) {
                    Intent intent = new Intent(getActivity(), MeFunctionWebViewActivity.class);
                    String url = LinkUtil.getFormatLink(MeUtil.getFunctionLink(appCode), "ME");
                    String title = MeUtil.getFunctionTitle(appCode);
                    intent.putExtra("url", url);
                    intent.putExtra("title", title);
                    MeMainAppFragment.this.startActivity(intent);
                } else if ("my_comment".equals(appCode)) {
                    Intent intent = new Intent(getActivity(), MeFunctionWebViewActivity.class);
                    String url = LinkUtil.getFormatLink(MeUtil.getFunctionLink(appCode), "ME");
                    String title = MeUtil.getFunctionTitle(appCode);
                    intent.putExtra("url", url);
                    intent.putExtra("title", title);
                    MeMainAppFragment.this.startActivity(intent);
                } else if ("guang_hua_fulishe".equals(appCode)) {
                    Intent intent = new Intent(getActivity(), MeFunctionWebViewActivity.class);
                    String url = LinkUtil.getFormatLink(MeUtil.getFunctionLink(appCode), "ME");
                    String title = MeUtil.getFunctionTitle(appCode);
                    intent.putExtra("url", url);
                    intent.putExtra("title", title);
                    MeMainAppFragment.this.startActivity(intent);
                }
            }
        });
    }

    /**
     * 展示用户等级
     *
     * @param levelNumber
     */
    @Override
    public void showUserLevel(Integer levelNumber) {
        // A null check on levelTv lets this run even when the inflated layout has no level label.
        TextView levelTv = (TextView) mfragmentView.findViewById(R.id.me_main_level_tv);
        if(levelTv!=null){
            if (levelNumber != null) {
                levelTv.setVisibility(View.VISIBLE);
                // Fills the level number into the me_main_level_text string resource; a null level
                // hides the label.
                levelTv.setText(ResourcesUtils.getString(R.string.me_main_level_text, levelNumber));
            } else {
                levelTv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handled only when they come back as RESULT_OK; cancelled or failed screens
        // leave the cover and profile unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // Code 200 is handled as the camera result: the photo saved at mPhotoFilePath goes to
            // the crop screen.
            if (requestCode == 200) {
                new MeUtil().openCropActivity(MeMainAppFragment.this, mPhotoFilePath);
            } else if (requestCode == 300) {
                // Code 300 is handled as the album result, and its intent data is handed to the
                // crop step; a null intent is ignored.
                if (data != null) {
                    new MeUtil().systemAlbumJumpToCropActivity(MeMainAppFragment.this, data);
                }
            } else if (requestCode == 500) {
                // Code 500 is handled as the crop result. A null RETURN_TYPE means the cropped
                // image is ready at MODIFY_PORTRAIT and gets uploaded, while SYSTEM_ALBUM or
                // CAMERA restarts picking from that source; any other value is ignored.
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    String path = bundle.getString("MODIFY_PORTRAIT");
                    String returnType = bundle.getString("RETURN_TYPE");
                    if (returnType == null) {
                        if (path != null) {
                            uploadCustomBg(path);
                        }
                    } else if (returnType.equals("SYSTEM_ALBUM")) {
                        new MeUtil().openSystemAlbum(MeMainAppFragment.this);
                    } else if (returnType.equals("CAMERA")) {
                        openCamara();
                    }
                }
            } else if (requestCode == 150) {
                // Code 150 follows the profile detail screen, so only the base info is reloaded,
                // not the score figures.
                mMeMainPresenter.getUserBaseInfo();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            mIsShowing = false;
            onPause();
        }
        else {
            mIsShowing = true;
            onResume();
        }
    }

    @Override
    public void onResume() {
        // Reloads score and base info on every resume, including the manual call from
        // onHiddenChanged, but not while the fragment is hidden.
        super.onResume();
        if (mIsShowing) {//仅在未隐藏时刷新数据
            loadRefreshData();
        }
    }

    @Override
    public void onPause() {
        // Does nothing beyond the superclass; it is still called when the fragment is hidden.
        super.onPause();
    }
}
