/*
 * Shows the user's collected materials in a list, with a keyword search over them. onCreate first
 * stores the context and the input-method service, then builds the back button, the list with its
 * TamCollectAdapter, and the search bar. Every reload goes through the adapter: a keyword is set
 * and then updateData(true) is called, and an empty keyword shows the full list. A tap on an item
 * opens TamWebViewActivity with the item's URL and title. A long press offers to cancel the
 * collection through the presenter. Back first clears an active search and only finishes the
 * screen when the search box is already empty.
 */
package com.galmetra.android.defaults.tam.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.business.comp.TbcMenuDialog;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.tam.adapter.TamCollectAdapter;
import com.galmetra.android.defaults.tam.presenter.TamCollectPresenter;
import com.galmetra.android.defaults.tam.view.TamCollectView;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.listview.TbcListView;
import com.galmetra.android.mc.comp.textview.TbcDrawableTextView;

/**
 * @Description 我的收藏页面
 */

public class TamCollectActivity extends BaseMVPActivity<TamCollectPresenter> implements TamCollectView {

    private TbcListView mCollectListView;
    private TamCollectAdapter mCollectAdapter;
    private TextView mSearchBtn;
    private EditText mSearchEt;
    /**
     * Used only to hide the soft keyboard in handleBack; the null check there covers a missing
     * service.
     */
    private InputMethodManager imm;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tam_collect);
        // initData must run first because setListView passes mContext to the adapter and to every
        // Intent; in the other order those calls would receive null.
        initData();
        initComponents();
    }


    /**
     * @Description 初始化数据
     */
    private void initData() {
        mContext = this;
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    /**
     * @Description 初始化页面组件
     */
    private void initComponents() {
        //返回
        TbcDrawableTextView mBackText = findViewById(R.id.tam_collect_return_btn);
        if (mBackText != null) {
            mBackText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleBack();
                }
            });
        }

        //加载列表
        mCollectListView = findViewById(R.id.tam_collect_listview);
        // The adapter is created here before setSearchBar installs listeners that reload through
        // it, so the first search or text change already finds a non-null mCollectAdapter.
        setListView();

        //加载搜索
        mSearchBtn = findViewById(R.id.tam_search_search_btn);
        mSearchEt = findViewById(R.id.tam_search_et);
        setSearchBar();
    }

    /**
     * @Description 加载列表，设置列表数据适配器
     */
    private void setListView() {
        // The adapter is given the list view itself as well as the context, and the list is filled
        // at once by the following showAllCollections call.
        mCollectAdapter = new TamCollectAdapter(mCollectListView, mContext);
        mCollectListView.setAdapter(mCollectAdapter);

        //显示所有收藏资料
        showAllCollections();

        mCollectAdapter.setMaterialSelectedListener(new TamCollectAdapter.OnMaterialSelectedListener() {
            @Override
            public void OnMaterialClick(String url , String title) {
                Intent intent = new Intent(mContext , TamWebViewActivity.class);
                intent.putExtra("web_url" , url);
                intent.putExtra("web_title" , title);
                startActivity(intent);
            }

            @Override
            public void OnMaterialLongClick(final String materialId , String materialTitle) {
                TbcMenuDialog deleteMenuDialog = new TbcMenuDialog.Builder().context(mContext)
                        .title(materialTitle).items(ResourcesUtils.getString(R.string.cancel_collect))
                        .itemSelectedListener(new TbcMenuDialog.ItemSelectedListener() {
                            @Override
                            public void itemSelected(String itemTitle, int position) {
                                // The menu has a single entry (cancel collect), so position 0 is
                                // the only choice that triggers cancelCollect for the long-pressed
                                // material.
                                if (position == 0) {
                                    mPresenter.cancelCollect(materialId);
                                }
                            }
                        }).build();
                deleteMenuDialog.show();
            }
        });
    }

    /**
     * @Description 加载搜索框
     */
    private void setSearchBar() {
        //监听搜索按钮点击，搜索
        mSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCollectionByKeywords(mSearchEt.getText().toString());
            }
        });

        //搜索框，键盘搜索
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 3 matches EditorInfo.IME_ACTION_SEARCH, the keyboard's search key; returning
                // true consumes every editor action, including ones that are not searches.
                if (3 == actionId) {
                    showCollectionByKeywords(mSearchEt.getText().toString());
                }
                return true;
            }
        });

        //监听搜索框文本
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The search button is shown only while there is text. Deleting the last character
                // hides it and resets the list, so emptying the box undoes a previous search
                // without pressing anything.
                if (s.length() > 0) {
                    mSearchBtn.setVisibility(View.VISIBLE);
                } else {
                    mSearchBtn.setVisibility(View.GONE);
                    showAllCollections();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * @Description 根据关键字，重新加载数据
     */
    private void showCollectionByKeywords(String keywords) {
        // Guards calls that come in before setListView has created the adapter.
        if (mCollectAdapter != null) {
            mCollectAdapter.setKeyword(keywords);
            mCollectAdapter.updateData(true);
        }
    }

    /**
     * @Description 清空关键字，重新显示所有收藏资料
     */
    @Override
    public void showAllCollections() {
        if (mCollectAdapter != null) {
            // The keyword is reset before the reload so an earlier search term does not keep
            // filtering the list.
            mCollectAdapter.setKeyword("");
            mCollectAdapter.updateData(true);
        }
    }

    /**
     * @Description 返回按钮处理函数
     */
    private void handleBack() {
        // Two-step back: with text in the box, one press clears it, hides the keyboard and reloads
        // everything; a second press on the empty box finishes the activity.
        if (StringUtils.isNotEmpty(mSearchEt.getText().toString())) {
            mSearchEt.setText("");
            if (imm != null) {
                // The button's window token identifies the window whose keyboard is hidden; flag 0
                // requests no special hide behaviour.
                imm.hideSoftInputFromWindow(mSearchBtn.getWindowToken(), 0);
            }
            showAllCollections();
        } else {
            finish();
        }
    }

    /**
     * @return TamCollectPresenter
     * @Description 实例化Presenter
     */
    @Override
    protected TamCollectPresenter initPresenter() {
        return new TamCollectPresenter(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean consumed = false;

        // Only the ACTION_DOWN of the back key is handled and consumed, which replaces the default
        // finish with handleBack. Other keys fall through to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            handleBack();
            consumed = true;
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }

        return consumed;
    }

}
