/*
 * Screen for changing the user's password. It reads the login name from the launching intent and
 * checks the three fields when save is tapped. If they pass, it hands the login name, new password
 * and old password to MeModifyPwPresenter. The presenter answers through the MeModifyPwView
 * callbacks: backWithNewPsw returns the encrypted new password to the caller as the activity
 * result and closes, and showErrorMessage only shows a toast.
 */
package com.galmetra.android.defaults.me.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.me.presenter.MeModifyPwPresenter;
import com.galmetra.android.defaults.me.view.MeModifyPwView;
import com.galmetra.android.mc.character.DesEncrypt;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.textview.TbcDrawableTextView;
import com.galmetra.android.mc.comp.textview.TbcTextView;

/**
 * 修改密码界面
 */
public class MeModifyPwActivity extends BaseAppCompatActivity implements MeModifyPwView {


    /**
     * Inclusive bounds on the new password length checked by isLengthValid; they are also the two
     * values filled into the length error message.
     */
    private final int minLength = 6;
    private final int maxLength = 20;
    private Context mContext;
    /**
     * Taken from the USER_INFO_VALUE extra of the launching intent; it stays null if the caller
     * left that extra out, and is sent to the presenter unchanged.
     */
    private String loginName;
    private EditText oldEditText;
    private EditText newEditText;
    private EditText confirmEditText;
    private MeModifyPwPresenter mMeModifyPwPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_modify_pw_activity);

        // initData must run first, because the save listener set up by initComponents uses the
        // presenter and login name that it assigns.
        initData();
        initComponents();
    }

    private void initData() {
        mContext = this;
        mMeModifyPwPresenter = new MeModifyPwPresenter(this);
        loginName = this.getIntent().getStringExtra("USER_INFO_VALUE");
    }

    private void initComponents() {
        initReturnBtn();
        initEditText();
        initSaveBtn();
    }

    private void initReturnBtn() {
        TbcDrawableTextView returnBtn = (TbcDrawableTextView) findViewById(R.id.return_btn);
        if (returnBtn != null) {
            returnBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * 输入框初始化
     */
    private void initEditText() {
        oldEditText = (EditText) findViewById(R.id.me_pw_old_edittext);
        newEditText = (EditText) findViewById(R.id.me_pw_new_edittext);
        confirmEditText = (EditText) findViewById(R.id.me_pw_confirm_edittext);
    }

    private void initSaveBtn() {
        TbcTextView saveBtn = (TbcTextView) findViewById(R.id.me_modify_pw_save_btn);
        if (saveBtn != null) {
            saveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isValid(oldEditText, newEditText, confirmEditText)) {
                        // Argument order is login name, new password, then old password.
                        mMeModifyPwPresenter.updatePwToServer(loginName, newEditText.getText().toString(), oldEditText.getText().toString());
                    }
                }
            });
        }
    }

    /**
     * 判断输入是否合法
     *
     * @param edittext1 旧密码输入框
     * @param edittext2 新密码输入框
     * @param edittext3 重复密码输入框
     * @return boolean
     */
    private boolean isValid(EditText edittext1, EditText edittext2, EditText edittext3) {
        // The checks short-circuit in this order, so only the first failing check shows a toast; a
        // blank confirmation field, for example, shows only the empty-field message, and the match
        // and length checks are not run.
        return this.isInfoNotEmpty(edittext1, edittext2, edittext3)
                && this.isTowNewPwMatch(edittext2, edittext3)
                && this.isLengthValid(edittext2);
    }

    /**
     * 判断输入框是否为空
     */
    private boolean isInfoNotEmpty(EditText... Edittext) {
        boolean validFlag = true;
        for (EditText currentEditText : Edittext) {
            // The first blank field ends the loop, so at most one toast appears; its text is that
            // field's content description from the layout, so each of the three fields needs one.
            if (StringUtils.isBlank(currentEditText.getText().toString())) {
                validFlag = false;
                ActivityUtils.showShortToast(mContext, currentEditText.getContentDescription().toString());
                break;
            }
        }
        return validFlag;
    }

    /**
     * 新密码和重复密码是否一致
     *
     * @param edittext1 新密码输入框
     * @param edittext2 重复密码输入框
     * @return boolean
     */
    private boolean isTowNewPwMatch(EditText edittext1, EditText edittext2) {
        boolean validFlag = true;
        // Exact, case-sensitive comparison with no trimming, so a trailing space in only one field
        // counts as a mismatch.
        if (!edittext1.getText().toString().equals(edittext2.getText().toString())) {
            validFlag = false;
            ActivityUtils.showShortToast(mContext, R.string.me_new_password_not_match);
        }
        return validFlag;
    }

    /**
     * 判断新密码长度是否合法
     *
     * @param newEditText 新密码输入框
     * @return boolean
     */
    private boolean isLengthValid(EditText newEditText) {
        boolean validFlag = true;
        int passwordLength = newEditText.getText().toString().length();
        // With bounds 6 and 20, a 5-character password fails, lengths 6 and 20 pass, and 21 fails.
        if (passwordLength < minLength || passwordLength > maxLength) {
            validFlag = false;
            ActivityUtils.showShortToast(mContext, ResourcesUtils.getString(R.string.me_password_length_wrong, minLength, maxLength));
        }
        return validFlag;
    }

    @Override
    public void backWithNewPsw() {
        // The new password is read from the field again, so the field must still hold what was
        // submitted; it goes through DesEncrypt.encrypt with a fixed key argument before it is
        // returned.
        String value = DesEncrypt.encrypt(newEditText.getText().toString(), "tbc");
        Intent intent = new Intent();
        // The result reuses the USER_INFO_VALUE key the screen was started with, and
        // USER_INFO_TYPE carries the password label so the caller can tell which item changed.
        intent.putExtra("USER_INFO_TYPE", ResourcesUtils.getString(R.string.me_info_password));
        intent.putExtra("USER_INFO_VALUE", value);
        this.setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showErrorMessage(AppErrorInfo errorInfo) {
        // Only a toast is shown; the screen stays open so the user can correct the input and
        // retry.
        ActivityUtils.showShortToast(mContext, errorInfo.getCause());

    }
}
