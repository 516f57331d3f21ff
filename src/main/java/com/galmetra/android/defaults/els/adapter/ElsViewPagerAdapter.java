/*
 * Course tab pager adapter that adds nothing of its own; it passes the fragment manager and the
 * one-fragment-per-page list straight to HelpViewPagerAdapter.
 */
package com.galmetra.android.defaults.els.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.galmetra.android.defaults.uc.adapter.HelpViewPagerAdapter;

import java.util.List;

/**
 * 课程各选项卡的ViewPager适配器：每页一个fragment（与引导页的HelpViewPagerAdapter相同）
 */
public class ElsViewPagerAdapter extends HelpViewPagerAdapter {

	public ElsViewPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
		super(fm, fragmentList);
	}
}
