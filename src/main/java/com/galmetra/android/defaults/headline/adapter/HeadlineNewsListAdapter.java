/*
 * Feeds a paged list of headline news items and renders each row. loadData fetches synchronously
 * through Retrofit's Call.execute. For the main_news channel it uses the latest-content list, with
 * priorities set by position; for any other channel it runs a paged channel query. getItemView
 * picks one of two row layouts by item type and reuses recycled views through a holder kept in the
 * view tag. setItemComponent then fills the row, putting an icon before titles with priority 2 or
 * 3 outside main_news and capping the displayed counts at 999.
 */
package com.galmetra.android.defaults.headline.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.headline.api.HeadlineService;
import com.galmetra.android.defaults.headline.domain.DailyHeadline;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;

import java.text.SimpleDateFormat;
import java.util.List;

import retrofit2.Call;

/**
 * 资讯加载适配器
 */
public class HeadlineNewsListAdapter extends BaseListViewAdapter<DailyHeadline> {
	
	private LayoutInflater mInflater;
	/**
	 * The value main_news switches both the data source in loadData and the row content in
	 * setItemComponent.
	 */
	private String mChannelId;
	/**
	 * These match the values returned by getItemViewType: 0 for daily-answer rows, 1 for news
	 * rows.
	 */
	private final int ANSWER_TYPE = 0;
	private final int NEWS_TYPE = 1;
	/**
	 * Display caps: a count at or above the cap is shown as the cap itself.
	 */
	private int maxCommentCount = 999;
	private int maxViewCount = 999;
	
	public HeadlineNewsListAdapter(String channelId, TbcListView listView, Context context) {
		super(listView);
		mInflater = LayoutInflater.from(context);
		mChannelId = channelId;
	}
	
