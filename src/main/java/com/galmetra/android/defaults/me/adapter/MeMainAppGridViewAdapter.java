/*
 * Grid adapter for the app shortcuts on the "me" page. Each cell shows an app's name and a default
 * icon picked from its app code. appCodeArr lists the app codes of this page in display order.
 */
package com.galmetra.android.defaults.me.adapter;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.mapper.MobileApp;
import com.galmetra.android.defaults.square.util.MobileAppUtil;

import java.util.List;

/**
 * 我的页面应用表格
 */
public class MeMainAppGridViewAdapter extends BaseAdapter {

	/**
	 * 我的页面应用编码，依次为：签到中心、我的卡券、星辰福利社、兑换记录、离线下载、
	 * 我的收藏、我的课程、我的微课、我的等级、我的发布、我的回复
	 */
	public static final String[] appCodeArr = new String[] { "sign_center", "my_card", "guang_hua_fulishe",
			"imall_exchange_record", "download_manager", "my_collection", "up_my_course", "els_course_center",
			"my_level", "my_publish", "my_comment" };

	private List<MobileApp> mAppList;
	private Fragment mFragment;

	public MeMainAppGridViewAdapter(List<MobileApp> appList, Fragment fragment) {
		mAppList = appList;
		mFragment = fragment;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the grid shows no cells.
		return mAppList == null ? 0 : mAppList.size();
	}

	@Override
	public Object getItem(int position) {
		return mAppList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id, since the list has no ids of its own.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			// Inflation uses the fragment's activity, so the fragment must be attached while the
			// grid builds its cells.
			convertView = LayoutInflater.from(mFragment.getActivity())
					.inflate(R.layout.home_apps_fragment_gridview_grid_view_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.app_pager_grid_view_item_icon);
			viewHolder.name = (TextView) convertView.findViewById(R.id.app_pager_grid_view_item_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		MobileApp app = mAppList.get(position);
		viewHolder.name.setText(app.getAppName());
		// The icon comes only from the app code, never from the app data, so each code always
		// shows the same built-in image.
		viewHolder.icon.setImageResource(MobileAppUtil.getAppDefaultIcon(app.getAppCode()));
		return convertView;
	}

	private static class ViewHolder {
		ImageView icon;
		TextView name;
	}
}
