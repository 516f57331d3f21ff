/*
 * Loads a user's score history for one activity into a TbcListView, one page at a time, through
 * BaseListViewAdapter. loadData calls TamService with the activity and user ids given to the
 * constructor and waits for the response. getItemView binds each UserScoreItem from the base
 * class's itemList to a recycled row. When a load fails, the result is logged and null is handed
 * back to the base class.
 */
package com.galmetra.android.defaults.tam.adapter;

import android.app.Activity;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.tam.api.TamService;
import com.galmetra.android.defaults.tam.domain.UserScoreItem;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;
import com.galmetra.android.mc.util.DateUtil;

import java.util.Date;

import retrofit2.Call;

/**
 * 积分明细adapter
 *
 */
public class TamUserScoreAdapter extends BaseListViewAdapter<UserScoreItem> {
	private String activityId;

	private String userId;

	LayoutInflater mLayoutInflater;

	public TamUserScoreAdapter(Activity activity, TbcListView mListView, String activityId,
			String userId) {
		super(mListView);
		this.activityId = activityId;
		this.userId = userId;
		this.mLayoutInflater = LayoutInflater.from(activity);
	}

	/**
	 * Nothing outside the list needs updating, so this is a no-op.
	 */
	@Override
	protected void updateMainView(Message msg) {

	}

	@Override
	public Page<UserScoreItem> loadData(Page<UserScoreItem> page) {
		Page<UserScoreItem> userScorePage = null;
		// The incoming page object is itself sent to the service, so its rows are cleared first
		// and only its paging state goes with the request.
		page.setRows(null);
		try {
			TamService tamService = ServiceManager.getCallService(TamService.class);
			Call<Page<UserScoreItem>> userScorePageCall = tamService.userScorePage(page,
					activityId, userId);
			// execute() blocks the calling thread until the reply arrives, and body() is null when
			// the HTTP response is not successful.
			userScorePage = userScorePageCall.execute().body();
		} catch (Exception e) {
			// Any failure, whether network or parsing, ends here, and the method then returns
			// null.
			LogUtil.error("获取积分明细失败，接口为：" + "userScorePage", e);
		}
		return userScorePage;
	}

	private class ViewHolder {
		TextView score;
		TextView reason;
		TextView date;
	}

	/**
	 * This runs only for newly inflated rows; recycled rows get their holder back from the view
	 * tag.
	 */
	private ViewHolder initViewHolder(View convertView) {
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.date = (TextView) convertView.findViewById(R.id.tam_my_score_addscore_time);
		viewHolder.score = (TextView) convertView.findViewById(R.id.tam_my_score);
		viewHolder.reason = (TextView) convertView.findViewById(R.id.tam_my_score_addscore_reason);
		return viewHolder;
	}

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.tam_user_score_list_item, parent, false);
			viewHolder = initViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		setItemComponent(position, viewHolder);
		return convertView;
	}

	private void setItemComponent(int position, ViewHolder viewHolder) {
		UserScoreItem userScoreItem = itemList.get(position);
		if (userScoreItem != null) {
			Long date = userScoreItem.getScoreTime();
			Float score = userScoreItem.getScore();
			// The float score is truncated to an int, so 2.7 shows as "2". When the score is null,
			// the text is left as it is.
			if (score != null) {
				viewHolder.score.setText("" + score.intValue());
			}
			viewHolder.reason.setText(userScoreItem.getRemark());
			// The date is shown as month, day, hour and minute with no year. scoreTime must be
			// non-null, because it is unboxed for the Date constructor.
			viewHolder.date
					.setText(DateUtil.formatDate(new Date(date), "MM-dd HH:mm"));
		}
	}

}
