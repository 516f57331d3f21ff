/*
 * Screen for giving one user extra points in a live show. It reads the activity id, user id, user
 * name and face URL from the launching intent, then shows a round avatar and the name. The user
 * picks a score on the scale seekbar and a reason on a cycling wheel. The wheel's choice is copied
 * into mAddScoreReason once at setup and again on every selection change. The submit button passes
 * the activity id, score, user id and reason to the presenter, which gets this activity as its
 * view for the progress, tip, error and close callbacks below.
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.business.comp.TbcProgressBar;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.tam.adapter.TamWheelViewAdapter;
import com.galmetra.android.defaults.tam.presenter.TamLiveShowAddScorePresenter;
import com.galmetra.android.defaults.tam.util.TbcScaleSeekbar;
import com.galmetra.android.defaults.tam.util.wheel.TextWheelView;
import com.galmetra.android.defaults.tam.util.wheel.TosAdapterView;
import com.galmetra.android.defaults.tam.view.TamLiveShowAddScoreView;

/**
 * 直播间个人加分
 */
public class TamLiveShowAddScoreActivity  extends BaseAppCompatActivity implements TamLiveShowAddScoreView {

    /**
     * Created in initData with this activity as its view, and used by the submit button to send
     * the score.
     */
    private TamLiveShowAddScorePresenter mPresenter;
    private Context mContext;

    private String mActivityId;
    private String mUserId;
    private String mUserName;
    private String mFaceUrl;
    private TbcScaleSeekbar mScaleSeekbar;
    private TamWheelViewAdapter wheelViewAdapter;
    private TbcProgressBar progressBar;
    /**
     * Stays null until gainValidTime finds an in-range wheel position. Whatever it holds is what
     * submit sends as the reason.
     */
    private String mAddScoreReason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tam_scene_bonus_point);
        // initData must run first because initComponents uses mContext, the presenter and the
        // intent values it fills.
        initData();
        initComponents();
    }

    private void initData() {
        mContext = this;
        mPresenter = new TamLiveShowAddScorePresenter(this);
        Intent intent = getIntent();
        mActivityId = intent.getStringExtra("activityId");
        mUserId = intent.getStringExtra("userId");
        mUserName = intent.getStringExtra("userName");
        mFaceUrl = intent.getStringExtra("faceUrl");
    }

    private void initComponents() {

        initFinishBtn(R.id.return_btn);

        final ImageView headView = (ImageView) findViewById(R.id.tam_live_show_add_score_head_iv);
        if (headView != null) {
            // Loads the face URL as a centre-cropped bitmap, with the default head cover as
            // placeholder and error image. The custom target below wraps the bitmap in a circular
            // drawable instead of setting it directly.
            Glide.with(mContext).load(mFaceUrl).asBitmap().centerCrop()
                    .error(R.drawable.user_head_img_default_cover)
                    .placeholder(R.drawable.user_head_img_default_cover)
                    .into(new BitmapImageViewTarget(headView) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            headView.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        }

        TextView userNameTv = (TextView) findViewById(R.id.tam_live_show_add_score_user_name_tv);
        if (userNameTv != null) {
            userNameTv.setText(mUserName);
        }

        mScaleSeekbar = (TbcScaleSeekbar) findViewById(R.id.tam_live_show_add_score_seek);


        final TextWheelView addReasonWheel = (TextWheelView) findViewById(R.id.tam_live_show_add_score_reason_wheelView);
        if (addReasonWheel != null) {
            addReasonWheel.setScrollCycle(true);
            wheelViewAdapter = new TamWheelViewAdapter(mContext, addReasonWheel, "String");
            addReasonWheel.setAdapter(wheelViewAdapter);
            addReasonWheel.setOnItemSelectedListener(new TosAdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(TosAdapterView<?> parent, View view,
                                           int position, long id) {
                    gainValidTime(addReasonWheel);
                }

                @Override
                public void onNothingSelected(TosAdapterView<?> parent) {

                }
            });
            // Called once right away because no selection event has fired yet, so the reason at
            // the initial position is stored before any scroll.
            gainValidTime(addReasonWheel);
        }

        TextView submitBtn = (TextView) findViewById(R.id.tam_live_show_add_score_submit_btn);
        if (submitBtn != null) {
            submitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The score is read from the seekbar at click time, while the reason is
                    // whatever gainValidTime stored last.
                    mPresenter.addScore(mActivityId, mScaleSeekbar.getCurrentValue(), mUserId, mAddScoreReason);
                }
            });
        }
    }

    /**
     * 根据滚轮当前位置更新加分原因
     */
    private void gainValidTime(TextWheelView textWheelView) {
        // Copies the reason at the wheel's current position out of the adapter's reason array. The
        // loop assigns only when i equals the position and the position is below the array length.
        // With five reasons, position 2 stores chooseReason[2], while position 7 or -1 leaves
        // mAddScoreReason unchanged.
        int selectedPos = textWheelView.getSelectedItemPosition();
        wheelViewAdapter.notifyDataSetChanged();
        String[] chooseReason = wheelViewAdapter.getChooseReason();
        for (int i = 0; i < chooseReason.length; i++) {
            if (selectedPos < chooseReason.length && selectedPos == i) {
                mAddScoreReason = chooseReason[i];
            }
        }
    }

    @Override
    public void showSuccessTip() {
        ActivityUtils.showMiddleShortToast(mContext, R.string.tam_add_score_success_tip);
    }

    @Override
    public void backToLiveShow() {
        finish();
    }

    @Override
    public void showProgress() {
        // Builds and stores a new bar on each call, and hideProgress acts only on the one stored
        // last.
        progressBar = new TbcProgressBar.Builder().createOn(mContext).build();
        progressBar.show();
    }

    @Override
    public void hideProgress() {
        // Covers a hide that arrives before any show, or after the bar is already dismissed.
        if (progressBar != null && progressBar.isShowing()) {
            progressBar.dismiss();
        }
    }

    @Override
    public void showErrorMessage(AppErrorInfo appErrorInfo) {
        // Shows the error's cause text as a short toast.
        ActivityUtils.showShortToast(mContext, appErrorInfo.getCause());
    }
}
