/*
 * Lists the members of a training activity, with a letter side bar that jumps to the first member
 * whose pinyin starts with the touched letter. onCreate reads the Intent extras, builds the views,
 * then asks the presenter to load members by activity id. The presenter answers through
 * updateContactsListView, which builds a new adapter from the returned user ids. Until that
 * callback runs, mAdapter is null, so touching a letter finds nothing.
 */
package com.galmetra.android.defaults.tam.ui;

import android.content.Intent;
import android.os.Bundle;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.mapper.EimContacts;
import com.galmetra.android.defaults.tam.adapter.TamAlumniAdapter;
import com.galmetra.android.defaults.tam.constants.TamConstrants;
import com.galmetra.android.defaults.tam.presenter.TamAlumniPresenter;
import com.galmetra.android.defaults.tam.view.TamAlumniView;
import com.galmetra.android.mc.comp.listview.TbcListView;
import com.galmetra.android.mc.comp.siderLetter.SideBar;

import java.util.List;

/**
 * 活动同学（名单管理）：按拼音排序的活动成员列表，右侧字母栏快速定位
 */
public class TamAlumniActivity extends BaseMVPActivity<TamAlumniPresenter> implements TamAlumniView {

    private String mActivityId;
    private String mManagerIds;
    private String mGroupId;
    /** 是否由活动管理进入（显示管理人标识） */
    private boolean mIsManager;
    private TbcListView mListView;
    private TamAlumniAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tam_alumni);
        // initData must run before loadData, because loadData needs mActivityId from the Intent.
        initData();
        initComponents();
        mPresenter.loadData(mActivityId);
    }

    @Override
    protected TamAlumniPresenter initPresenter() {
        return new TamAlumniPresenter(this);
    }

    private void initData() {
        Intent intent = getIntent();
        mActivityId = intent.getStringExtra("activityId");
        mManagerIds = intent.getStringExtra("activity_charge_preson_id");
        mGroupId = intent.getStringExtra("activity_group_id");
        // Defaults to false when the extra is missing, so the manager badge is hidden unless the
        // caller asks for it.
        mIsManager = intent.getBooleanExtra(TamConstrants.ISMANAGERTOTAMALUMNIACTIVITY, false);
    }

    private void initComponents() {
        initFinishBtn(R.id.return_btn);
        mListView = (TbcListView) findViewById(R.id.tam_alumni_listview);
        SideBar sideBar = (SideBar) findViewById(R.id.tam_alumni_sideBar);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {
                int position = findLetterPosition(letter);
                if (position >= 0) {
                    // ListView positions count header rows, but the index found is an adapter
                    // index; with one header, index 3 becomes list position 4.
                    mListView.setSelection(position + mListView.getHeaderViewsCount());
                }
            }
        });
    }

    /**
     * 拼音以该字母开头的第一位同学的位置，没有时为 -1
     */
    private int findLetterPosition(String letter) {
        // Returns -1 before the first update arrives, because mAdapter is created only in
        // updateContactsListView.
        List<EimContacts> list = mAdapter != null ? mAdapter.getList() : null;
        for (int i = 0; list != null && i < list.size(); i++) {
            // The pinyin is upper-cased before it is compared, so only an upper-case letter can
            // match; for example "zhang" becomes "ZHANG", which starts with "Z".
            if (list.get(i).getPinyin().toUpperCase().startsWith(letter)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void updateContactsListView(List<String> userIdList) {
        // Each call builds a new adapter and replaces the previous one, so nothing carries over
        // from the old list.
        mAdapter = new TamAlumniAdapter(mListView, this, mActivityId, mManagerIds, mGroupId, mIsManager,
                userIdList);
        mListView.setAdapter(mAdapter);
        mAdapter.updateData(true);
    }
}
