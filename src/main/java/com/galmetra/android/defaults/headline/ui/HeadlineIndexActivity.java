/*
 * Screen that shows headline channels as swipeable tabs. On creation it binds its tab strip and
 * pager, then asks the presenter for the channel list; the presenter answers through
 * showKategoryBar with one entry per channel, which becomes a new pager adapter linked to the tab
 * strip.
 */
package com.galmetra.android.defaults.headline.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.headline.adapter.HeadlinePagerAdapter;
import com.galmetra.android.defaults.headline.domain.HeadlineChannel;
import com.galmetra.android.defaults.headline.presenter.HeadlineIndexPresenter;
import com.galmetra.android.defaults.headline.util.CategoryTabStrip;
import com.galmetra.android.defaults.headline.view.HeadlineIndexView;

import java.util.List;

/**
 * 今日头条导读页
 */
public class HeadlineIndexActivity extends BaseMVPActivity<HeadlineIndexPresenter> implements HeadlineIndexView {
    private Context mContext;
    private CategoryTabStrip mCategoryTabStrip;
    private ViewPager mViewPager;

    @Override
    protected HeadlineIndexPresenter initPresenter() {
        return new HeadlineIndexPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.headline_index);
        mContext = this;
        // Must run before loadData, since showKategoryBar uses mViewPager and mCategoryTabStrip
        // found here.
        initComponents();
        loadData();
    }

    /**
     * 初始化Layout页面组件
     */
    private void initComponents() {
        initFinishBtn(R.id.return_btn);
        mCategoryTabStrip = (CategoryTabStrip) findViewById(R.id.hl_index_top_bar_tab);
        mViewPager = (ViewPager) findViewById(R.id.hl_index_viewpager);
    }

    /**
     * 加载导读页数据
     */
    private void loadData() {
        mPresenter.getHeadlineCategorys();
    }

    /**
     * 根据导读页查询到的各个分类显示Viewpager内容
     *
     * @param headlineChannels 头条分类集合
     */
    @Override
    public void showKategoryBar(List<HeadlineChannel> headlineChannels) {
        // A fresh adapter is made on each call, so a second call replaces all pages rather than
        // adding to them.
        HeadlinePagerAdapter headlinePagerAdapter = new HeadlinePagerAdapter(headlineChannels, getSupportFragmentManager());
        mViewPager.setAdapter(headlinePagerAdapter);
        // Linked after setAdapter so the strip is bound to a pager that already holds the new
        // pages.
        mCategoryTabStrip.setViewPager(mViewPager);
    }
}
