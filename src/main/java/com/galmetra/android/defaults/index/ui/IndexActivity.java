/*
 * Main tabbed screen that hosts the home, study, discover and me fragments in one container and
 * switches between them with a RadioGroup. It keeps every added fragment by hiding and showing it,
 * and sets the status bar colour per tab. On creation it reads push extras from the intent, builds
 * the tabs, starts the version check through IndexPresenter, opens any push target and may show a
 * guide image. The presenter answers through showForceUpdateDialog or showUnforcedUpdateDialog.
 * HomeFragment reports scrolling through setStatusBarWithScroll, which records the bar colour to
 * restore when the home tab is selected again.
 */
package com.galmetra.android.defaults.index.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.business.comp.TbcDialog;
import com.galmetra.android.defaults.app.business.domain.AppVersion;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.DeviceInfoUtil;
import com.galmetra.android.defaults.app.utils.LinkUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.app.utils.StatusBarUtil;
import com.galmetra.android.defaults.dis.ui.DiscoverMainFragment;
import com.galmetra.android.defaults.home.ui.HomeFragment;
import com.galmetra.android.defaults.index.precenter.IndexPresenter;
import com.galmetra.android.defaults.index.view.IndexView;
import com.galmetra.android.defaults.me.ui.MeMainAppFragment;
import com.galmetra.android.defaults.square.util.MobileAppUtil;
import com.galmetra.android.defaults.study.ui.StudyMainFragment;
import com.galmetra.android.defaults.tam.util.TamUtil;
import com.galmetra.android.defaults.uc.repository.WelcomeLocalDataSource;
import com.galmetra.android.defaults.uc.util.AppExitDialogUtil;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.storage.TbcSharedpreferences;

