/*
 * Lists the user's groups and filters them as the search text changes. onCreate builds the list
 * and search bar, then asks the presenter for the groups; the presenter answers through
 * showGroupListView, which keeps the full list and fills the adapter. Tapping a group passes its
 * id and name to the presenter's getActInfo. The presenter can answer through
 * navigateToActChatActivity or navigateToGroupChatActivity, both of which open a chat.
 */
package com.galmetra.android.defaults.eim.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.eim.adapter.EimGroupListAdapter;
import com.galmetra.android.defaults.eim.domain.EimGroup;
import com.galmetra.android.defaults.eim.presenter.EimGroupListPresenter;
import com.galmetra.android.defaults.eim.util.EimUtil;
import com.galmetra.android.defaults.eim.view.EimGroupListView;
import com.galmetra.android.defaults.tam.util.TamUtil;

import java.util.List;

public class EimGroupListActivity extends BaseMVPActivity<EimGroupListPresenter>
        implements EimGroupListView {

    private EimGroupListAdapter mGroupListAdapter;
    /**
     * Full, unfiltered group list from the last load; each search filters this list, not the
     * adapter's current contents.
     */
    private List<EimGroup> mEimGroupList;

    @Override protected EimGroupListPresenter initPresenter() {
        return new EimGroupListPresenter(this);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eim_group_list_activity);
        initComponents();
        loadData();
    }

    private void initComponents() {
        initFinishBtn(R.id.return_btn);
        initSearchBar();
        RecyclerView groupListView = (RecyclerView)findViewById(R.id.eim_group_listview);
        if (groupListView != null) {
            groupListView.setFocusable(false);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            groupListView.setLayoutManager(layoutManager);
            mGroupListAdapter = new EimGroupListAdapter();
            groupListView.setAdapter(mGroupListAdapter);
            mGroupListAdapter.setOnGroupClickListener(new EimGroupListAdapter.OnGroupClickListener() {
                @Override public void onGroupItemlick(String groupId, String groupName) {
                    mPresenter.getActInfo(groupId, groupName);
                }
            });
        }
    }

    //添加搜索框
    private void initSearchBar() {
        EditText searchEt = (EditText) findViewById(R.id.tam_search_et);
        if (searchEt != null) {
            searchEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start,
                                          int before, int count) {
                    // Text typed before the groups have loaded is ignored, and filtering starts
                    // with the next change after loading.
                    if (mEimGroupList == null) {
                        return;
                    }
                    // Filters on every change, so deleting characters widens the results again
                    // from the full list.
                    mGroupListAdapter.updateData(
                            TamUtil.filterGroupData(charSequence.toString(), mEimGroupList));
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }

    private void loadData() {
        mPresenter.getGroupList();
    }

    /**
     * Stores the list before showing it so later searches have a source to filter.
     */
    @Override public void showGroupListView(List<EimGroup> eimGroupList) {
        mEimGroupList = eimGroupList;
        mGroupListAdapter.updateData(eimGroupList);
    }

    @Override public void navigateToActChatActivity(String groupId, String activityId, String activityName,
                                                    String chargePersonid,
                                                    String status, Boolean mircoSet) {
        // A null mircoSet is passed as false. This activity then finishes, unlike in
        // navigateToGroupChatActivity, which leaves it open.
        TamUtil.navigateToChatActivity(this, groupId, activityId, activityName,
                chargePersonid, status, mircoSet != null ? mircoSet : false);
        finish();
    }

    @Override public void navigateToGroupChatActivity(String groupId, String groupName) {
        EimUtil.navigateToGroupChatActivity(this, groupId, groupName);
    }
}
