/*
 * Backs a list view of ActMatRel items with reusable rows. setListData replaces the list and asks
 * the view to redraw. getView inflates a row or recycles one, then fills in the title, the
 * formatted publish time and the plus-score badge.
 */
package com.galmetra.android.defaults.tam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.tam.domain.ActMatRel;
import com.galmetra.android.mc.util.DateUtil;

import java.util.List;

/**
 * 活动排行榜adapter
 *
 */
public class TamTestRankListAdapter extends BaseAdapter {
	private List<ActMatRel> list;
	private LayoutInflater inflater;

	/**
	 * 解决listview重用导致的错误展示问题
	 *
	 */
	private class ViewHolder {
		TextView microActionName;
		TextView microActionTime;
		TextView addScoreState;
	}

	public TamTestRankListAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached before setListData has been
		// called.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// This lookup assumes setListData has already supplied a list.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The holder is stored in the row's tag, so findViewById runs only once for each inflated
		// row.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.tam_test_rank_listview_item, parent,
					false);
			// 找到布局中的资源
			holder.microActionName = (TextView) convertView
					.findViewById(R.id.tam_test_rank_listview_item_micro_action_name);
			holder.microActionTime = (TextView) convertView
					.findViewById(R.id.tam_test_rank_listview_item_micro_action_time);
			holder.addScoreState = (TextView) convertView
					.findViewById(R.id.tam_test_rank_listview_item_add_score_state);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ActMatRel actMatRel = list.get(position);
		// 活动名字
		holder.microActionName.setText(actMatRel.getMaterialTitle());
		// 活动时间
		String time = DateUtil.formatDate(actMatRel.getPublishTime().longValue(), "yyyy-MM-dd HH:mm");
		holder.microActionTime.setText(ResourcesUtils.getString(R.string.tam_test_time, time));
		// 是否加分
		if(actMatRel.getPlusScore()){
			holder.addScoreState.setVisibility(View.VISIBLE);
		}else{
			holder.addScoreState.setVisibility(View.GONE);
		}

		return convertView;
	}

	public void setListData(List<ActMatRel> data) {
		// The caller's list is kept by reference, and notifyDataSetChanged makes the view call
		// getCount and getView again.
		list = data;
		notifyDataSetChanged();
	}
}
