/*
 * Course search screen, which starts with hot tags and saved search history and switches to a
 * result list once a search runs. The presenter supplies the hot tags through setHotTagList and
 * setRefreshBtn, and the tag cloud shows them ten at a time. Every search path goes through
 * search: typing with the keyboard's search action, tapping a hot tag or tapping a history tag.
 * search validates the keyword and stores it in the history, which is persisted as JSON in shared
 * preferences. It then hides the tags and asks the result adapter for data, and tapping a result
 * opens that course's summary screen.
 */
package com.galmetra.android.defaults.tmc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.tmc.adapter.TmcSearchResultAdapter;
import com.galmetra.android.defaults.tmc.constants.TmcConstants;
import com.galmetra.android.defaults.tmc.domain.TimeMicroCourse;
import com.galmetra.android.defaults.tmc.presenter.TmcCourseSearchPresenter;
import com.galmetra.android.defaults.tmc.view.TmcCourseSearchView;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.listview.TbcListView;
import com.galmetra.android.mc.storage.TbcSharedpreferences;
import com.galmetra.hsx.taggroup.TagCloudView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 微课搜索界面：热门标签（多于一批时可换一批）、搜索历史，搜索结果点击进入微课简介
 */
public class TmcCourseSearchActivity extends BaseMVPActivity<TmcCourseSearchPresenter> implements TmcCourseSearchView {

    private static final String SEARCH_HISTORY = "tmc_search_history";
    /** 搜索历史最多保存的条数 */
    private static final int HISTORY_MAX_COUNT = 10;
    /** 每批显示的热门标签数 */
    private static final int HOT_TAG_BATCH_SIZE = 10;

    private EditText mKeywordEditText;
    private View mTagLayout;
    private TagCloudView mHotTagView;
    private TagCloudView mHistoryTagView;
    private TextView mRefreshBtn;
    private TbcListView mResultListView;
    private TmcSearchResultAdapter mResultAdapter;

    /**
     * Holds the full hot-tag list; mShownHotTags holds the batch currently on screen, starting at
     * mHotTagStart.
     */
    private List<String> mHotTags = new ArrayList<>();
    private List<String> mShownHotTags = new ArrayList<>();
    private int mHotTagStart = 0;
    private List<String> mHistoryTags = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tmc_course_search);
        initViews();
        // Presenter results arrive later through the TmcCourseSearchView callbacks below.
        mPresenter.getHotTags();
    }

    @Override
    protected TmcCourseSearchPresenter initPresenter() {
        return new TmcCourseSearchPresenter(this);
    }

    private void initViews() {
        mKeywordEditText = (EditText) findViewById(R.id.tmc_course_search_keyword_edittext);
        mKeywordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Editable keyword = mKeywordEditText.getText();
                    search(keyword == null ? null : keyword.toString());
                }
                // Returns false even after searching, so the default editor-action handling still
                // runs.
                return false;
            }
        });
        findViewById(R.id.tmc_course_search_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTagLayout = findViewById(R.id.tmc_course_search_tag_layout);
        mHotTagView = (TagCloudView) findViewById(R.id.tmc_course_search_hot_tag);
        mHotTagView.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
            @Override
            public void onTagClick(int position) {
                // Tag positions refer to the visible batch, not to the full hot-tag list.
                search(mShownHotTags.get(position));
            }
        });
        mHistoryTagView = (TagCloudView) findViewById(R.id.tmc_course_search_history_tag);
        mHistoryTagView.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
            @Override
            public void onTagClick(int position) {
                search(mHistoryTags.get(position));
            }
        });
        mRefreshBtn = (TextView) findViewById(R.id.tmc_course_search_refresh_btn);
        mRefreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps through batches and wraps around, e.g. with 25 tags the start goes 0, 10,
                // 20, then 30 is past the end and goes back to 0.
                mHotTagStart += HOT_TAG_BATCH_SIZE;
                if (mHotTagStart >= mHotTags.size()) {
                    mHotTagStart = 0;
                }
                showHotTagBatch();
            }
        });
        mResultListView = (TbcListView) findViewById(R.id.tmc_course_search_result_listview);
        mResultAdapter = new TmcSearchResultAdapter(mResultListView, this);
        mResultListView.setAdapter(mResultAdapter);
        mResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TimeMicroCourse timeMicroCourse = (TimeMicroCourse) parent.getItemAtPosition(position);
                if (timeMicroCourse != null) {
                    Intent intent = new Intent(TmcCourseSearchActivity.this, TmcCourseSummaryActivity.class);
                    intent.putExtra(TmcConstants.COURSE_ID, timeMicroCourse.getId());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void setHotTagList(List<String> hotTags) {
        mHotTags = hotTags;
        mHotTagStart = 0;
        showHotTagBatch();
    }

    private void showHotTagBatch() {
        // The last batch may be short: start 20 with 25 tags shows positions 20 to 24.
        int end = Math.min(mHotTagStart + HOT_TAG_BATCH_SIZE, mHotTags.size());
        // Copies the sublist so that the shown batch does not stay tied to mHotTags.
        mShownHotTags = new ArrayList<>(mHotTags.subList(mHotTagStart, end));
        mHotTagView.setTags(mShownHotTags);
    }

    @Override
    public void setRefreshBtn(List<String> hotTags) {
        // Shown only when there is more than one batch, e.g. 11 tags or more; null or up to 10
        // tags hides it.
        mRefreshBtn.setVisibility(hotTags != null && hotTags.size() > HOT_TAG_BATCH_SIZE ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showHistoryTags() {
        // A blank stored value keeps the current in-memory list, which starts out empty.
        String jsonData = TbcSharedpreferences.get(SEARCH_HISTORY, "");
        if (!StringUtils.isBlank(jsonData)) {
            mHistoryTags = new Gson().fromJson(jsonData, new TypeToken<List<String>>() {
            }.getType());
        }
        mHistoryTagView.setTags(mHistoryTags);
    }

    /**
     * 按关键字搜索微课，并记入搜索历史
     */
    private void search(String keyword) {
        if (StringUtils.isBlank(keyword)) {
            ActivityUtils.showShortToast(this, "关键词不能为空");
            return;
        }
        mKeywordEditText.setText(keyword);
        // A repeated keyword is not moved or added again. A new one goes to the front, and when 10
        // are already stored the last, oldest entry is dropped first, so the list never exceeds
        // 10.
        if (!mHistoryTags.contains(keyword)) {
            if (mHistoryTags.size() >= HISTORY_MAX_COUNT) {
                mHistoryTags.remove(mHistoryTags.size() - 1);
            }
            mHistoryTags.add(0, keyword);
            TbcSharedpreferences.save(SEARCH_HISTORY, new Gson().toJson(mHistoryTags));
            mHistoryTagView.setTags(mHistoryTags);
        }
        mTagLayout.setVisibility(View.GONE);
        mResultListView.setVisibility(View.VISIBLE);
        mResultAdapter.setKeyword(keyword);
        mResultAdapter.updateData(true);
    }
}
