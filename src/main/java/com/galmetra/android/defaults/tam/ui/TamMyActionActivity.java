/*
 * Shows the signed-in user's avatar, name and organization for one activity, and turns four layout
 * rows into links to the review, classmates, personal score and photo wall screens. onCreate first
 * copies the launching intent's extras into fields, then binds the header views and fills them
 * from the application's user info, and last attaches the click listeners. Each listener reads
 * those fields when it is clicked and passes some of them on to the next screen under the same
 * extra keys, so the fields are shared state relayed from screen to screen.
 */
package com.galmetra.android.defaults.tam.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.ImageLoader;

/**
 * 我的活动.
 */
public class TamMyActionActivity extends BaseAppCompatActivity {

    private TextView usernameTextView;
    private ImageView photoImageView;
    private TextView organizenameTextView;

    private String activityId;
    /**
     * Set from getBooleanExtra with a default of false, so it is false, not null, when the caller
     * leaves the extra out.
     */
    private Boolean mircoMyAction;//标识是否来自微管理-我的活动
    private String managerIds; //活动负责人ID
    private String groupId; //活动圈ID
    private String activityName; //活动名称
    private String activityState; //活动状态
    /**
     * Filled only when user info loads; if it is null, the score screen receives a null faceUrl.
     */
    private String mFaceUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tam_my_action);

        initData();
        returnBtn();
        // Must run before getUserInfo, because updateUserInfo writes into the views found here and
        // would throw on null references if the order were swapped.
        initUserInfo();
        getUserInfo();
        initBtn();
    }

    private void initData() {
        Intent intent = getIntent();
        // A missing string extra comes back as null, and that null is forwarded unchanged to the
        // later screens.
        activityId = intent.getStringExtra("activityId");
        managerIds = intent.getStringExtra("activity_charge_preson_id");
        groupId = intent.getStringExtra("activity_group_id");
        activityName = intent.getStringExtra("activityName");
        mircoMyAction = intent.getBooleanExtra("mircoSet", false);
        activityState = intent.getStringExtra("activityState");
    }

    private void initUserInfo() {
        photoImageView = (ImageView) findViewById(R.id.tam_my_action_head_show_image);
        usernameTextView = (TextView) findViewById(R.id.tam_my_action_username);
        organizenameTextView = (TextView) findViewById(R.id.tam_my_action_username_organizename);
    }

    private void getUserInfo() {
        UserInfo user = MainApplication.getUserInfo();
        updateUserInfo(user);
    }

    private void updateUserInfo(UserInfo user) {
        // With no user, the method shows a toast and returns, so the header keeps the layout's
        // default contents and mFaceUrl stays null.
        if (null == user) {
            ActivityUtils.showShortToast(this, "获取个人信息失败");
            return;
        }
        mFaceUrl = user.getFaceUrl();
        // The image call gets the stored face URL, the default head image resource and this
        // activity.
        ImageLoader.setRoundImageView(photoImageView, mFaceUrl,
                R.drawable.user_head_img_default_cover, this);
        usernameTextView.setText(user.getUserName());
        organizenameTextView.setText(user.getOrganizeName());
    }

    private void initBtn() {
        tamActionReview();//活动评价
        tamAlumni();//活动同学
        tamUserScore();//个人得分
        tamPhotoWall();//活动相册
    }

    private void returnBtn() {
        initFinishBtn(R.id.tam_my_action_return_btn);
    }

    private void tamActionReview() {
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.tam_my_action_actionreview);
        relativeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The review screen is the only one that gets all six values read in initData,
                // using the same keys they arrived under.
                Intent intent = new Intent(TamMyActionActivity.this, TamActionReviewActivity.class);
                intent.putExtra("activityId", activityId);
                intent.putExtra("mircoSet", mircoMyAction);
                intent.putExtra("activity_group_id", groupId);
                intent.putExtra("activityName", activityName);
                intent.putExtra("activity_charge_preson_id", managerIds);
                intent.putExtra("activityState", activityState);
                startActivity(intent);
            }
        });
    }

    private void tamUserScore() {
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.tam_my_action_score);
        relativeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TamMyActionActivity.this, TamUserScoreAcitvity.class);
                intent.putExtra("activityId", activityId);
                // The user ID is read from the application when the row is clicked, not from this
                // screen's intent.
                intent.putExtra("userId", MainApplication.getCurrentUserId());
                intent.putExtra("faceUrl", mFaceUrl);
                startActivity(intent);
            }
        });
    }

    private void tamAlumni() {
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.tam_action_classmates_layout);
        relativeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(TamMyActionActivity.this, TamAlumniActivity.class);
                intent.putExtra("activityId", activityId);
                // The classmates screen gets the activity, group and manager IDs but not the name,
                // state or flag.
                intent.putExtra("activity_group_id", groupId);
                intent.putExtra("activity_charge_preson_id", managerIds);
                startActivity(intent);
            }
        });
    }

    private void tamPhotoWall() {
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.tam_my_action_photo_wall);
        relativeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setClass(TamMyActionActivity.this, TamPhotoWallActivity.class);
                // The photo wall needs only the activity ID.
                intent.putExtra("activityId", activityId);
                startActivity(intent);
            }
        });
    }


}
