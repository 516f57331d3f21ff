/*
 * Activity that lists activity entries and routes to them. The list adapter loads its own data,
 * and a tap passes that item's ActInfo to TamUtil.openActivityByState. A separate button opens
 * TamCollectActivity. The title comes from MobileAppUtil.getAppName for the tam_activity_manage
 * key. Each view is set up only if the layout contains it.
 */
package com.galmetra.android.defaults.tam.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.square.util.MobileAppUtil;
import com.galmetra.android.defaults.tam.adapter.TamMainListAdapter;
import com.galmetra.android.defaults.tam.domain.ActInfo;
import com.galmetra.android.defaults.tam.util.TamUtil;
import com.galmetra.android.mc.comp.button.TbcImgButton;
import com.galmetra.android.mc.comp.listview.TbcListView;

public class TamMainFragment extends BaseAppCompatActivity {

    private Activity mActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tam_fragment);
        // Set before initComponents because the adapter and both click handlers use it.
        mActivity = this;
        initComponents();
    }

    private void initComponents() {
        initTitle();
        initFinishBtn(R.id.return_btn);
        initListView();
        initCollectionBtn();
    }

    private void initTitle() {
        TextView titleTv = (TextView) findViewById(R.id.tam_main_title_tv);
        if (titleTv != null) {
            titleTv.setText(MobileAppUtil.getAppName("tam_activity_manage"));
        }

    }

    private void initListView() {
        TbcListView activityListView = (TbcListView) findViewById(R.id.tam_main_listview);
        if (null != activityListView) {
            final TamMainListAdapter adapter = new TamMainListAdapter(activityListView, mActivity);
            activityListView.setAdapter(adapter);
            // Loading is left to the adapter and is started here, once the adapter is attached to
            // the list.
            adapter.updateData(true);

            activityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Takes the item at the tapped position from the adapter as an ActInfo and
                    // hands it, with this activity, to TamUtil.openActivityByState.
                    ActInfo activityInfo = (ActInfo) parent.getItemAtPosition(position);
                    TamUtil.openActivityByState(activityInfo, mActivity);
                }

            });
        }

    }

    private void initCollectionBtn() {
        TbcImgButton collectionBtn = (TbcImgButton) findViewById(R.id.tam_main_collection_btn);
        if (collectionBtn != null) {
            collectionBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the collection screen on top of this one.
                    ActivityUtils.startActivity(mActivity, TamCollectActivity.class);
                }
            });
        }
    }

}
