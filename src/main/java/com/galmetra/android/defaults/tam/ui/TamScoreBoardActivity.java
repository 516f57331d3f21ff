/*
 * Shows a scoreboard list for the activity id passed in the launching intent, using a
 * TamScoreBoardAdapter that starts loading as soon as the screen is created. Tapping a row after
 * the first two opens TamUserScoreAcitvity for that row's user. That screen receives the activity
 * id, the user id, the face URL and isManager set to true.
 */
package com.galmetra.android.defaults.tam.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.tam.adapter.TamScoreBoardAdapter;
import com.galmetra.android.defaults.tam.domain.UserScoreInfo;
import com.galmetra.android.mc.comp.listview.TbcListView;

public class TamScoreBoardActivity extends BaseAppCompatActivity {

    private Context mContext;
    private String mActivityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tam_score_board);
        // initData comes first because initComponents builds the adapter from mContext and
        // mActivityId.
        initData();
        initComponents();
    }

    private void initData() {
        mContext = this;
        mActivityId = getIntent().getStringExtra("activityId");
    }

    private void initComponents() {
        initFinishBtn(R.id.return_btn);
        TbcListView userScoreListview = (TbcListView) findViewById(R.id.tam_score_board_listview);
        // The adapter and the click listener are only set up when the layout contains the list
        // view; otherwise the screen shows no list.
        if(userScoreListview!=null){
            TamScoreBoardAdapter scoreBoardAdapter = new TamScoreBoardAdapter(userScoreListview,mActivityId,mContext);
            userScoreListview.setAdapter(scoreBoardAdapter);
            scoreBoardAdapter.updateData(true);
            userScoreListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //位置0和1的条目不跳转到评分主页
                    if(position > 1){
                        // The item is fetched through the parent view from the adapter and cast,
                        // so the adapter must return a UserScoreInfo for every row past position
                        // 1.
                        UserScoreInfo userScoreInfo = (UserScoreInfo) parent.getItemAtPosition(position);
                        navigateToUserScoreActivity(userScoreInfo.getUserId(), userScoreInfo.getFaceUrl());
                    }
                }
            });
        }
    }

    /**
     * 跳转到用户评分主页
     */
    private void navigateToUserScoreActivity(String userId, String userFaceUrl) {
        Intent intent = new Intent(mContext, TamUserScoreAcitvity.class);
        intent.putExtra("activityId", mActivityId);
        intent.putExtra("userId", userId);
        intent.putExtra("faceUrl", userFaceUrl);
        // Set to true for every user opened from this screen.
        intent.putExtra("isManager", true);
        startActivity(intent);
    }
}
