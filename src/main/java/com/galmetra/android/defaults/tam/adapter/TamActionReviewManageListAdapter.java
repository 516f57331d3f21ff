/*
 * Shows an activity's published micro activities as a timeline grouped by day, with a star toggle
 * and a click action that depends on each row's type. loadData fetches the rows synchronously. In
 * the same pass it records in timelistList every index whose publish day differs from the next
 * row's. getItemView reuses or inflates a row and hands it to setItemComponent, which reads that
 * index list to draw date headers and connector lines. Clicks go to the OnStarClickListener and
 * OnActionClickListener supplied by the host, so both must be set before rows can be tapped.
 */
package com.galmetra.android.defaults.tam.adapter;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.tam.api.TamService;
import com.galmetra.android.defaults.tam.domain.ActMatRel;
import com.galmetra.android.defaults.tam.util.TamUtil;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;
import com.galmetra.android.mc.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class TamActionReviewManageListAdapter extends BaseListViewAdapter<ActMatRel>{

	/**
	 * 查看区分
	 */
	private Boolean mircoSet;
	/**
	 * Rows from the most recent load. setItemComponent uses its size to find the last row, so it
	 * has to line up with itemList in size and order.
	 */
	private List<ActMatRel> infolist;
	/**
	 * Holds each index i where row i and row i+1 fall on different calendar days, which is the
	 * last row of every day except the final one. It is rebuilt only when a load returns rows.
	 */
	private List<Integer> timelistList;
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Used both for the load request and for every micro activity link built on click.
	 */
	private String activityId;

	/**
	 * Passes the list view to the base adapter and builds the inflater from the given context.
	 * mircoSet decides what a MICRO_SITE_SET row does when tapped.
	 */
	public TamActionReviewManageListAdapter(TbcListView listview,String activityId,
			Boolean mircoSet, Context mContext) {
		super(listview);
		this.mContext = mContext;
		this.mInflater = LayoutInflater.from(mContext);
		this.mircoSet = mircoSet;
		this.activityId = activityId;
	}


	@Override
	public Page<ActMatRel> loadData(Page<ActMatRel> page) {
		// The request runs on the calling thread. Any exception is logged and infolist keeps its
		// previous value, which is still null if this is the first load.
		try{
			TamService service = ServiceManager.getCallService(TamService.class);
			Call<List<ActMatRel>> call = service.loadPublishedMicroActivitiesCall(activityId);
			infolist = call.execute().body();
		}catch(Exception ex){
			LogUtil.error("获取微活动失败，接口为：loadPublishedMicroActivities", ex);
		}
		
		if(infolist != null){
			this.timelistList = new ArrayList<Integer>();
			// Compares each row with its successor by formatted day, so n rows give at most n-1
			// indices. For days [d1, d1, d2, d3] the boundaries are 1 and 2.
			for(int i = 0; i< infolist.size() - 1;i++){
				// Formats in the device's default time zone, so the day split follows local time.
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
				String firstTime = df.format(infolist.get(i).getPublishTime());
				String secondTime = df.format(infolist.get(i+1).getPublishTime());
				if(!firstTime.equals(secondTime)){
					timelistList.add(i);
				}
			}
		}
		
		// On a failed first load, null is passed through as the rows.
		page.setRows(infolist);
		return page;
	}


	@Override
	protected void updateMainView(Message msg) {
		
	}



	/**
	 * A recycled row brings its holder in the view tag. A new row is inflated without a parent and
	 * gets its holder cached in the tag, so child lookups happen once per row view.
	 */
	@Override
	protected View getItemView(int position, View convertView,
							   ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater
					.inflate(R.layout.tam_action_review_manage_list_item, null);
			viewHolder = initViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		setItemComponent(position, viewHolder);
		
		return convertView;
	}
	
	/**
	 * Binds one row: time, timeline decorations, star state, and the type label, icon and click
	 * action. Every visibility is set on each call because a recycled row keeps whatever its
	 * previous position left.
	 */
	private void setItemComponent(int position,final ViewHolder viewHolder){
		final ActMatRel actInfo = itemList.get(position);
		final long publishTimeDate = actInfo.getPublishTime();
		final String materialId = actInfo.getMaterialId();
		final String actMatId = actInfo.getActMatId();
		String actionType = actInfo.getSourceType();
		if(actInfo != null){
			// Shows only hour and minute. The date appears in the header row above each day's
			// group.
			viewHolder.timeTextManage.setText(DateUtil.formatDate(publishTimeDate,"HH:mm"));
			// Placeholder text showing the position. The type label and material title replace it
			// when the source type is one of the handled values.
			viewHolder.actionDetailManage.setText(""+position);
			viewHolder.detailExplainManage.setText(""+position);

			// Each loop leaves the view VISIBLE unless a boundary index matches, because the else
			// branch runs on every mismatch and break stops at the match. With days [d1, d1, d2],
			// boundaries are [1]: row 1 hides its down line, and row 2 shows header d2 and hides
			// its up line.
			if(timelistList.size() > 0){
				for(int j = 0; j < timelistList.size(); j++){
					int num = timelistList.get(j);
					if(num == position){
						viewHolder.downLine.setVisibility(View.INVISIBLE);
						break;
					}else{
						viewHolder.downLine.setVisibility(View.VISIBLE);
					}
				}
				for(int j = 0; j < timelistList.size(); j++){
					int num = timelistList.get(j);
					if(num+1 == position){
						// A header appears only on the first row after a boundary, so the group at
						// position 0 never gets a date header.
						viewHolder.topdate.setVisibility(View.VISIBLE);
						viewHolder.dateText.setText(DateUtil.formatDate(publishTimeDate,"yyyy-MM-dd"));
						break;
					}else{
						viewHolder.topdate.setVisibility(View.GONE);
					}
				}
				for(int j = 0; j < timelistList.size(); j++){
					int num = timelistList.get(j);
					if(num + 1 == position){
						viewHolder.upLine.setVisibility(View.INVISIBLE);
						break;
					}else{
						viewHolder.upLine.setVisibility(View.VISIBLE);
					}
				}

				// Overrides the loop results at both ends of the whole list, so no connector leads
				// past the first or last row.
				if (position == 0) {
					viewHolder.upLine.setVisibility(View.INVISIBLE);
				}

				if (infolist.size() - 1 == position) {
					viewHolder.downLine.setVisibility(View.INVISIBLE);
				}
			}else{
				viewHolder.topdate.setVisibility(View.GONE);
				if (position == 0) {
					viewHolder.upLine.setVisibility(View.INVISIBLE);
				}else{
					viewHolder.upLine.setVisibility(View.VISIBLE);
				}

				if (infolist.size() - 1 == position) {
					viewHolder.downLine.setVisibility(View.INVISIBLE);
				}else{
					viewHolder.downLine.setVisibility(View.VISIBLE);
				}
			}

			// The listener is attached before setChecked runs below. setChecked does not fire an
			// OnClickListener, so restoring the saved state reports nothing.
			viewHolder.isCheckedStar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The checkbox has already toggled when onClick runs, so its state is the new
					// choice. The level is written onto the item so a later rebind shows the same
					// star.
					if(viewHolder.isCheckedStar.isChecked()){
						actInfo.setLevelType("IMPORTANT");
					}else{
						actInfo.setLevelType(null);
					}
					// Reported on every click, including unstarring, where the level sent is null.
					mOnStarClickListener.onStarClick(actMatId,actInfo.getLevelType());
				}
			});
			//判断是否有星标
			if("IMPORTANT".equals(actInfo.getLevelType())){
				viewHolder.isCheckedStar.setChecked(true);
				}else{
					viewHolder.isCheckedStar.setChecked(false);
				}
			//判断微活动的类别
	         if("SIGN_IN".equals(actInfo.getSourceType())){
	        	viewHolder.actionDetailManage.setText(R.string.sign_in);
	   			viewHolder.detailExplainManage.setText(actInfo.getMaterialTitle());
	   			viewHolder.newsImageManage.setImageResource(R.drawable.tam_action_sign);
	   			viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						mOnActionClickListener.onSignClick();
					}
				});
	   		} else if("QUICK_VOTE".equals(actInfo.getSourceType())){
	   			viewHolder.actionDetailManage.setText(R.string.quick_vote);
	   			viewHolder.detailExplainManage.setText(actInfo.getMaterialTitle());
	   			viewHolder.newsImageManage.setImageResource(R.drawable.tam_action_vote);
	   			viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						String url =  TamUtil.getMircoActivityLink(actionType, activityId, materialId,actMatId);
						mOnActionClickListener.onMicroActionClick(url);
					}
				});
	   		}else if("MICRO_COURSE".equals(actInfo.getSourceType())){
	   			viewHolder.actionDetailManage.setText(R.string.micro_course);
	   			viewHolder.detailExplainManage.setText(actInfo.getMaterialTitle());
	   			viewHolder.newsImageManage.setImageResource(R.drawable.tam_action_tiny_course);
	   			viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						String url =  TamUtil.getMircoActivityLink(actionType, activityId, materialId,actMatId);
						mOnActionClickListener.onMicroActionClick(url);
					}
				});
	   		}else if("QUESTIONNAIRE".equals(actInfo.getSourceType())){
	   			viewHolder.actionDetailManage.setText(R.string.questionnaire);
	   			viewHolder.detailExplainManage.setText(actInfo.getMaterialTitle());
	   			viewHolder.newsImageManage.setImageResource(R.drawable.tam_action_survey);
	   			viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						String url =  TamUtil.getMircoActivityLink(actionType, activityId, materialId,actMatId);
						mOnActionClickListener.onMicroActionClick(url);
					}
				});
	   		}else if("MICRO_WEBSITE".equals(actInfo.getSourceType())){
	   			viewHolder.actionDetailManage.setText(R.string.micro_website);
	   			viewHolder.detailExplainManage.setText(actInfo.getMaterialTitle());
	   			viewHolder.newsImageManage.setImageResource(R.drawable.tam_action_website);
	   			viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						String url =  TamUtil.getMircoActivityLink(actionType, activityId, materialId,actMatId);
						mOnActionClickListener.onMicroActionClick(url);
					}
				});
	   		}else if("EVALUATION".equals(actInfo.getSourceType())){
	   			viewHolder.actionDetailManage.setText(R.string.evaluation);
	   			viewHolder.detailExplainManage.setText(actInfo.getMaterialTitle());
	   			viewHolder.newsImageManage.setImageResource(R.drawable.tam_action_evaluate);
	   			viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						String url =  TamUtil.getMircoActivityLink(actionType, activityId, materialId,actMatId);
						mOnActionClickListener.onMicroActionClick(url);
					}
				});
	   		}else if("EXAM".equals(actInfo.getSourceType())){
	   			viewHolder.actionDetailManage.setText(R.string.exam);
	   			viewHolder.detailExplainManage.setText(actInfo.getMaterialTitle());
	   			viewHolder.newsImageManage.setImageResource(R.drawable.tam_action_exam);
	   			viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						String url =  TamUtil.getMircoActivityLink(actionType, activityId, materialId,actMatId);
						mOnActionClickListener.onMicroActionClick(url);
					}
				});
	   		}else if(actInfo.getSourceType().equals("MICRO_SITE_SET")){
	   			viewHolder.actionDetailManage.setText(R.string.site);
	   			viewHolder.detailExplainManage.setText(actInfo.getMaterialTitle());
	   			viewHolder.newsImageManage.setImageResource(R.drawable.tam_action_website);
	   			// When mircoSet is true, the site set opens through its link like the other types.
	   			// Otherwise the host only receives onMicroSetClick.
	   			if(mircoSet){
	   				viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							String url =  TamUtil.getMircoActivityLink(actionType, activityId, materialId,actMatId);
							mOnActionClickListener.onMicroActionClick(url);
						}
					});
	   				
	   			}else{
	   				viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							mOnActionClickListener.onMicroSetClick();
						}
					});
	   			}
	   			
			}else if(actInfo.getSourceType().equals("PUBLIC_NOTICE")){
				viewHolder.actionDetailManage.setText(R.string.public_notice);
	   			viewHolder.detailExplainManage.setText(actInfo.getMaterialTitle());
	   			viewHolder.newsImageManage.setImageResource(R.drawable.tam_action_public_notice);
	   			viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						String url =  TamUtil.getMircoActivityLink(actionType, activityId, materialId,actMatId);
						mOnActionClickListener.onMicroActionClick(url);
					}
				});
	   		}
		}
		
	}
	
	/**
	 * Must be set before a star is tapped, since each star click calls it directly.
	 */
	public void setOnStarClickListener(OnStarClickListener ls) {
		this.mOnStarClickListener = ls;
	}
	
	/**
	 * Receives the act-mat id and its new level, either IMPORTANT or null.
	 */
	public interface OnStarClickListener {
		void onStarClick(String actMatId,String levelType);
	}
	
	private OnStarClickListener mOnStarClickListener;
	
	public void setOnActionClickListener(OnActionClickListener ls) {
		this.mOnActionClickListener = ls;
	}
	private OnActionClickListener mOnActionClickListener;
	
	/**
	 * Receives row taps: a built link for most types, and bare notifications for sign-in rows and
	 * for site set rows when mircoSet is false.
	 */
	public interface OnActionClickListener {
		void onMicroActionClick(String url);
		void onMicroSetClick();
		void onSignClick();
	}
	
	

	/**
	 * Runs once per inflated row. Each id must exist in tam_action_review_manage_list_item for
	 * binding to work.
	 */
	private ViewHolder initViewHolder(View convertView) {
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.newsImageManage=(ImageView) convertView
				.findViewById(R.id.tam_action_manage_news_image);
		viewHolder.timeTextManage = (TextView) convertView
				.findViewById(R.id.tam_action_review_manage_time_text);
		viewHolder.actionDetailManage = (TextView) convertView
				.findViewById(R.id.tam_action_manage_detail);
		viewHolder.detailExplainManage = (TextView) convertView
				.findViewById(R.id.tam_action_manage_detail_explain);
		viewHolder.topdate=(RelativeLayout) convertView.findViewById(R.id.tam_action_review_manage_top_date);
		viewHolder.upLine=(ImageView) convertView.findViewById(R.id.tam_action_review_manage_upline_image);
		viewHolder.downLine=(ImageView) convertView.findViewById(R.id.tam_action_review_manage_downline_image);
		viewHolder.dateText=(TextView) convertView.findViewById(R.id.tam_action_review_manage_show_date);
		viewHolder.isCheckedStar = (CheckBox) convertView.findViewById(R.id.tam_action_review_manage_ischecked_star);
		viewHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.tam_action_manage_itemlayout);
		return viewHolder;
	}

	/**
	 * Cached child views of one row, kept as that row's tag.
	 */
	private class ViewHolder {

		RelativeLayout itemLayout;
		CheckBox isCheckedStar;
		TextView timeTextManage;
		ImageView newsImageManage;
		TextView actionDetailManage;
		TextView detailExplainManage;
		ImageView upLine;
		ImageView downLine;
		RelativeLayout topdate;
		TextView dateText;
	}


}
