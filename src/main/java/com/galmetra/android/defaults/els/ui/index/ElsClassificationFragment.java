/*
 * Shows the child categories of a course category in a list. onCreateView inflates the layout,
 * finds the ListView and asks the presenter to load data. The presenter answers through
 * showElsCategoryData, which sets a fresh adapter over the category's child categories. The
 * presenter comes from initPresenter and is bound to this fragment as its view.
 */
package com.galmetra.android.defaults.els.ui.index;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPFragment;
import com.galmetra.android.defaults.els.adapter.ElsClassificationAdapter;
import com.galmetra.android.defaults.els.constants.ElsCategory;
import com.galmetra.android.defaults.els.presenter.ElsClassifitionPresenter;
import com.galmetra.android.defaults.els.view.ElsClassifitionView;

/**
 * 课程分类界面：一级分类及其子分类
 */
public class ElsClassificationFragment extends BaseMVPFragment<ElsClassifitionPresenter> implements ElsClassifitionView {

    private ListView listView;

    public static ElsClassificationFragment newInstance() {
        return new ElsClassificationFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.els_classification_fragment, container, false);
        listView = (ListView) view.findViewById(R.id.els_classification_listview);
        // The list view is looked up before loading starts, so a result that comes back through
        // showElsCategoryData finds it already set.
        mPresenter.loadData();
        return view;
    }

    @Override
    protected ElsClassifitionPresenter initPresenter() {
        return new ElsClassifitionPresenter(this);
    }

    @Override
    public void showElsCategoryData(ElsCategory category) {
        // A null category leaves the list untouched, keeping whatever adapter it had or none.
        if (category != null) {
            listView.setAdapter(new ElsClassificationAdapter(category.getChildCategories(), this));
        }
    }
}
