/*
 * Serves a caller-supplied list of fragments to a ViewPager, one page per element, keeping a
 * reference to that list rather than copying it.
 */
package com.galmetra.android.defaults.uc.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 引导页 ViewPager 适配器：每页一个引导图 fragment
 */
public class HelpViewPagerAdapter extends FragmentPagerAdapter {

	private List<Fragment> mFragmentList;

	public HelpViewPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
		super(fm);
		mFragmentList = fragmentList;
	}

	@Override
	public Fragment getItem(int position) {
		return mFragmentList.get(position);
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages.
		return mFragmentList == null ? 0 : mFragmentList.size();
	}
}
