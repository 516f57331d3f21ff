/*
 * Manager's view of an activity's feed, shown in a TbcListView driven by
 * TamActionReviewManageListAdapter. The TamActionReviewManagePresenter built in initPresenter
 * handles star marks. The adapter's action callbacks open sign management, a web view for a given
 * URL, or the activity detail screen. Each native screen receives mActivityId.
 */
package com.galmetra.android.defaults.tam.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.tam.adapter.TamActionReviewManageListAdapter;
import com.galmetra.android.defaults.tam.presenter.TamActionReviewManagePresenter;
import com.galmetra.android.defaults.tam.view.TamActionReviewManageView;
import com.galmetra.android.mc.comp.listview.TbcListView;

public class TamActionReviewManageActivity extends BaseMVPActivity<TamActionReviewManagePresenter> implements TamActionReviewManageView {

    private Context mContext;
    private String mActivityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tam_action_review_manage);
        // initData must come first, because the adapter built in initComponents takes mActivityId.
        initData();
        initComponents();
    }

    /**
     * 初始化参数
     */
    private void initData() {
        mContext = this;
        //获取活动ID
        mActivityId = getIntent().getStringExtra("activityId");
    }

    /**
      * 初始化界面组件
      */
    private void initComponents(){
        //返回按钮
        initFinishBtn(R.id.return_btn);


        
        final TbcListView listView = (TbcListView) findViewById(R.id.tam_action_review_manage_listview);
        // If the list view is missing, no adapter is created and no listeners are set.
        if(listView != null){
            final TamActionReviewManageListAdapter adapter = new TamActionReviewManageListAdapter(listView, mActivityId, false, mContext);
            listView.setAdapter(adapter);
            // Loading is requested before the star and action listeners are attached.
            adapter.updateData(true);
            //star点击
            adapter.setOnStarClickListener(new TamActionReviewManageListAdapter.OnStarClickListener() {
                @Override
                public void onStarClick(String actMatId, String importantType) {
                    //标记重要
                    mPresenter.markImportant(actMatId, importantType);
                }
            });



            adapter.setOnActionClickListener(new TamActionReviewManageListAdapter.OnActionClickListener() {
                @Override
                public void onSignClick() {
                    Intent intent = new Intent(mContext, TamSignManageActivity.class);
                    intent.putExtra("activityId", mActivityId);
                    startActivity(intent);
                }

                @Override
                public void onMicroActionClick(String url) {
                    // The URL comes from the adapter, while TamActionManageActivity builds its
                    // links through TamUtil.
                    Intent intent = new Intent(mContext, TamWebViewActivity.class);
                    intent.putExtra("web_url", url);
                    startActivity(intent);
                }

                @Override
                public void onMicroSetClick() {
                    //微活动详情
                    Intent intent = new Intent(mContext, TamActivityDetailActivity.class);
                    intent.putExtra("activityId", mActivityId);
                    startActivity(intent);
                }
            });
        }
    }

    
    @Override
    protected TamActionReviewManagePresenter initPresenter() {
        return new TamActionReviewManagePresenter(this);
    }
}
