/*
 * Lets the user switch a debug flag kept in shared preferences under the key DEBUG_CONFIG, then
 * sends them to the login screen. onCreate sets the layout, wires the return button and then
 * restores the checkbox from preferences in initView. Any change to the checkbox saves the new
 * value and calls handleBack, which starts LoginActivity and finishes this screen. A tap on the
 * surrounding row flips the checkbox, so it goes through that same save-and-leave path.
 */
package com.galmetra.android.defaults.uc.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.mc.comp.textview.TbcDrawableTextView;
import com.galmetra.android.mc.storage.TbcSharedpreferences;

public class DebugConfigActivity extends BaseAppCompatActivity implements View.OnClickListener {

    private Context mContext;
    private RelativeLayout developerLayout;
    private CheckBox checkBoxDeveloper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_config);
        // This must be set before any click can reach handleBack, which uses it to build the
        // intent.
        mContext = this;
        initFinishBtn();
        initView();
    }

    private void initView(){
        developerLayout = (RelativeLayout) findViewById(R.id.debug_config_developer_layout);
        developerLayout.setOnClickListener(this);
        checkBoxDeveloper = (CheckBox) findViewById(R.id.debug_config_developer_radio);
        if (checkBoxDeveloper != null) {
            boolean isDebug = TbcSharedpreferences.get("DEBUG_CONFIG",false);
            // The box is set before the listener is attached, so restoring the stored value
            // neither saves it again nor leaves the screen.
            checkBoxDeveloper.setChecked(isDebug);
            checkBoxDeveloper.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    TbcSharedpreferences.save("DEBUG_CONFIG",isChecked);
                    handleBack();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.debug_config_developer_layout:
                if (checkBoxDeveloper != null) {
                    // Flipping the box fires the listener, which saves and navigates, so returning
                    // here avoids a second handleBack.
                    checkBoxDeveloper.setChecked(!checkBoxDeveloper.isChecked());
                    return;
                }
                break;
        }

        // Reached for other views or when the checkbox is missing, so the stored flag is left
        // unchanged.
        handleBack();
    }

    private void initFinishBtn() {
        TbcDrawableTextView returnBtn = (TbcDrawableTextView) findViewById(R.id.return_btn);
        if (returnBtn != null) {
            returnBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleBack();
                }
            });
        }
    }

    private void handleBack() {
        // 跳转到登录界面
        Intent intent = new Intent(mContext, LoginActivity.class);
        // A negative request code makes Android deliver no result, so this acts like a plain
        // start.
        startActivityForResult(intent, -1);

        finish();
    }
}
