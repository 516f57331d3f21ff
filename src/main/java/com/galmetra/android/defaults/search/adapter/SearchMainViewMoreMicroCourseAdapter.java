/*
 * Shows one paged list of micro courses that match a fixed search keyword. loadData fetches each
 * page from the micro-course search endpoint, and getItemView inflates or recycles a row and binds
 * one item to it. Rows keep their widgets in a holder stored in the view tag. Period and score use
 * the same string resources as the course result rows.
 */
package com.galmetra.android.defaults.search.adapter;

import android.app.Activity;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.search.api.SearchService;
import com.galmetra.android.defaults.tmc.domain.TimeMicroCourse;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;

import retrofit2.Call;
import retrofit2.Response;

public class SearchMainViewMoreMicroCourseAdapter extends BaseListViewAdapter<TimeMicroCourse> {

	/**
	 * 上下文对象（Activity）
	 */
	private Activity mActivity;
	/**
	 * 加载界面的布局容器
	 */
	private LayoutInflater mInflater;

	/**
	 * 关键字
	 */
	private String keyword;

	/**
	 * The keyword is fixed for this adapter's lifetime, because nothing in the class reassigns it.
	 * The inflater is made once and reused for all rows.
	 */
	public SearchMainViewMoreMicroCourseAdapter(TbcListView listView, Activity activity, String keyword) {
		super(listView);
		this.mInflater = LayoutInflater.from(activity);
		this.mActivity = activity;
		this.keyword = keyword;
	}

	/**
	 * execute() blocks the calling thread until the server answers. A thrown exception or a
	 * non-success response, whose body() is null, makes this return null.
	 */
	@Override
	public Page<TimeMicroCourse> loadData(Page<TimeMicroCourse> page) {
		Page<TimeMicroCourse> resultPage = null;
		// Drops any rows held by the page object before it is handed to the search call.
		page.setRows(null);
		try {
			SearchService mService = ServiceManager.getCallService(SearchService.class);
			Call<Page<TimeMicroCourse>> searchCourseInfoTotal = mService.searchMicroCourseInfoByKeyword(page, keyword);
			Response<Page<TimeMicroCourse>> response = searchCourseInfoTotal.execute();
			resultPage = response.body();
		} catch (Exception e) {
			LogUtil.error("搜索课程失败：searchCourseInfoByKeyword", e);
		}
		return resultPage;
	}

	/**
	 * Does nothing with the message it receives.
	 */
	@Override
	protected void updateMainView(Message msg) {

	}

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		ViewlHolder viewlHolder = null;
		// A missing convertView triggers inflation with attachToRoot false, because the list adds
		// the row itself, plus a new holder saved in the tag. A recycled view reuses its stored
		// holder, which avoids repeated findViewById calls.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.search_main_recycler_view_item_micro_course, parent, false);
			viewlHolder = this.createViewlHolder(convertView);
			convertView.setTag(viewlHolder);
		} else {
			viewlHolder = (ViewlHolder) convertView.getTag();
		}

		this.bindViewlHolder((ViewlHolder) viewlHolder, position);
		return convertView;
	}

	/**
	 * 通过itemView获取控件
	 */
	private ViewlHolder createViewlHolder(View itemView) {
		ViewlHolder viewlHolder = new ViewlHolder();
		viewlHolder.coverImageView = (ImageView) itemView.findViewById(R.id.search_main_recycler_view_item_micro_course_cover);
		viewlHolder.microCourseNameTextView = (TextView) itemView.findViewById(R.id.search_main_recycler_view_item_micro_course_name);
		viewlHolder.microCoursePeriodTextView = (TextView) itemView.findViewById(R.id.search_main_recycler_view_item_micro_course_period);
		viewlHolder.microCourseScoreTextView = (TextView) itemView.findViewById(R.id.search_main_recycler_view_item_micro_course_score);
		return viewlHolder;
	}

	/**
	 * 给控件填充数据
	 */
	private void bindViewlHolder(ViewlHolder viewlHolder, int position) {
		// position must index an existing entry of the base adapter's itemList.
		TimeMicroCourse microCourse = itemList.get(position);
		// The micro-course fallback cover differs from the one used for courses, while the period
		// and score labels below reuse the course string resources.
		ImageLoader.setImageView(viewlHolder.coverImageView, microCourse.getCoverImgUrl(), R.drawable.study_latest_micro_course_default_cover, mActivity);
		viewlHolder.microCourseNameTextView.setText(microCourse.getCourseTitle());
		viewlHolder.microCoursePeriodTextView.setText(ResourcesUtils.getString(R.string.search_main_recycler_view_item_course_period,
				microCourse.getCoursePeriod()));
		viewlHolder.microCourseScoreTextView.setText(ResourcesUtils.getString(R.string.search_main_recycler_view_item_course_score, microCourse.getScore()));
	}

	/**
	 * Holds the four widgets found once per inflated micro-course row, so rebinding a recycled
	 * view needs no lookups.
	 */
	private static class ViewlHolder {
		ImageView coverImageView;
		TextView microCourseNameTextView;
		TextView microCoursePeriodTextView;
		TextView microCourseScoreTextView;
	}
}
