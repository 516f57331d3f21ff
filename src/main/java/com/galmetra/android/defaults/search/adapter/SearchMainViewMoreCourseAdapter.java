/*
 * Shows one paged list of courses that match a fixed search keyword. The base list adapter calls
 * loadData to fetch a page from the search service and getItemView to turn each loaded course into
 * a row. Each row keeps a holder in its view tag, so widget lookups run once per inflated view
 * while binding runs every time a row is shown.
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
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.search.api.SearchService;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;

import retrofit2.Call;
import retrofit2.Response;

public class SearchMainViewMoreCourseAdapter extends BaseListViewAdapter<ElsCourseInfo> {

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
	 * The inflater is built once from the activity and reused for every row. The keyword is set
	 * only here, so every page request in this class sends the same search term.
	 */
	public SearchMainViewMoreCourseAdapter(TbcListView listView, Activity activity, String keyword) {
		super(listView);
		this.mInflater = LayoutInflater.from(activity);
		this.mActivity = activity;
		this.keyword = keyword;
	}

	/**
	 * Runs the request synchronously with Retrofit's execute, so the calling thread blocks until
	 * the reply arrives. It returns null if any step throws, and Retrofit's body() is also null
	 * for a non-success response, so the caller must handle a null page.
	 */
	@Override
	public Page<ElsCourseInfo> loadData(Page<ElsCourseInfo> page) {

		Page<ElsCourseInfo> resultPage = null;
		// Clears the incoming page's rows so the object passed to the search call holds no items
		// from an earlier load.
		page.setRows(null);
		try {
			SearchService mService = ServiceManager.getCallService(SearchService.class);
			Call<Page<ElsCourseInfo>> searchCourseInfoTotal = mService.searchCourseInfoByKeyword(page, keyword);
			Response<Page<ElsCourseInfo>> response = searchCourseInfoTotal.execute();
			resultPage = response.body();
		} catch (Exception e) {
			LogUtil.error("搜索课程失败：searchCourseInfoByKeyword", e);
		}
		return resultPage;
	}

	/**
	 * Left empty, so a message routed here changes nothing.
	 */
	@Override
	protected void updateMainView(Message msg) {

	}

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		ViewlHolder viewlHolder = null;
		// A null convertView means no recycled row is available. In that case a new row is
		// inflated without attaching it, because the list adds the row itself, and its holder is
		// stored in the tag. Otherwise the holder saved when that view was first inflated is
		// reused.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.search_main_recycler_view_item_course, parent, false);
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
		viewlHolder.coverImageView = (ImageView) itemView.findViewById(R.id.search_main_recycler_view_item_course_cover);
		viewlHolder.courseNameTextView = (TextView) itemView.findViewById(R.id.search_main_recycler_view_item_course_name);
		viewlHolder.teacherTextView = (TextView) itemView.findViewById(R.id.search_main_recycler_view_item_course_teacher);
		viewlHolder.categoryTextView = (TextView) itemView.findViewById(R.id.search_main_recycler_view_item_course_category);
		viewlHolder.periodTextView = (TextView) itemView.findViewById(R.id.search_main_recycler_view_item_course_period);
		viewlHolder.scoreTextView = (TextView) itemView.findViewById(R.id.search_main_recycler_view_item_course_score);
		return viewlHolder;
	}

	/**
	 * 给控件填充数据
	 */
	private void bindViewlHolder(ViewlHolder viewlHolder, int position) {
		// position indexes the base adapter's itemList, so it must fall within the loaded rows.
		// Each labelled line comes from a string resource that takes the course field as its
		// argument. The cover image falls back to a fixed drawable resource.
		ElsCourseInfo course = itemList.get(position);
		ImageLoader.setImageView(viewlHolder.coverImageView, course.getCoverPath(), R.drawable.home_latest_course_default_cover, mActivity);
		viewlHolder.courseNameTextView.setText(course.getCourseTitle());
		viewlHolder.teacherTextView.setText(ResourcesUtils.getString(R.string.search_main_recycler_view_item_course_teacher, course.getTeacher()));
		viewlHolder.categoryTextView.setText(ResourcesUtils.getString(R.string.search_main_recycler_view_item_course_category, course.getCategoryName()));
		viewlHolder.periodTextView.setText(ResourcesUtils.getString(R.string.search_main_recycler_view_item_course_period, course.getCoursePeriod()));
		viewlHolder.scoreTextView.setText(ResourcesUtils.getString(R.string.search_main_recycler_view_item_course_score, course.getScore()));
	}

	/**
	 * 课程控件
	 */
	private static class ViewlHolder {
		/**
		 * Filled once by createViewlHolder and then reused for every item bound to the same
		 * recycled row.
		 */
		ImageView coverImageView;
		TextView courseNameTextView;
		TextView teacherTextView;
		TextView categoryTextView;
		TextView periodTextView;
		TextView scoreTextView;
	}
}
