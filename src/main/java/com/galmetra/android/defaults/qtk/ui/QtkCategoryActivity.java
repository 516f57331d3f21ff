/*
 * Lets the user pick a category. The presenter loads the dimensions, and showCategory lists them
 * through QtkCategoryAdapter with the incoming selection. The all button finishes with RESULT_OK
 * and "ALL".
 */
package com.galmetra.android.defaults.qtk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.qtk.adapter.QtkCategoryAdapter;
import com.galmetra.android.defaults.qtk.domain.CategoryDimensionInfo;
import com.galmetra.android.defaults.qtk.presenter.QtkCategoryPresenter;
import com.galmetra.android.defaults.qtk.view.QtkCategoryView;

import java.util.List;

/**
 * 分类选择：传入当前选中的分类（selected_catagory_id），
 * 返回所选分类（category）："ALL"，或"维度id:分类内容"
 */
public class QtkCategoryActivity extends BaseMVPActivity<QtkCategoryPresenter> implements QtkCategoryView {

    private ListView mCategoryListView;
    private String mSelectedCategory;

    @Override
    protected QtkCategoryPresenter initPresenter() {
        return new QtkCategoryPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qtk_category_activity);
        // The extra key is spelled "selected_catagory_id", and callers must use exactly that
        // spelling.
        mSelectedCategory = getIntent().getStringExtra("selected_catagory_id");

        initFinishBtn(R.id.return_btn);
        mCategoryListView = (ListView) findViewById(R.id.qtk_category_listview);
        findViewById(R.id.qtk_category_all_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("category", "ALL");
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // Called after mCategoryListView is assigned, so showCategory can use it even if the
        // presenter answers at once.
        mPresenter.loadData();
    }

    @Override
    public void showCategory(List<CategoryDimensionInfo> qtkCategoryDimension) {
        // The adapter receives the selection read in onCreate and this activity; each call
        // replaces any earlier adapter with a new one.
        mCategoryListView.setAdapter(new QtkCategoryAdapter(qtkCategoryDimension, mSelectedCategory, this));
    }
}
