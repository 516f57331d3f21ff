/*
 * Screen that gathers the settings for publishing a sign-in task and passes them to a presenter. A
 * cyclic wheel sets the effective time, a scale seekbar gives a score value, and a checkbox turns
 * photo sign-in on or off. The wheel and checkbox listeners write their values into fields on this
 * activity. Only the confirm button of the release dialog sends the activity id and the three
 * values to TamLaunchSignPresenter.launchSign. The presenter then calls back through the
 * TamLaunchSignView methods to show progress, show a failure, or return the new sign id and
 * effective time to the caller.
 */
package com.galmetra.android.defaults.tam.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.business.comp.TbcDialog;
import com.galmetra.android.defaults.app.business.comp.TbcProgressBar;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.eim.ui.EimChatActivity;
import com.galmetra.android.defaults.tam.adapter.TamWheelViewAdapter;
import com.galmetra.android.defaults.tam.presenter.TamLaunchSignPresenter;
import com.galmetra.android.defaults.tam.util.TbcScaleSeekbar;
import com.galmetra.android.defaults.tam.util.wheel.TextWheelView;
import com.galmetra.android.defaults.tam.util.wheel.TosAdapterView;
import com.galmetra.android.defaults.tam.view.TamLaunchSignView;
import com.galmetra.android.mc.comp.textview.TbcTextView;

/**
 * 发布签到活动
 */
public class TamLaunchSignActivity extends BaseAppCompatActivity implements TamLaunchSignView {

    private Context mContext;
    /**
     * Read from the "activityId" intent extra and passed unchanged to launchSign; it is null if
     * the caller did not supply that extra.
     */
    private String mActivityId;
    /**
     * Replaced on every showProgress call, so hideProgress can only dismiss the most recently
     * created bar.
     */
    private TbcProgressBar progressBar;
    //有效时间
    private int mEffectiveTime = 1;
    //是否启用拍照签到
    private boolean mEnablePic = false;

    private TbcScaleSeekbar scaleSeekbar;
    private TamLaunchSignPresenter mLaunchSignPresenter;
    private TamWheelViewAdapter wheelViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tam_launch_sign);
        // initData must run first: the listeners set up in initComponents use mContext and the
        // presenter.
        this.initData();
        this.initComponents();
    }

    private void initData() {
        mContext = this;
        mActivityId = this.getIntent().getStringExtra("activityId");
        mLaunchSignPresenter = new TamLaunchSignPresenter(this);
    }

    private void initComponents() {
        this.initFinishBtn(R.id.return_btn);

        final TextWheelView effectiveTimeWheel = (TextWheelView) findViewById(R.id.tam_launch_sign_wheelView);
        if (effectiveTimeWheel != null) {
            effectiveTimeWheel.setScrollCycle(true);
            // The adapter is kept in a field because gainValidTime reads its choice array on every
            // selection.
            wheelViewAdapter = new TamWheelViewAdapter(this, effectiveTimeWheel, "int");
            effectiveTimeWheel.setAdapter(wheelViewAdapter);
            effectiveTimeWheel.setOnItemSelectedListener(new TosAdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(TosAdapterView<?> parent, View view, int position, long id) {
                    gainValidTime(effectiveTimeWheel);
                }

                @Override
                public void onNothingSelected(TosAdapterView<?> parent) {
                    //ignore
                }
            });

            // Runs once right after setup, so mEffectiveTime follows the wheel's initial selection
            // rather than relying on the default of 1 and on a selection event arriving.
            this.gainValidTime(effectiveTimeWheel);
        }

        // The seekbar value is read only when the release is confirmed, so the value sent is the
        // slider position at that moment.
        this.scaleSeekbar = (TbcScaleSeekbar) this.findViewById(R.id.tam_launch_sign_score_seek);


        CheckBox enablePicCheckBox = (CheckBox) this.findViewById(R.id.tam_launch_sign_checkbox);
        if (enablePicCheckBox != null) {
            enablePicCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mEnablePic = isChecked;
                }
            });
        }
        TbcTextView releaseBtn = (TbcTextView) this.findViewById(R.id.tam_launch_sign_release_btn);
        if (releaseBtn != null) {
            releaseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TamLaunchSignActivity.this.showReleaseConfirmDialog();
                }
            });
        }
    }

    private void showReleaseConfirmDialog() {
        TbcDialog confirmDialog = new TbcDialog.Builder()
                .context(mContext)
                .setTitle(R.string.tam_whether_submit_dialog_text)
                .setBtnList(new int[]{R.string.app_cancel, R.string.app_ok})
                .setBtnSelectListener(new TbcDialog.BtnSelectListener() {
                    @Override
                    public void itemSelected(String btnText, int position, Dialog dialog) {
                        // Buttons are indexed in setBtnList order: 0 is cancel and 1 is ok. The
                        // dialog is dismissed in both cases.
                        if (1 == position) {
                            TamLaunchSignActivity.this.mLaunchSignPresenter.launchSign(mActivityId, mEffectiveTime
                                    , scaleSeekbar.getCurrentValue(), mEnablePic);
                        }
                        dialog.dismiss();
                    }
                }).setShadow(true).build();
        confirmDialog.show();
    }

    /**
     * Maps the wheel's selected position to the same index in the adapter's getChooseTime array.
     * For example, position 2 stores num[2]. A position outside the array leaves mEffectiveTime
     * unchanged.
     */
    private void gainValidTime(TextWheelView wheelView) {
        int pos1 = wheelView.getSelectedItemPosition();
        wheelViewAdapter.notifyDataSetChanged();
        int[] num = wheelViewAdapter.getChooseTime();
        for (int i = 0; i < num.length; i++) {
            if (pos1 == i) {
                TamLaunchSignActivity.this.mEffectiveTime = num[i];
            }
        }
    }

    @Override
    public void showProgress() {
        // A new bar is built on each call, with no check for one that is already showing.
        progressBar = new TbcProgressBar.Builder().createOn(mContext).build();
        progressBar.show();
    }

    @Override
    public void hideProgress() {
        if (progressBar != null && progressBar.isShowing()) {
            progressBar.dismiss();
        }
    }

    @Override
    public void backToTamChat(String signId, int effectiveTime) {
        // setResult hands "materialId" and "signEffectTime" back to the activity that started this
        // one for a result. finish then closes this screen.
        Intent intent = new Intent(mContext, EimChatActivity.class);
        intent.putExtra("materialId", signId);
        intent.putExtra("signEffectTime", effectiveTime);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showFailedTipDialog(String cause) {
        TbcDialog tipDialog = new TbcDialog.Builder()
                .context(mContext)
                .setTitle(cause)
                .setBtnList(new int[]{R.string.app_ok})
                .setShadow(false)
                .build();
        tipDialog.show();
    }

    @Override
    public void showErrorMessage(AppErrorInfo appErrorInfo) {
        // Only the error's cause text is shown, as a short toast.
        ActivityUtils.showShortToast(mContext, appErrorInfo.getCause());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this view from the presenter once the activity is being destroyed.
        mLaunchSignPresenter.detachView();
    }
}
