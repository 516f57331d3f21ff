/*
 * Edits a group name. The old name arrives in the GROUP_NAME extra and fills the field. Saving
 * checks the trimmed text and returns it with RESULT_OK under the same key.
 */
package com.galmetra.android.defaults.eim.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.eim.constants.EimConstants;
import com.galmetra.android.mc.character.StringUtils;

/**
 * 修改群组名称：传入原名称（GROUP_NAME），保存时返回新名称（GROUP_NAME）
 */
public class EimModifyGroupNameActivity extends BaseAppCompatActivity {

    private EditText mGroupNameEt;
    /**
     * The original name, used to skip returning a result when nothing changed; it is null if the
     * extra is absent.
     */
    private String mGroupName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eim_modify_group_name_activity);
        mGroupName = getIntent().getStringExtra(EimConstants.GROUP_NAME);

        initFinishBtn(R.id.return_btn);
        mGroupNameEt = (EditText) findViewById(R.id.eim_modify_group_name_et);
        mGroupNameEt.setText(mGroupName);
        findViewById(R.id.eim_modify_group_name_save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveGroupName();
            }
        });
    }

    private void saveGroupName() {
        String newGroupName = mGroupNameEt.getText().toString().trim();
        // Input that is empty after trimming shows a toast and keeps the screen open.
        if (StringUtils.isEmpty(newGroupName)) {
            ActivityUtils.showShortToast(this, R.string.eim_modify_group_name_empty);
            return;
        }
        // An unchanged name, for example "Team A" saved again as " Team A ", sets no result, so
        // the caller gets the default canceled result and has nothing to rename.
        if (!newGroupName.equals(mGroupName)) {
            Intent intent = new Intent();
            intent.putExtra(EimConstants.GROUP_NAME, newGroupName);
            setResult(RESULT_OK, intent);
        }
        finish();
    }
}
