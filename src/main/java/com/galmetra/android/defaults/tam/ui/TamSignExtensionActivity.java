/*
 * Lets the user pick how long to extend a running sign-in and submits that choice through the
 * presenter. The launching intent supplies the sign id and the effective time already used.
 * initData subtracts the used time from SIGN_MAX_TIME to get the remaining allowance, which the
 * label shows and the OK button checks. Each wheel selection copies the chosen value into
 * mExtensionTime. On OK, a choice within the allowance is sent at once; a larger one first opens a
 * dialog offering to cap it at the allowance. When the presenter calls backToSignManage, both this
 * screen and the open detail screen close.
 */
package com.galmetra.android.defaults.tam.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.business.comp.TbcDialog;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.tam.adapter.TamWheelViewAdapter;
import com.galmetra.android.defaults.tam.presenter.TamSignExtensionPresenter;
import com.galmetra.android.defaults.tam.util.wheel.TextWheelView;
import com.galmetra.android.defaults.tam.util.wheel.TosAdapterView;
import com.galmetra.android.defaults.tam.view.TamSignExtensionView;
import com.galmetra.android.mc.util.DateUtil;

/**
 * 
 * @description 签到延期页面
 *
 */
public class TamSignExtensionActivity
        extends BaseMVPActivity<TamSignExtensionPresenter>
        implements TamSignExtensionView {

    /**
     * Cap on a sign-in's total effective time, in the same unit as the signEffectTime extra.
     */
    private static final int SIGN_MAX_TIME = 1440;

    private Context mContext;

    private String mSignId;

    private TamWheelViewAdapter wheelViewAdapter;

    /**
     * Extension last read from the wheel. It is replaced by mMaxExtensionTimeRemain if the user
     * accepts the cap dialog.
     */
    private int mExtensionTime;

    /**
     * getIntExtra returns 0 when the extra is absent, so a missing value leaves the whole
     * SIGN_MAX_TIME as the allowance.
     */
    private Integer mSignEffectiveTime;

    /**
     * Remaining allowance. It goes negative if the used time exceeds SIGN_MAX_TIME, and then every
     * positive choice leads to the cap dialog.
     */
    private int mMaxExtensionTimeRemain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tam_sign_extension);
        // initData must run first because initComponents formats mMaxExtensionTimeRemain into the
        // label.
        initData();
        initComponents();
    }

    private void initData() {
        mContext = this;
        Intent intent = getIntent();
        mSignId = intent.getStringExtra("signId");
        mSignEffectiveTime = intent.getIntExtra("signEffectTime", 0);
        // Example: an effective time of 300 leaves 1440 - 300 = 1140.
        mMaxExtensionTimeRemain = SIGN_MAX_TIME - mSignEffectiveTime;
    }

    private void initComponents() {
        initFinishBtn(R.id.return_btn);
        //有效时间
        TextView maxExtensionTimeRemainTv =
                (TextView) findViewById(R.id.tam_sign_extension_max_remain);
        if (maxExtensionTimeRemainTv != null) {
            // The allowance is multiplied by 60 before DateUtil formats it. The dialog, by
            // contrast, shows the raw value.
            String maxExtenstionTimeRemain =
                    DateUtil.getFormatTimeFromMin(mMaxExtensionTimeRemain * 60);
            maxExtensionTimeRemainTv
                    .setText(ResourcesUtils.getString(R.string.tam_exiten_sign_maximum_time,
                            maxExtenstionTimeRemain));
        }
        //延长时间
        final TextWheelView extensionTimeWheel =
                (TextWheelView) findViewById(R.id.tam_sign_extentsion_wheelView);
        if (extensionTimeWheel != null) {
            extensionTimeWheel.setScrollCycle(true);
            // The adapter field must be set before gainValidTime runs, because that method reads
            // its choices.
            wheelViewAdapter = new TamWheelViewAdapter(mContext, extensionTimeWheel, "int");
            extensionTimeWheel.setAdapter(wheelViewAdapter);
            extensionTimeWheel.setOnItemSelectedListener(new TosAdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(TosAdapterView<?> parent, View view, int position,
                        long id) {
                    gainValidTime(extensionTimeWheel);
                }

                @Override
                public void onNothingSelected(TosAdapterView<?> adapterView) {

                }
            });
            // Reads the wheel's starting position so that OK without any scrolling sends that
            // value instead of the field's default 0.
            gainValidTime(extensionTimeWheel);
        }
        Button okBtn = (Button) findViewById(R.id.tam_sign_extension_ok_btn);
        if (okBtn != null) {
            okBtn.setOnClickListener(new View.OnClickListener() {

                // A choice equal to the allowance is still sent directly; only a strictly larger
                // one triggers the dialog.
                @Override
                public void onClick(View v) {
                    //判断是否超过活动有效时间
                    if (mExtensionTime > mMaxExtensionTimeRemain) {
                        //弹出dialog提示框
                        showConfirmDialog();
                    } else {
                        //延长签到
                        mPresenter.extensionSign(mSignId, mExtensionTime);
                    }
                }
            });
        }
    }

    private void showConfirmDialog(){
        TbcDialog dialog = new TbcDialog.Builder()
                .context(mContext)
                .setContent(ResourcesUtils.getString(R.string.tam_exiten_sign_maximum_time_diolog_content,mMaxExtensionTimeRemain))
                .setBtnList(new int[]{R.string.app_cancel, R.string.app_ok})
                .setBtnSelectListener(new TbcDialog.BtnSelectListener() {

                    @Override
                    public void itemSelected(String btnText, int position, Dialog dialog) {
                        // Position 1 is the second button, app_ok. Cancel only dismisses and
                        // leaves mExtensionTime unchanged, so the user can pick again.
                        if (position == 1){
                            mExtensionTime = mMaxExtensionTimeRemain;
                            mPresenter.extensionSign(mSignId, mExtensionTime);
                        }
                        dialog.dismiss();
                    }
                })
                .setShadow(true)
                .build();
        dialog.show();
    }
    
    /**
     * Finds the choice whose index equals the selected position. Example: position 2 with choices
     * {a, b, c} sets mExtensionTime to c. A position outside the array, such as -1, matches no
     * index and keeps the previous value.
     */
    private void gainValidTime(TextWheelView wheelView) {
        int pos1 = wheelView.getSelectedItemPosition();
        wheelViewAdapter.notifyDataSetChanged();
        int[] num = wheelViewAdapter.getChooseTime();
        for (int i = 0; i < num.length; i++) {
            if (pos1 == i) {
                mExtensionTime = num[i];
            }
        }
    }

    @Override
    protected TamSignExtensionPresenter initPresenter() {
        return new TamSignExtensionPresenter(this);
    }

    @Override
    public void backToSignManage() {
        // The detail screen publishes itself through this static field. Finishing it as well means
        // the user lands back on the sign list rather than on the detail screen.
        if (TamSignManageDetailActivity.instance != null) {
            TamSignManageDetailActivity.instance.finish();
        }
        finish();
    }
}
