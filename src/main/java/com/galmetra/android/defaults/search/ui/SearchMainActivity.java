package com.galmetra.android.defaults.search.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.search.adapter.SearchMainRecyclerViewAdapter;
import com.galmetra.android.defaults.search.domain.SearchResult;
import com.galmetra.android.defaults.search.presenter.SearchMainPresenter;
import com.galmetra.android.defaults.search.view.SearchMainView;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.storage.TbcSharedpreferences;
import com.galmetra.hsx.taggroup.TagCloudView;
import com.galmetra.hsx.taggroup.TagCloudView.OnTagClickListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements SearchMainView so the presenter can push results and errors back to this screen.
 */
public class SearchMainActivity extends BaseMVPActivity<SearchMainPresenter> implements SearchMainView{
    
    private TextView mCancelBtn;
    private EditText mKeywordEditText;
    private TagCloudView historyTag;
    /**
     * Newest keyword first, and it backs both the tag cloud and the history saved under
     * SEARCH_HISTORY; it starts empty and is replaced by the saved list when one exists.
     */
    private List<String> mTagList = new ArrayList<String>();
    private LinearLayout tagLinearLayout;
    /**
     * Shared-preferences key for the JSON-encoded history list.
     */
    private static final String SEARCH_HISTORY = "search_history";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_main);
        initViews();
    }
    
    private void initViews(){
        mKeywordEditText = (EditText) findViewById(R.id.search_main_keyword_edittext);
        mKeywordEditText.setOnEditorActionListener(new OnEditorActionListener(){

            @Override
            public boolean onEditorAction(TextView v,int actionId, KeyEvent event){
                // Only the keyboard's search action starts a search; returning false leaves the
                // action unconsumed so default handling still runs.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    // Hides the soft keyboard before the request is sent.
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(SearchMainActivity.this.getCurrentFocus().getWindowToken(),  
                        InputMethodManager.HIDE_NOT_ALWAYS);
                    search();
                }
                return false;
            }
        });
        mCancelBtn = (TextView) findViewById(R.id.search_main_cancel_btn);
        mCancelBtn.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View arg0){
                finish();
            }
        });
        
        historyTag = (TagCloudView) findViewById(R.id.search_main_history_tag);
        // Loads saved history; when nothing usable is stored, the blank check leaves mTagList as
        // the empty list from its initializer.
        String jsonData =  TbcSharedpreferences.get(SEARCH_HISTORY,"");
        if(!StringUtils.isBlank(jsonData)){
            Gson gson = new Gson();
            // TypeToken captures List<String> so Gson can rebuild a typed list from the stored
            // JSON array.
            Type type = new TypeToken<List<String>>(){}.getType();
            mTagList = gson.fromJson(jsonData, type);
        }
        historyTag.setTags(mTagList);
        historyTag.setOnTagClickListener(new OnTagClickListener(){

            @Override
            public void onTagClick(int position){
                // The tapped position indexes mTagList directly, the same list the tag cloud was
                // given above.
                String keyWord= mTagList.get(position);
                mKeywordEditText.setText(keyWord);
                // A tag tap searches at once and leaves the history order unchanged.
                mPresenter.loadData(keyWord);
            }
        });
        tagLinearLayout = (LinearLayout)findViewById(R.id.search_main_history_tag_ll);
    }
    
    private void search(){
        Editable keywordEditable = mKeywordEditText.getText();
        // Blank or whitespace-only text shows a toast and sends no request.
        if(keywordEditable != null && !StringUtils.isBlank(keywordEditable.toString())){
            String keyWord = keywordEditable.toString();
            // A keyword already in history is searched but not moved to the front, so the stored
            // list stays unchanged.
            if(!mTagList.contains(keyWord)){
                // Example: with 10 saved keywords, the entry at index 9 is removed and the new one
                // goes to index 0, leaving 10.
                if(mTagList.size() > 9){
                    mTagList.remove(mTagList.size() -1);
                }
                mTagList.add(0, keyWord);
                Gson gson = new Gson();
                String jsonData = gson.toJson(mTagList);
                // The whole list is serialized again and saved each time it changes.
                TbcSharedpreferences.save(SEARCH_HISTORY, jsonData);
            }
            mPresenter.loadData(keyWord);
        }else{
            ActivityUtils.showShortToast(this, "关键词不能为空");
        }
    }

    @Override
    protected SearchMainPresenter initPresenter() {
        return new SearchMainPresenter(this);
    }

    @Override
    public void showSeacrchResultList(SearchResult searchResult) {
        // The view lookup and a new adapter happen on every result, so each search replaces the
        // previous list and the history area is hidden.
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.search_main_recycler_view);
        mRecyclerView.setVisibility(View.VISIBLE);
        tagLinearLayout.setVisibility(View.GONE);
        TextView emptyTextView = (TextView)findViewById(R.id.search_main_search_empty_textview);
        SearchMainRecyclerViewAdapter mAdapter = new SearchMainRecyclerViewAdapter(this,searchResult,mRecyclerView);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        // Reads the keyword from the edit text, which a tag tap also fills, so it matches the word
        // just searched.
        mAdapter.setKeyWord(mKeywordEditText.getText().toString());
        // An adapter with no items switches to the empty message; otherwise the list is shown.
        if(mAdapter.getItemCount() < 1){
            emptyTextView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }else{
            emptyTextView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

}
