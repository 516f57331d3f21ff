/*
 * Supplies a ViewPager with one HeadlineNewsFragment page per channel, using the channel name as
 * the tab title. FragmentPagerAdapter keeps created fragments in the FragmentManager and calls
 * getItem only for positions that have none.
 */
package com.galmetra.android.defaults.headline.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galmetra.android.defaults.headline.domain.HeadlineChannel;
import com.galmetra.android.defaults.headline.ui.HeadlineNewsFragment;

import java.util.List;

/**
 * 资讯pagerAdapter
 */
public class HeadlinePagerAdapter extends FragmentPagerAdapter {
	
	private List<HeadlineChannel> mCategoryList;

	public HeadlinePagerAdapter(List<HeadlineChannel> list, FragmentManager fm) {
		super(fm);
		mCategoryList = list;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mCategoryList.get(position).getChannelName();
	}
	
	@Override
	public Fragment getItem(int position) {
		return HeadlineNewsFragment.newInstance(mCategoryList.get(position));
	}

	@Override
	public int getCount() {
		return mCategoryList.size();
	}

}
