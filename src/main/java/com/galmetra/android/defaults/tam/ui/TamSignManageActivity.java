/*
 * Lists the sign-ins of the activity whose id comes in the intent, and opens the detail screen for
 * a tapped entry. onResume asks the adapter to reload, so coming back from the detail screen shows
 * current data. Each tap packs the entry's status, id, effective time and formatted creation time
 * into extras, which the detail screen reads under the same keys.
 */
package com.galmetra.android.defaults.tam.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.tam.adapter.TamSignManageAdapter;
import com.galmetra.android.defaults.tam.domain.LaunchSignInfo;
import com.galmetra.android.defaults.tam.util.TamUtil;
import com.galmetra.android.mc.comp.listview.TbcListView;
import com.galmetra.android.mc.util.DateUtil;

/**
 * 
 * @description 训练管理->签到管理
 *
 */
public class TamSignManageActivity
        extends BaseAppCompatActivity {

    /*固定参数*/
    private Context mContext;

    private TamSignManageAdapter mSignManageAdapter;

    /*传递参数*/
    private String mActivityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tam_sign_manage);
        initData();
        initComponents();
    }

    private void initData() {
        mContext = this;
        mActivityId = getIntent().getStringExtra("activityId");
    }

    private void initComponents() {
        initFinishBtn(R.id.return_btn);
        TbcListView signListView = (TbcListView) findViewById(R.id.tam_sign_manage_listview);
        // The adapter is created even when the list view is missing. onResume then still reloads
        // it, since it checks only the adapter.
        mSignManageAdapter = new TamSignManageAdapter(signListView, mActivityId, mContext);
        if (signListView != null) {
            signListView.setAdapter(mSignManageAdapter);
            signListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    LaunchSignInfo signInfo =
                            (LaunchSignInfo) mSignManageAdapter.getItem(position - 1);
                    Intent intent =
                            new Intent(mContext,
                                    TamSignManageDetailActivity.class);
                    intent.putExtra("activityId", mActivityId);
                    intent.putExtra("signStatus", signInfo.getStatus());
                    intent.putExtra("signId", signInfo.getSignId());
                    // Derived by TamUtil from the sign info. The detail screen passes it on
                    // unchanged to the extension screen, which computes the remaining allowance
                    // from it.
                    intent.putExtra("signEffectTime",
                            TamUtil.getSignEffectiveTime(signInfo));
                    // Formatted as month-day hour:minute and shown as the sign's title on the
                    // detail screen.
                    String signName = DateUtil.formatDate(signInfo.getCreateTime(), "MM-dd HH:mm");
                    intent.putExtra("SignCreateTime", signName);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mSignManageAdapter != null) {
            // onResume also follows onCreate, so this call covers the first display as well as
            // every return to the screen.
            mSignManageAdapter.updateData(true);
        }
    }
}