	@Override
	public Page<DailyHeadline> loadData(Page<DailyHeadline> page) {
		// Call.execute blocks until the response arrives, so this method must not run on the
		// Android UI thread.
		HeadlineService service = ServiceManager.getCallService(HeadlineService.class);

		if("main_news".equals(mChannelId)) {
			try {
				// The main channel loads one unpaged list into the page rows; a null body makes
				// setPriority throw, the catch absorbs it, and the rows stay as they were.
				Call<List<DailyHeadline>> call = service.listLatestInfoContentCall();
				List<DailyHeadline> data = call.execute().body();
				setPriority(data);
				page.setRows(data);
			} catch(Exception e) {
				e.printStackTrace();
			}
		}else {
			// Rows are cleared first, so a failed request returns the incoming page with no rows
			// rather than stale ones.
			page.setRows(null);
			try {
				Call<Page<DailyHeadline>> call = service.getAvailableContents(page, mChannelId);
				// The response body replaces the whole page object, paging fields included.
				page = call.execute().body();
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		return page;
	}

	/**
	 * 在列表头部添加每日必答
	 */
	private List<DailyHeadline> getListWithDailyAnswer(List<DailyHeadline> data) {
		// Inserts a placeholder whose type string matches the check in getItemViewType at index 0,
		// shifting every existing item down by one; the list must allow insertion.
		DailyHeadline dailyAnswer = new DailyHeadline();
		dailyAnswer.setType("ANSWER_TYPE");
		data.add(0, dailyAnswer);
		return data;
	}
	
	private void setPriority(List<DailyHeadline> data) {
		// Only two positions are marked: index 0 gets priority 2 and index 2 gets priority 3; a
		// two-item list marks only the first, and all other items keep their priority.
		for(int i = 0 ; i < data.size(); i++) {
			DailyHeadline headlineInfo = data.get(i);
			if(i == 0) {
				headlineInfo.setPriority(2);
			} else if(i == 2) {
				headlineInfo.setPriority(3);
			} 
		}
	}
	
	@Override
	protected void updateMainView(Message msg) {
		
	}
	
	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		// The type comes from the item itself, through the overload that takes a DailyHeadline.
		int type = getItemViewType(itemList.get(position));
		if(type == ANSWER_TYPE) {
			AnswerViewHolder holder;
			// A recycled view carries its holder in the tag, so inflation and view lookups happen
			// only for new rows.
			if(null == convertView) {
				convertView = mInflater.inflate(R.layout.headline_answer_item_layout, null);
				holder = initAnswerViewHolder(convertView);
				convertView.setTag(holder);
			}else {
				holder = (AnswerViewHolder) convertView.getTag();
			}
			setItemComponent(position, holder);
		}else {
			NewsViewHolder holder;
			if(null == convertView) {
				convertView = mInflater.inflate(R.layout.headline_news_item_layout, null);
				holder = initNewsViewHolder(convertView);
				convertView.setTag(holder);
			}else {
				holder = (NewsViewHolder) convertView.getTag();
			}
			setItemComponent(position, holder);
		}
		return convertView;
	}
	
	public int getItemViewType(DailyHeadline item) {
		// Only the exact type string ANSWER_TYPE yields 0; any other type, including null, yields
		// 1.
		return "ANSWER_TYPE".equals(item.getType()) ? 0 : 1;
	}
	
	private void setItemComponent(int position, AnswerViewHolder holder) {
		DailyHeadline headlineInfo = itemList.get(position);
		holder.commentCountTv.setText(String.valueOf(headlineInfo.getCommentCount()));
		holder.scanCountTv.setText(String.valueOf(headlineInfo.getViewCount()));
	}
	
	private void setItemComponent(int position, NewsViewHolder holder) {
		DailyHeadline headlineInfo = itemList.get(position);
		// Outside main_news, priority 2 adds the essence icon, priority 3 adds the top icon, and
		// any other value gives a plain title.
		if(!"main_news".equals(mChannelId)) {
			int priority = headlineInfo.getPriority();
			if(2 == priority) {
				setEssenceTitleAndIcon(holder.titleTv, R.drawable.headline_essence_icon, headlineInfo.getTitle());
			}else if(3 == priority) {
				setEssenceTitleAndIcon(holder.titleTv, R.drawable.headline_top_icon, headlineInfo.getTitle());
			}else {
				holder.titleTv.setText(headlineInfo.getTitle());
			}
		}else {
			holder.titleTv.setText(headlineInfo.getTitle());
		}
		// Main-channel rows show the source channel name; other rows show the release date
		// formatted as year-month-day.
		if("main_news".equals(mChannelId)) {
			holder.timeTv.setVisibility(View.GONE);
			holder.channelNameTv.setVisibility(View.VISIBLE);
			holder.channelNameTv.setText(headlineInfo.getChannelName());
		}else {
			holder.channelNameTv.setVisibility(View.GONE);
			holder.timeTv.setVisibility(View.VISIBLE);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String releaseTime = sdf.format(headlineInfo.getReleaseDate());
			holder.timeTv.setText(releaseTime);
		} 
		int commentCount = headlineInfo.getCommentCount();
		// For example, 1500 comments shows 999 and 998 shows 998; the cap 999 itself also shows
		// 999.
		if(commentCount < maxCommentCount) {
			holder.commentCountTv.setText(String.valueOf(commentCount));
		}else {
			holder.commentCountTv.setText(String.valueOf(maxCommentCount));
		}
		int viewCount = headlineInfo.getViewCount();
		if(viewCount < maxViewCount) {
			holder.scanCountTv.setText(String.valueOf(viewCount));
		}else {
			holder.scanCountTv.setText(String.valueOf(maxViewCount));
		}
		
	}
	
	private void setEssenceTitleAndIcon(TextView titleTv, int iconDrawable, String title) {
		// The five-character placeholder /icon is covered by an ImageSpan, so the drawable appears
		// in its place, followed by a tab and the title.
		String iconHolderStr = "/icon";
		title = iconHolderStr + "\t" + title;
		SpannableString spannableString = new SpannableString(title);
		Drawable drawable = ResourcesUtils.getDrawable(iconDrawable);
		// Bounds must be set because ImageSpan draws the drawable from its bounds; using the
		// intrinsic size keeps the icon at its natural dimensions.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
		spannableString.setSpan(imageSpan, 0, iconHolderStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		titleTv.setText(spannableString);
	}
	
	private AnswerViewHolder initAnswerViewHolder(View convertView) {
		AnswerViewHolder holder = new AnswerViewHolder();
		holder.commentCountTv = (TextView) convertView.findViewById(R.id.headline_answer_item_comment_tv);
		holder.scanCountTv = (TextView) convertView.findViewById(R.id.headline_answer_item_scan_tv);
		return holder;
	}
	
	private NewsViewHolder initNewsViewHolder(View convertView) {
		NewsViewHolder holder = new NewsViewHolder();
		holder.titleTv = (TextView) convertView.findViewById(R.id.headline_news_item_title_tv);
		holder.timeTv = (TextView) convertView.findViewById(R.id.headline_news_item_time_tv);
		holder.channelNameTv = (TextView) convertView.findViewById(R.id.headline_news_item_channel_tv);
		holder.commentCountTv = (TextView) convertView.findViewById(R.id.headline_news_item_comment_tv);
		holder.scanCountTv = (TextView) convertView.findViewById(R.id.headline_news_item_scan_tv);
		holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.headline_news_item_layout);
		return holder;
	}

	/**
	 * Each holder caches its row's views once at inflation, so rebinding a recycled row needs no
	 * findViewById calls.
	 */
	private class AnswerViewHolder {
		TextView commentCountTv;
		TextView scanCountTv;
	}
	
	private class NewsViewHolder {
		TextView titleTv;
		TextView timeTv;
		TextView channelNameTv;
		TextView commentCountTv;
		TextView scanCountTv;
		LinearLayout itemLayout;
	}

}
