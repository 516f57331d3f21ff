/*
 * Management hub for a single activity. It reads the activity id, manager ids and group id from
 * the intent and wires each menu row to the screen that handles it. Native rows start an activity
 * with the id as an extra. The quick vote, exam, survey and evaluation rows open
 * TamWebViewActivity on a link that TamUtil builds from a type string and the id. It also asks
 * TamActionManagePresenter for the user's profile, and results come back through the
 * TamActionManageView methods.
 */
package com.galmetra.android.defaults.tam.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.business.comp.TbcProgressBar;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.tam.presenter.TamActionManagePresenter;
import com.galmetra.android.defaults.tam.util.TamUtil;
import com.galmetra.android.defaults.tam.view.TamActionManageView;

public class TamActionManageActivity extends BaseAppCompatActivity implements TamActionManageView {
    /**
     * Holds the activity itself; the click handlers and Glide use it as their context.
     */
    private Context mContext;
    private TamActionManagePresenter mActionManagePresenter;
    private String mActivityId;//活动ID
    private String mActivityName;//活动名称
    private TbcProgressBar progressBar;
    /**
     * Forwarded unchanged, together with mGroupId, only to the alumni screen.
     */
    private String mManagerIds;
    private String mGroupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tam_action_manage);
        // initData must run first: loadData uses the presenter it creates, and the click handlers
        // read the ids it sets.
        initData();
        initComponents();
        loadData();
    }

    /**
     * 初始化参数
     */
    private void initData() {
        mContext = this;
        mActionManagePresenter = new TamActionManagePresenter(this);
        Intent intent = getIntent();
        //获取活动ID
        mActivityId = intent.getStringExtra("activityId");
        mActivityName = intent.getStringExtra("activityName");
        mManagerIds = intent.getStringExtra("activity_charge_preson_id");
        mGroupId = intent.getStringExtra("activity_group_id");
    }

    /**
      * 初始化界面组件
      */
    private void initComponents(){
        // 返回按钮
        initFinishBtn(R.id.return_btn);
        //相册墙布局
        RelativeLayout photoWallLayout = (RelativeLayout) findViewById(R.id.tam_action_manage_photo_wall_layout);
        // Each row is null-checked, so a layout can omit any row; a missing row just gets no
        // listener.
        if(photoWallLayout != null){
            photoWallLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, TamPhotoWallActivity.class);
                    intent.putExtra("activityId", mActivityId);
                    startActivity(intent);
                }
            });
        }
        //名单管理布局
        RelativeLayout alumniLayout = (RelativeLayout) findViewById(R.id.tam_action_manage_alumni_manage_layout);
        if(alumniLayout != null){
            alumniLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, TamAlumniActivity.class);
                    intent.putExtra("activityId", mActivityId);
                    intent.putExtra("activity_charge_preson_id", mManagerIds);
                    // Unlike the other rows, the alumni row also passes the manager ids, the group
                    // id and a true isManagerToTamAlumniActivity flag.
                    intent.putExtra("isManagerToTamAlumniActivity", true);
                    intent.putExtra("activity_group_id", mGroupId);
                    startActivity(intent);
                }
            });
        }
        //动态管理布局
        RelativeLayout actionReviewManageLayout = (RelativeLayout) findViewById(R.id.tam_action_manage_review_manage_layout);
        if(actionReviewManageLayout != null){
            actionReviewManageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, TamActionReviewManageActivity.class);
                    intent.putExtra("activityId", mActivityId);
                    startActivity(intent);
                }
            });
        }
        //直播管理布局
        RelativeLayout liveShowLayout = (RelativeLayout) findViewById(R.id.tam_action_manage_live_show_layout);
        if(liveShowLayout != null){
            liveShowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, TamLiveShowActivity.class);
                    intent.putExtra("activityId", mActivityId);
                    startActivity(intent);
                }
            });
        }
        //测试排名布局
        RelativeLayout testRankLayout = (RelativeLayout) findViewById(R.id.tam_action_manage_test_rank_layout);
        if(testRankLayout != null){
            testRankLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, TamTestRankActivity.class);
                    intent.putExtra("activityId", mActivityId);
                    startActivity(intent);
                }
            });
        }

        //快速投票管理
        RelativeLayout voteManageLayout = (RelativeLayout)findViewById(R.id.tam_action_manage_quick_vote_manager_layout);
        if(voteManageLayout != null){
            voteManageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This row has no native screen here; "QUICK_VOTE" selects the web link type.
                    openTamWebViewActivity("QUICK_VOTE");
                }
            });
        }

        //签到管理
        RelativeLayout signManageLayout = (RelativeLayout)findViewById(R.id.tam_action_manage_sign_manage_layout);
        if(signManageLayout != null){
            signManageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The two-argument Intent constructor has the same effect as the setClass
                    // calls used by the rows above.
                    Intent intent = new Intent(mContext, TamSignManageActivity.class);
                    intent.putExtra("activityId", mActivityId);
                    startActivity(intent);
                }
            });
        }

        //测试管理
        RelativeLayout testManageLayout = (RelativeLayout)findViewById(R.id.tam_action_manage_test_layout);
        if(testManageLayout != null){
            testManageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "EXAM" selects the web link for test management.
                    openTamWebViewActivity("EXAM");
                }
            });
        }

        //调查管理
        RelativeLayout surveyManageLayout = (RelativeLayout)findViewById(R.id.tam_action_manage_survey_layout);
        if(surveyManageLayout != null){
            surveyManageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "QUESTIONNAIRE" selects the web link for survey management.
                    openTamWebViewActivity("QUESTIONNAIRE");
                }
            });
        }

        //评估管理
        RelativeLayout evaluateManageLayout = (RelativeLayout)findViewById(R.id.ttam_action_manage_evaluate_layout);
        if(evaluateManageLayout != null){
            evaluateManageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "EVALUATION" selects the web link for evaluation management.
                    openTamWebViewActivity("EVALUATION");
                }
            });
        }
    }

    /**
     * 跳转到相应的微培训应用
     * @param activityType 跳转到的微培训活动的类型
     */
    private void openTamWebViewActivity(String activityType){
        // The type string and mActivityId go into TamUtil.getActionManageLink, and the resulting
        // URL is passed to the web view as "web_url".
        String url = TamUtil.getActionManageLink(activityType, mActivityId);
        Intent intent = new Intent(this, TamWebViewActivity.class);
        intent.putExtra("web_url", url);
        startActivity(intent);
    }

    /**
     * The only request made on creation; the presenter answers through the view methods below.
     */
    private void loadData(){
        //获取用户信息
        mActionManagePresenter.getUserInfo();
    }

    @Override
    public void showUserInfo(String userName, String faceUrl, String organization) {
        //绘制用户姓名
        TextView userNameTv = (TextView) findViewById(R.id.tam_action_manage_username);
        // Each header view is null-checked, so a layout without it is skipped silently.
        if(userNameTv != null){
            userNameTv.setText(userName);
        }
        //绘制组织信息
        TextView corpCodeTv = (TextView) findViewById(R.id.tam_action_manage_organizename);
        if(corpCodeTv != null){
            corpCodeTv.setText(organization);
        }
        //头像绘制
        final ImageView headView = (ImageView) findViewById(R.id.tam_action_manage_head_show_image);
        if(headView != null){
            // The face URL is decoded as a bitmap and center-cropped; the default cover shows
            // while loading and when the load fails.
            Glide.with(mContext).load(faceUrl).asBitmap().centerCrop()
                    .error(R.drawable.user_head_img_default_cover)
                    .placeholder(R.drawable.user_head_img_default_cover)
                    .into(new BitmapImageViewTarget(headView){
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            headView.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        }
    }

    @Override
    public void showErrorMessage(AppErrorInfo appErrorInfo) {
        // Only the error's cause text is shown, as a short toast.
        ActivityUtils.showShortToast(mContext, appErrorInfo.getCause());
    }

    @Override
    public void showProgress() {
        //创建一个进度条控件对象
        progressBar = new TbcProgressBar.Builder().createOn(mContext).build();
        //显示进度条
        progressBar.show();
    }

    @Override
    public void hideProgress() {
        //判断当前界面进度条控件是否显示
        if (progressBar != null && progressBar.isShowing()){
            //隐藏进度条
            progressBar.dismiss();
        }
    }
}
