/*
 * Lists the tests of one activity, filters them by title as the user types, and opens a
 * score-entry screen for a tapped test. onCreate asks the presenter for the list. showTestList
 * hands the list to the adapter and keeps it as the full source that filterData searches. Progress
 * and error callbacks from the presenter show a progress dialog and a toast. A button opens the
 * activity's score board through TamUtil.
 */
package com.galmetra.android.defaults.tam.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.business.comp.TbcProgressBar;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.tam.adapter.TamTestRankListAdapter;
import com.galmetra.android.defaults.tam.domain.ActMatRel;
import com.galmetra.android.defaults.tam.presenter.TamTestRankPresenter;
import com.galmetra.android.defaults.tam.util.TamUtil;
import com.galmetra.android.defaults.tam.view.TamTestRankView;
import com.galmetra.android.mc.character.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @description 训练管理->试题排名 列表页面
 *
 */
public class TamTestRankActivity
        extends BaseMVPActivity<TamTestRankPresenter>
        implements TamTestRankView {

    private Context mContext;

    private String mActivityId;

    private TamTestRankListAdapter listAdapter;

    private TbcProgressBar progressBar;

    /**
     * Full, unfiltered test list. It starts empty, so typing before the presenter answers filters
     * nothing and shows an empty list.
     */
    private List<ActMatRel> mActMatRelList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tam_test_rank);
        initData();
        initComponents();
        // Runs after initComponents so that listAdapter exists before any result reaches
        // showTestList.
        loadData();
    }

    @Override
    protected TamTestRankPresenter initPresenter() {
        return new TamTestRankPresenter(this);
    }

    private void initData() {
        mContext = this;
        mActivityId = getIntent().getStringExtra("activityId");
        mActMatRelList = new ArrayList<ActMatRel>();
    }

    private void initComponents() {
        initFinishBtn(R.id.return_btn);
        final ListView testListview = (ListView) findViewById(R.id.tam_test_rank_listview);
        listAdapter = new TamTestRankListAdapter(mContext);
        if (testListview != null) {
            testListview.setAdapter(listAdapter);
            testListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Subtracting the list's header count keeps header rows from shifting the
                    // tapped position onto the wrong test.
                    ActMatRel actMatRel = (ActMatRel) listAdapter.getItem(position - testListview.getHeaderViewsCount());
                    Intent intent = new Intent(mContext, TamTestRankAddScoreActivity.class);
                    intent.putExtra("activityId", mActivityId);
                    intent.putExtra("materialId", actMatRel.getMaterialId());
                    intent.putExtra("actMatId", actMatRel.getActMatId());
                    startActivity(intent);
                }
            });
        }
        TextView scoreBoardBtn = (TextView) findViewById(R.id.tam_test_rank_score_board_btn);
        if( scoreBoardBtn != null ){
            scoreBoardBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TamUtil.navigateToScoreBoard(mActivityId, mContext);
                }
            });
        }

        EditText searchEt = (EditText) findViewById(R.id.tam_search_et);
        if( searchEt != null ){
            searchEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each change filters the full list again, not the previous result, so
                    // deleting characters widens the matches again.
                    listAdapter.setListData(filterData(s.toString()));
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    /**
     * A blank filter returns mActMatRelList itself. Otherwise a fresh list is built of items whose
     * title contains the text as a case-sensitive substring. Example: "Unit" matches "Unit 3 quiz"
     * but not "unit 3". Items with a blank title never match a non-blank filter.
     */
    private List<ActMatRel> filterData(String filterStr){
        List<ActMatRel> filterDataList = new ArrayList<>();
        if( StringUtils.isBlank(filterStr)) {
            filterDataList = mActMatRelList;
        } else {
            filterDataList.clear();
            for( ActMatRel actMatRel : mActMatRelList) {
                String name = actMatRel.getMaterialTitle();
                if( StringUtils.isNotBlank(name) && name.contains(filterStr)) {
                    filterDataList.add(actMatRel);
                }
            }
        }
        return filterDataList;
    }

    private void loadData() {
        mPresenter.getTestList(mActivityId);
    }

    @Override
    public void showTestList(List<ActMatRel> testList) {
        listAdapter.setListData(testList);
        // The same list object goes to the adapter and becomes the search source for later
        // filtering.
        mActMatRelList = testList;
    }

    @Override
    public void showProgress() {
        // A new progress bar is built on each call. hideProgress dismisses only the most recently
        // created one.
        progressBar = new TbcProgressBar.Builder().createOn(mContext).build();
        progressBar.show();
    }

    @Override
    public void hideProgress() {
        if (null != progressBar && progressBar.isShowing()) {
            progressBar.dismiss();
        }
    }

    @Override
    public void showErrorMessage(AppErrorInfo appErrorInfo) {
        // The cause text from the error info is shown as a short toast.
        ActivityUtils.showShortToast(mContext, appErrorInfo.getCause());
    }

}
