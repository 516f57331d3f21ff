/*
 * ListView adapter over a flat ElsScoInfo list in which chapter entries are bold, disabled header
 * rows and the other entries are normal, clickable courseware rows.
 */
package com.galmetra.android.defaults.els.adapter;

import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.mapper.ElsScoInfo;

import java.util.List;

/**
 * 课程章节列表Adapter：章节为标题行（不可点击），课件可点击播放
 */
public class ElsChapterAdapter extends BaseAdapter {

	private List<ElsScoInfo> mScoList;
	private LayoutInflater mInflater;

	public ElsChapterAdapter(List<ElsScoInfo> scoList, Fragment fragment) {
		mScoList = scoList;
		mInflater = LayoutInflater.from(fragment.getActivity());
	}

	@Override
	public int getCount() {
		// A null list shows no rows.
		return mScoList == null ? 0 : mScoList.size();
	}

	@Override
	public Object getItem(int position) {
		return mScoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Disabling chapter rows makes the ListView ignore taps on them, so click handlers only ever
	 * see courseware positions.
	 */
	@Override
	public boolean isEnabled(int position) {
		return !isChapter(mScoList.get(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.els_chapter_list_item, parent, false);
		}
		ElsScoInfo scoInfo = mScoList.get(position);
		TextView nameTv = (TextView) convertView.findViewById(R.id.els_chapter_list_item_name);
		nameTv.setText(scoInfo.getScoName());
		// The typeface is set on every bind, because a reused row would otherwise stay bold after
		// showing a chapter.
		nameTv.setTypeface(null, isChapter(scoInfo) ? Typeface.BOLD : Typeface.NORMAL);
		return convertView;
	}

	private static boolean isChapter(ElsScoInfo scoInfo) {
		// A null isChapter value counts as courseware, not as a chapter.
		return Boolean.TRUE.equals(scoInfo.getIsChapter());
	}
}
