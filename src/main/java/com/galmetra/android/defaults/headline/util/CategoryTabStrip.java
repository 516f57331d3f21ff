/*
 * A horizontally scrolling strip that holds one text tab per ViewPager page. setViewPager
 * registers a page listener and builds the tabs from the pager's adapter titles. Tapping a tab
 * moves the pager to that page, and each page change, from a tap or a swipe, recolours the tabs
 * and scrolls the chosen one toward the centre. setViewPager must run before notifyDataSetChanged,
 * which reads mPager, and notifyDataSetChanged must be called again whenever the adapter's pages
 * change.
 */
package com.galmetra.android.defaults.headline.util;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;

/**
 * 头条导读页的分类页签栏：每个 ViewPager 页一个页签，点击页签切换页面，翻页时高亮当前页签
 */
public class CategoryTabStrip extends HorizontalScrollView {

    private LinearLayout mTabsContainer;
    private ViewPager mPager;

    public CategoryTabStrip(Context context) {
        this(context, null);
    }

    public CategoryTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        // The container wraps its content in width, so a row of tabs wider than the strip makes
        // the scroll view scrollable.
        addView(mTabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        mPager = pager;
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The tabs are built at once from the adapter set at this moment; a pager without an
        // adapter yields an empty strip until notifyDataSetChanged is called again.
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // Every tab is removed and rebuilt, so tab i always matches page i of the current adapter.
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mPager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            addTab(i, adapter.getPageTitle(i));
        }
        selectTab(mPager.getCurrentItem());
    }

    /**
     * The position is captured per tab, so each click jumps to the page the tab was built for.
     */
    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // 12 dp of horizontal padding, converted to pixels for the current screen density.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        tab.setPadding(padding, 0, padding, 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPager.setCurrentItem(position);
            }
        });
        mTabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }

    private void selectTab(int position) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            // Every tab is recoloured, the one at position in the theme colour and the rest in
            // black, so the previous highlight is always cleared.
            tab.setTextColor(ResourcesUtils.getColor(i == position ? R.color.themeColor : R.color.app_text_black));
        }
        // getChildAt returns null for a position with no tab, as with an empty strip, and then no
        // scroll is done.
        View selected = mTabsContainer.getChildAt(position);
        if (selected != null) {
            // This centres the tab in the strip. For example, a tab with left 400 and width 100 in
            // a strip 600 wide scrolls to 400 - (600 - 100) / 2 = 150, which places the tab at x
            // 150 to 250 of the visible area.
            smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
        }
    }
}
