/*
 * Pages through a list of banner fragments that the caller builds. FragmentPagerAdapter keeps each
 * returned fragment in the FragmentManager, and a null list shows no pages.
 */
package com.galmetra.android.defaults.home.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galmetra.android.defaults.home.ui.HomeBannerBarFragment;

import java.util.ArrayList;

public class HomeBannerPagerAdapter extends FragmentPagerAdapter {
	private ArrayList<HomeBannerBarFragment> list;
	
	public HomeBannerPagerAdapter(FragmentManager fm, ArrayList<HomeBannerBarFragment> list) {
		super(fm);
		this.list = list;
	}
	
	@Override
	public HomeBannerBarFragment getItem(int position) {
		HomeBannerBarFragment entity = list.get(position);
		return entity;
	}

	@Override
	public int getCount() {
		return list==null?0:list.size();
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		// Titles are 1-based: position 0 is titled "1".
		return ""+ (position +1);
	}
}
