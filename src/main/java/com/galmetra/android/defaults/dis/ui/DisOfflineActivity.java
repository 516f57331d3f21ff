/*
 * Shows a list of offline activities in a list view whose rows come from DiscoverListAdapter, and
 * lets a tap open either a web page or the activity's own screen. The adapter is built in
 * initComponents during onCreate, and onResume asks it to reload, so the list refreshes on first
 * display and on every return to this screen. The presenter is created through initPresenter; its
 * showDiscoverActList callback swaps in a fresh adapter and reloads, while showWorkmateCircle does
 * nothing here.
 */
package com.galmetra.android.defaults.dis.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.utils.LinkUtil;
import com.galmetra.android.defaults.dis.adapter.DiscoverListAdapter;
import com.galmetra.android.defaults.dis.domain.WorkmateCircle;
import com.galmetra.android.defaults.dis.presenter.DiscoverMainPresenter;
import com.galmetra.android.defaults.dis.view.DiscoverMainView;
import com.galmetra.android.defaults.tam.domain.ActInfo;
import com.galmetra.android.defaults.tam.util.TamUtil;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.listview.TbcListView;
import com.galmetra.android.mc.comp.textview.TbcDrawableTextView;

import java.util.List;

public class DisOfflineActivity extends BaseMVPActivity<DiscoverMainPresenter>
        implements DiscoverMainView {
    private Context mContext;
    private TbcListView mDiscoverActLv;
    private DiscoverListAdapter mListAdapter;
    /**
     * 初始化Activity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dis_offline);
        initComponents();
        initData();
    }

    private void initComponents() {
        //获得线下活动列表
        mDiscoverActLv = (TbcListView) findViewById(R.id.discover_main_listview);
        // Operational activities open in AppWebViewActivity, but only when they carry a non-empty
        // page link; with an empty link the tap does nothing. Every other activity type is handed
        // to TamUtil.openActivityByState, which picks the screen from the activity's state.
        mDiscoverActLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                ActInfo activityInfo = (ActInfo) parent.getItemAtPosition(position);
                if("act_operational".equals(activityInfo.getActType())){
                    if(StringUtils.isNotEmpty(activityInfo.getPageLink())){
                        Intent intent = new Intent(DisOfflineActivity.this, AppWebViewActivity.class);
                        // The page link is formatted with the "android_discover" tag, then passed
                        // under the "url" extra with the channel set to "FIND".
                        String url = LinkUtil.getFormatLink(activityInfo.getPageLink(), "android_discover");
                        intent.putExtra("url", url);
                        intent.putExtra(AppWebViewActivity.channel, "FIND");
                        startActivity(intent);
                    }
                }else{
                    TamUtil.openActivityByState(activityInfo, DisOfflineActivity.this);
                }
            }
        });
        // The adapter receives the list view itself as well as this activity. It is created in
        // onCreate so that it exists before onResume calls loadRefreshData.
        mListAdapter = new DiscoverListAdapter(mDiscoverActLv, this);
        mDiscoverActLv.setAdapter(mListAdapter);
    }

    private void initData(){
        TbcDrawableTextView returnBtn = findViewById(R.id.dis_offline_return_btn);
        // The null check lets the layout omit the return button without throwing here.
        if(returnBtn!=null){
            returnBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }
    private void loadRefreshData() {
        // Reloading is left entirely to the adapter; passing true is the same call that
        // showDiscoverActList makes.
        mListAdapter.updateData(true);
    }
    @Override
    protected DiscoverMainPresenter initPresenter() {
        return new DiscoverMainPresenter(this);
    }

    @Override
    public void showDiscoverActList(List<ActInfo> actInfos) {
        // Replacing the adapter resets the list to a new adapter's state rather than building on
        // the previous one, and updateData(true) then reloads it.
        mListAdapter = new DiscoverListAdapter(mDiscoverActLv, this);
        mDiscoverActLv.setAdapter(mListAdapter);
        mListAdapter.updateData(true);
    }

    @Override
    public void showWorkmateCircle(WorkmateCircle workmateCircle) {}
    @Override
    public void onResume() {
        super.onResume();
        loadRefreshData();
    }
}