public class IndexActivity extends BaseMVPActivity<IndexPresenter> implements IndexView, HomeFragment.StatusBarSet {
    /**
     * The fragment now shown in the tab container; it is null until the first switchTab call,
     * which adds instead of hiding.
     */
    private Fragment mContent;
    private FragmentManager manager;
    private RadioGroup radioGroup;
    HomeFragment homeFragment;
    StudyMainFragment studyFragment;
    DiscoverMainFragment mDiscoverFragment;
    MeMainAppFragment meMainFragment;
    /**
     * Set true when the home tab is selected or setStatusBar runs, and never set back to false
     * here. Once true, every switch to discover pads that fragment below the status bar.
     */
    private boolean isFullScreen = false;
    /**
     * True while the home content is scrolled away from the top, as reported by
     * setStatusBarWithScroll. Selecting the home tab uses it to pick the theme-colour or the
     * transparent bar.
     */
    private boolean showThemeColor = false;
    /**
     * 推送跳转需要的两个参数
     */
    private String navigateType;
    private String navigateValue;
    ImageView guideImageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.index_activity);
        initData();
        initView();
        loadData();
        // Must run after initData, because it reads the two navigate fields that initData fills
        // from the intent.
        navigateActivityByPush();
        guideImageView = (ImageView) findViewById(R.id.index_qtk_guide_imageview);
        boolean enableMicroListen = WelcomeLocalDataSource.getEnableMicroListen();
        // The guide stays visible until a tap stores false under this key. It shows only while
        // micro-listen is enabled and the guide has not been dismissed.
        Boolean isShowGuide = TbcSharedpreferences.get("index_qtk_guide_imageview", true);
        if (enableMicroListen && isShowGuide) {
            guideImageView.setVisibility(View.VISIBLE);
        } else {
            guideImageView.setVisibility(View.GONE);
        }
        guideImageView.setImageResource(R.drawable.qtk_new_guide_1);
        guideImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TbcSharedpreferences.save("index_qtk_guide_imageview", false);
                guideImageView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected IndexPresenter initPresenter() {
        return new IndexPresenter(this);
    }

    /**
     * Either field is null when the intent lacks that extra.
     */
    private void initData() {
        Intent intent = getIntent();
        navigateType = intent.getStringExtra("messageType");
        navigateValue = intent.getStringExtra("messageValue");
    }


    /**
     * All four fragments are created up front, but each is added to the container only when its
     * tab is first selected in switchTab.
     */
    private void initView() {
        manager = getSupportFragmentManager();
        homeFragment = HomeFragment.newInstance();
        studyFragment = StudyMainFragment.newInstance();
        mDiscoverFragment = DiscoverMainFragment.newInstance();
        meMainFragment = MeMainAppFragment.newInstance();
        radioGroup = (RadioGroup) findViewById(R.id.index_tab_radio_group);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.index_daily_radio_btn) {
                    switchTab(homeFragment);
                    // Marking full-screen here makes later switches to discover pad that fragment
                    // for the status bar.
                    isFullScreen = true;
                    if (showThemeColor) {
                        StatusBarUtil.setColorNoTranslucent(IndexActivity.this, getResources().getColor(R.color.themeColor));
                    } else {
                        StatusBarUtil.setTransparentForImageViewInFragment(IndexActivity.this, null);
                    }

                } else if (checkedId == R.id.index_study_radio_btn) {
                    switchTab(studyFragment);
                    StatusBarUtil.setTransparentForImageViewInFragment(IndexActivity.this, null);
                } else if (checkedId == R.id.index_coop_radio_btn) {
                    switchTab(mDiscoverFragment);
                    if (isFullScreen) {
                        resetFragmentView(mDiscoverFragment);
                    }
                    StatusBarUtil.setColorNoTranslucent(IndexActivity.this, getResources().getColor(R.color.themeColor));

                } else if (checkedId == R.id.index_me_radio_btn) {
                    switchTab(meMainFragment);
                    StatusBarUtil.setTransparentForImageViewInFragment(IndexActivity.this, null);
                }
            }
        });
        // Checking the home button triggers the listener above when it changes the selection, so
        // the home fragment is added during onCreate.
        radioGroup.check(R.id.index_daily_radio_btn);
    }

    /**
     * The first call adds the target. Later calls hide the current fragment and then either add
     * the target on its first visit or show it again. Each fragment keeps its view and state
     * instead of being replaced. Choosing the fragment already shown commits nothing and only
     * flushes pending transactions.
     */
    private void switchTab(Fragment to) {
        FragmentTransaction transaction = manager.beginTransaction();
        if (mContent != null && mContent != to) {
            if (!to.isAdded()) {
                transaction.hide(mContent).add(R.id.index_tabs_container, to).commit();
            } else {
                transaction.hide(mContent).show(to).commit();
            }
            mContent = to;
        }
        // Only reached on the very first switch, since the branch above never leaves mContent
        // null.
        if (mContent == null) {
            mContent = to;
            transaction.add(R.id.index_tabs_container, to).commit();
        }
        // Running the transactions now lets the caller touch the fragment's view straight away, as
        // resetFragmentView does for discover.
        manager.executePendingTransactions();
    }

    /**
     * 通过推送消息跳转对应的Activity
     */
    private void navigateActivityByPush() {
        // custom_link opens the formatted link in a web view marked with the push source.
        // PUBLISH_ACTIVITY opens the tam_activity_manage app, and PUBLISH_MATERIAL opens a chat
        // for navigateValue. Any other type is ignored.
        if (StringUtils.isNotEmpty(navigateType)) {
            if ("custom_link".equals(navigateType)) {
                String formatLink = LinkUtil.getFormatLink(navigateValue, "push");
                Intent intent = new Intent(this, AppWebViewActivity.class);
                intent.putExtra("url", formatLink);
                startActivity(intent);
            } else if ("PUBLISH_ACTIVITY".equals(navigateType)) {
                MobileAppUtil.openDefaultApp(this, "tam_activity_manage",
                        MobileAppUtil.getAppDefaultName("tam_activity_manage"), "push");
            } else if ("PUBLISH_MATERIAL".equals(navigateType)) { //小助手新消息
                TamUtil.navigateToChatActivity(this, navigateValue, "", "", "", "", false);
            }
        }
    }


    private void loadData() {
        mPresenter.getAppLatestVersionInfo(this);
    }

    @Override
    public void showForceUpdateDialog(final AppVersion appVersion) {
        String strVersion = ResourcesUtils.getString(R.string.app_the_last_version);
        String strRemoteVersion = appVersion.getVersion();
        String strVersionUpdate = ResourcesUtils.getString(R.string.app_version_update_content);
        String strVersionContent = appVersion.getReleaseNotes();
        // The content is the version label plus the remote version, then the update heading and
        // the release notes, each on its own line.
        TbcDialog dialog = new TbcDialog.Builder()
                .context(IndexActivity.this)
                .setTitle(R.string.app_version_update)
                .setContent(strVersion + strRemoteVersion + "\n" + strVersionUpdate + "\n" + strVersionContent)
                .setShadow(true)
                .setBtnList(new int[]{R.string.app_update})
                .setBtnSelectListener(new TbcDialog.BtnSelectListener() {
                    @Override
                    public void itemSelected(String item, int position, Dialog dialog) {
                        ActivityUtils.downloadFile(IndexActivity.this, appVersion.getUrl());
                        dialog.dismiss();
                    }
                })
                .build();
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void showUnforcedUpdateDialog(final AppVersion appVersion) {
        String strVersion = ResourcesUtils.getString(R.string.app_the_last_version);
        String strRemoteVersion = appVersion.getVersion();
        String strVersionUpdate = ResourcesUtils.getString(R.string.app_version_update_content);
        String strVersionContent = appVersion.getReleaseNotes();
        TbcDialog dialog = new TbcDialog.Builder()
                .context(IndexActivity.this)
                .setTitle(R.string.app_version_update)
                .setContent(strVersion + strRemoteVersion + "\n" + strVersionUpdate + "\n" + strVersionContent)
                .setShadow(true)
                .setBtnList(new int[]{R.string.cancel, R.string.app_update})
                .setBtnSelectListener(new TbcDialog.BtnSelectListener() {
                    @Override
                    public void itemSelected(String item, int position, Dialog dialog) {
                        // The buttons are listed as cancel then update, so position 1 starts the
                        // download; cancel only dismisses.
                        if (position == 1) {
                            ActivityUtils.downloadFile(IndexActivity.this, appVersion.getUrl());
                        }
                        dialog.dismiss();
                    }
                })
                .build();
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean key = false;
        // Back on key-down is consumed and shows the exit dialog instead of finishing the
        // activity; every other key gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            AppExitDialogUtil.showExitDialog(IndexActivity.this);
            key = true;
        } else {
            key = super.onKeyDown(keyCode, event);
        }
        return key;
    }

    @Override
    protected void setStatusBar() {
        // Replaces the base status bar setup with a transparent bar and marks the screen
        // full-screen.
        isFullScreen = true;
        StatusBarUtil.setTransparentForImageViewInFragment(IndexActivity.this, null);

    }

    /**
     * On KITKAT and later, this clears any top padding on the container's first child. It then
     * gives the fragment's own view a top padding equal to the status bar height, so its content
     * starts below the bar. Nothing changes on older versions or while those views do not exist.
     */
    public void resetFragmentView(Fragment fragment) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View contentView = findViewById(R.id.index_tabs_container);
            ViewGroup parent;
            if (contentView != null) { // 主要是对于Activity的根布局设置
                // The container's first child is cast to ViewGroup, so that child must be a
                // ViewGroup.
                parent = (ViewGroup) ((ViewGroup) contentView).getChildAt(0);
                if (parent != null && parent.getPaddingTop() != 0) {
                    parent.setPadding(0, 0, 0, 0);
                }
            }
            if (fragment.getView() != null) {
                fragment.getView().setPadding(0, DeviceInfoUtil.getStatusBarHeight(this), 0, 0);
            }
        }
    }

    @Override
    public void setStatusBarWithScroll(int y, int screenWidth, int headLayoutHeight, int toolbarHegiht) {
        // A y of zero means the home content is back at the top, so the bar goes transparent; any
        // other offset switches it to the theme colour. The width and height parameters are not
        // used.
        if (y == 0) {
            // new Handler() binds to the calling thread's looper, so this must be called on a
            // thread that has one, such as the UI thread.
            showThemeColor = false;
            // 延后到消息队列中再设置透明状态栏
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    StatusBarUtil.setTransparentForImageViewInFragment(IndexActivity.this, null);
                }
            });
        } else {
            showThemeColor = true;
            StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.themeColor));
        }
    }
}
