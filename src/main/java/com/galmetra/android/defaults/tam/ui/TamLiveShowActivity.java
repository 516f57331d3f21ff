/*
 * Lists the members of the activity given by "activityId", filters them by the text typed in a
 * search box, and opens a score-adding screen for a chosen member. onCreate sets up the data, then
 * the views, and then asks the presenter for the member list. The presenter holds this activity as
 * its view and answers through showMemberList, the progress methods and showErrorMessage.
 * showMemberList keeps the full list in mEimContactsList. Each search edit replaces the adapter's
 * data with TamUtil's filtered subset of that full list, so filtering never shrinks the stored
 * list.
 */
package com.galmetra.android.defaults.tam.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.business.comp.TbcProgressBar;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.EimContacts;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.tam.adapter.TamLiveShowListAdapter;
import com.galmetra.android.defaults.tam.presenter.TamLiveShowPresenter;
import com.galmetra.android.defaults.tam.util.TamUtil;
import com.galmetra.android.defaults.tam.view.TamLiveShowView;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播秀
 */
public class TamLiveShowActivity extends BaseAppCompatActivity implements TamLiveShowView {

    private Context mContext;
    private String mActivityId;
    private TbcProgressBar progressBar;
    /**
     * Starts as an empty list, so a search typed before showMemberList arrives filters nothing and
     * shows nothing.
     */
    private List<EimContacts> mEimContactsList;

    private ListView memberListview;

    private TamLiveShowListAdapter mMemberListAdapter;
    private TamLiveShowPresenter mLiveShowPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tam_live_show);
        this.initData();
        this.initComponents();
        // Runs last, so the adapter is in place before showMemberList can set its data.
        this.loadData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mContext = this;
        mActivityId = getIntent().getStringExtra("activityId");
        mLiveShowPresenter = new TamLiveShowPresenter(this);
        mEimContactsList = new ArrayList<>();
    }

    /**
     * 初始化界面组件
     */
    private void initComponents() {
        this.initFinishBtn(R.id.return_btn);
        TextView scoreBoardBtn = (TextView) this.findViewById(R.id.tam_live_show_score_board_btn);
        if (scoreBoardBtn != null) {
            scoreBoardBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The score board is opened for the same activity id.
                    TamUtil.navigateToScoreBoard(mActivityId, mContext);
                }
            });
        }

        memberListview = (ListView) this.findViewById(R.id.tam_live_show_listview);
        mMemberListAdapter = new TamLiveShowListAdapter(mContext);
        this.memberListview.setAdapter(mMemberListAdapter);
        mMemberListAdapter.setItemClickListener(new TamLiveShowListAdapter.OnMemberItemClickListener() {
            @Override
            public void onAddScoreBtnClick(String userId, String userName, String faceUrl) {
                // Each add-score tap starts a new screen with the activity id and the member's id,
                // name and face url; no result is expected back.
                Intent intent = new Intent(mContext, TamLiveShowAddScoreActivity.class);
                intent.putExtra("activityId", mActivityId);
                intent.putExtra("userId", userId);
                intent.putExtra("userName", userName);
                intent.putExtra("faceUrl", faceUrl);
                startActivity(intent);
            }
        });

        //初始化搜索框
        EditText searchEt = (EditText) this.findViewById(R.id.tam_search_et);
        if (searchEt != null) {
            searchEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    //ignore
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Filtering runs on every keystroke against mEimContactsList rather than
                    // against the rows shown, so deleting characters widens the result again, e.g.
                    // going from "li" back to "l".
                    mMemberListAdapter.setListData(TamUtil.filterContactsData(s.toString(), mEimContactsList));
                }

                @Override
                public void afterTextChanged(Editable s) {
                    //ignore
                }
            });
        }
    }

    /**
     * 加载数据
     */
    private void loadData() {
        this.mLiveShowPresenter.getMemberList(this.mActivityId);
    }

    @Override
    public void showMemberList(List<EimContacts> memberList) {
        this.mMemberListAdapter.setListData(memberList);
        // This is the list that later searches filter from.
        this.mEimContactsList = memberList;
    }

    @Override
    public void showProgress() {
        progressBar = new TbcProgressBar.Builder().createOn(mContext).build();
        progressBar.show();
    }

    @Override
    public void hideProgress() {
        if (progressBar != null && progressBar.isShowing()) {
            progressBar.dismiss();
        }
    }

    @Override
    public void showErrorMessage(AppErrorInfo appErrorInfo) {
        ActivityUtils.showShortToast(this.mContext, appErrorInfo.getCause());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // detachView is called here, so the presenter is told the view is going away when the
        // screen is destroyed.
        this.mLiveShowPresenter.detachView();
    }
}
