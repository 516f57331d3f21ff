/*
 * Shows the users of one sign-in and lets the organiser change each user's signed state. A right
 * button offers an extension while signing runs, or archiving after it ends. Checkbox changes that
 * differ from a user's stored state are collected in mBeChangedUserSignInfoList. Both the custom
 * back button and the hardware back key go through handleBack, which offers to save pending
 * changes through the presenter before closing. The presenter drives the screen back through the
 * view callbacks, which hide the button, reload the list as archived, clear pending changes and
 * finish. The static instance lets the extension screen close this screen.
 */
package com.galmetra.android.defaults.tam.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.business.comp.TbcDialog;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.tam.adapter.TamSignManageDetailAdapter;
import com.galmetra.android.defaults.tam.domain.UserSignInfo;
import com.galmetra.android.defaults.tam.presenter.TamSignManageDetailPresenter;
import com.galmetra.android.defaults.tam.view.TamSignManageDetailView;
import com.galmetra.android.mc.comp.listview.TbcListView;
import com.galmetra.android.mc.comp.textview.TbcDrawableTextView;
import com.galmetra.android.mc.comp.textview.TbcTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @description 签到管理(已签到人员)
 *
 */
public class TamSignManageDetailActivity
        extends BaseMVPActivity<TamSignManageDetailPresenter>
        implements TamSignManageDetailView {

    /*固定参数*/
    public static Activity instance;

    private Context mContext;

    /**
     * Users whose checkbox currently differs from their stored signSuccess. Its contents decide
     * whether leaving prompts to save, and whether archiving also sends updates.
     */
    private List<UserSignInfo> mBeChangedUserSignInfoList;

    /*控件*/
    private TamSignManageDetailAdapter mSignUsersAdapter;

    private TbcTextView mRightBtn;

    /*传递参数*/
    private String mActivityId;

    private String mSignId;

    private String mSignStatus;

    private String mSignCreateTime;

    /**
     * getIntExtra yields 0 when the extra is absent; the value is only forwarded to the extension
     * screen.
     */
    private Integer mSignEffectiveTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tam_sign_manage_details);
        initData();
        initComponents();
    }

    private void initData() {
        this.mContext = this;
        // Assigned on every creation, so TamSignExtensionActivity finishes the most recently
        // created detail screen.
        instance = this;
        Intent intent = getIntent();
        mActivityId = intent.getStringExtra("activityId");
        mSignId = intent.getStringExtra("signId");
        mSignStatus = intent.getStringExtra("signStatus");
        mSignCreateTime = intent.getStringExtra("SignCreateTime");
        mSignEffectiveTime = intent.getIntExtra("signEffectTime", 0);
        mBeChangedUserSignInfoList = new ArrayList<UserSignInfo>();
    }

    private void initComponents() {
        //自定义返回按钮
        TbcDrawableTextView returnBtn =
                (TbcDrawableTextView) findViewById(R.id.tam_sign_manage_detail_return_btn);
        if (returnBtn != null) {
            returnBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    handleBack();
                }
            });
        }
        // initFinishBtn wires the standard return_btn id. It is separate from the custom button
        // above, whose clicks pass through handleBack.
        initFinishBtn(R.id.return_btn);
        //签到名称(时间字符)
        TextView signNameTv = (TextView) findViewById(R.id.tam_sign_manage_detail_sign_name_tv);
        if (signNameTv != null) {
            signNameTv.setText(mSignCreateTime);
        }
        //右边按钮
        mRightBtn = (TbcTextView) findViewById(R.id.tam_sign_manage_detail_right_btn);
        if (mRightBtn != null) {
            // The label and visibility must be set from mSignStatus before the listener below
            // branches on the same status.
            setRightBtn();
            //按钮点击事件
            mRightBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //签到状态为进行中
                    if ("SIGN_ING".equals(mSignStatus)) {
                        //延留签到
                        Intent intent =
                                new Intent(mContext,
                                        TamSignExtensionActivity.class);
                        // The keys match what TamSignExtensionActivity reads in its initData.
                        intent.putExtra("signId", mSignId);
                        intent.putExtra("signEffectTime", mSignEffectiveTime);
                        startActivity(intent);

                    }
                    //签到状态结束,存档签到
                    else {
                        // Any status other than SIGN_ING lands here. setRightBtn shows the button
                        // only for SIGN_ING and SIGN_END, so archiving is offered for ended
                        // sign-ins.
                        showFiledConfirmDialog();
                    }
                }
            });
        }
        //签到人员列表
        TbcListView signUserListView =
                (TbcListView) findViewById(R.id.tam_sign_manage_detail_user_listview);
        if (signUserListView != null) {
            mSignUsersAdapter =
                    new TamSignManageDetailAdapter(signUserListView, mActivityId, mSignStatus,
                            mSignId, mContext);
            signUserListView.setAdapter(mSignUsersAdapter);
            // The initial load happens here, before the checkbox listener is attached.
            mSignUsersAdapter.updateData(true);
            mSignUsersAdapter
                    .setOnSignCheckboxChangedListener(new TamSignManageDetailAdapter.OnSignCheckboxChangedListener() {

                        @Override
                        public void OnSignCheckboxChanged(boolean isChecked, UserSignInfo userSignInfo) {
                            // A null signSuccess counts as not signed. The first toggle away from
                            // the stored state adds the user; toggling back removes them, using
                            // contains and remove as List defines them. Example: stored true,
                            // unchecked, so the user is added; checked again, so they match and
                            // are removed.
                            boolean isSignSuccess = false;
                            if(userSignInfo.getSignSuccess() == null){
                                isSignSuccess = false;
                            }else{
                                isSignSuccess = userSignInfo.getSignSuccess();
                            }
                            if(isSignSuccess != isChecked){
                                mBeChangedUserSignInfoList.add(userSignInfo);
                            }else{
                                if(mBeChangedUserSignInfoList.contains(userSignInfo)){
                                    mBeChangedUserSignInfoList.remove(userSignInfo);
                                }
                            }

                        }
                    });
        }
    }

    private void handleBack() {
        // Pending changes lead to the save prompt; with none, the screen simply finishes.
        if (ListUtil.isNotEmptyList(mBeChangedUserSignInfoList)) {
            showUpdateSignStatusConfirmDialog();
        }else {
            backToTamSignManage();
        }
    }
    /**
     * SIGN_ING shows the postpone label and SIGN_END shows the archive label. Every other status,
     * including SIGN_FILED, hides the button.
     */
    private void setRightBtn() {
        if ("SIGN_ING".equals(mSignStatus)) {
            mRightBtn.setVisibility(View.VISIBLE);
            mRightBtn.setText(ResourcesUtils.getString(R.string.tam_sign_postpone));
        } else if ("SIGN_END".equals(mSignStatus)) {
            mRightBtn.setVisibility(View.VISIBLE);
            mRightBtn.setText(ResourcesUtils.getString(R.string.tam_activity_archive));
        } else {
            mRightBtn.setVisibility(View.GONE);
        }

    }

    /*弹出归档的提示框*/
    private void showFiledConfirmDialog() {
        TbcDialog filedConfirmDialog = new TbcDialog.Builder().context(mContext)
                .setTitle(R.string.tam_archive_sign_dialog_title)
                .setContent(R.string.tam_archive_sign_dialog_content)
                .setBtnList(new int[]{R.string.app_cancel,R.string.app_ok})
                .setBtnSelectListener(new TbcDialog.BtnSelectListener() {

                    @Override
                    public void itemSelected(String btnText, int position, Dialog dialog) {
                        if(position == 1){
                            // With no pending changes only the archive request is sent. Otherwise
                            // the changes and the archive go in one presenter call, so edits made
                            // before archiving are not dropped.
                            if(mBeChangedUserSignInfoList.size() == 0) {
                                mPresenter.filedSign(mSignId);
                            }else {
                                mPresenter.updateAndFiled(mSignId, mBeChangedUserSignInfoList);
                            }
                        }
                        dialog.dismiss();
                    }
                }).setShadow(true).build();
        filedConfirmDialog.show();

    }

    /* 批量更新保存 */
    private void showUpdateSignStatusConfirmDialog() {

        TbcDialog updateSignConfirmDialog = new TbcDialog.Builder()
                .context(mContext)
                .setTitle(R.string.tam_batch_save_dialog_content)
                .setBtnList(
                        new int[]{R.string.app_no_save, R.string.app_save})
                .setBtnSelectListener(new TbcDialog.BtnSelectListener() {
                    @Override
                    public void itemSelected(String btnText, int position,
                                             Dialog dialog) {
                        // Position 1 is the Save button. Position 0 ("do not save") discards the
                        // pending changes by finishing. The save branch does not finish the screen
                        // itself.
                        if (position == 1) {
                            mPresenter.updateSignStatus(mBeChangedUserSignInfoList);
                        }else{
                            backToTamSignManage();
                        }
                        dialog.dismiss();
                    }
                })
                .setShadow(true)
                .build();
        updateSignConfirmDialog.show();
    }




    @Override
    protected TamSignManageDetailPresenter initPresenter() {
        return new TamSignManageDetailPresenter(this);
    }

    /**
     * 隐藏右边按钮
     */
    @Override
    public void hideRightBtn() {
        mRightBtn.setVisibility(View.GONE);
    }

    /**
     * 改变列表
     */
    @Override
    public void updateListViewAfterFiled() {
        // Switches the adapter to the archived state and reloads, so the list reflects the
        // archived sign-in.
        mSignUsersAdapter.setCurrentSignState("SIGN_FILED");
        mSignUsersAdapter.updateData(true);
    }

    /**
     * 清空list数据
     */
    @Override
    public void clearUpdateSignInfoList() {
        // Emptying the list stops handleBack from prompting again for changes that were already
        // saved.
        mBeChangedUserSignInfoList.clear();
    }

    /**
     * 返回到签到管理页
     */
    @Override
    public void backToTamSignManage() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of Back is intercepted, so pending changes get the save prompt.
        // Returning true keeps the default handler from finishing the screen at once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
