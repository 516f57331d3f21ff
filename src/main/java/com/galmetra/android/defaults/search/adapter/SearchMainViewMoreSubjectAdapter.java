/*
 * Shows one paged list of course subjects that match a fixed search keyword. loadData pulls each
 * page from the subject search endpoint, and getItemView builds or recycles rows that cache their
 * widgets in a holder kept in the view tag. Binding fills in the cover, name and course count, and
 * turns the view count into a capped display string.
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
import com.galmetra.android.defaults.els.domain.CourseSubjectInfo;
import com.galmetra.android.defaults.search.api.SearchService;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;

import retrofit2.Call;
import retrofit2.Response;

public class SearchMainViewMoreSubjectAdapter extends BaseListViewAdapter<CourseSubjectInfo> {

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
	 * The inflater comes from the activity once and is shared by all rows. The keyword set here is
	 * the only one this adapter ever sends.
	 */
	public SearchMainViewMoreSubjectAdapter(TbcListView listView, Activity activity, String keyword) {
		super(listView);
		this.mInflater = LayoutInflater.from(activity);
		this.mActivity = activity;
		this.keyword = keyword;
	}

	/**
	 * A synchronous Retrofit call blocks the thread that invokes it. The method returns null when
	 * anything throws, and also when the server replies with a non-success status, since body() is
	 * null then.
	 */
	@Override
	public Page<CourseSubjectInfo> loadData(Page<CourseSubjectInfo> page) {
		Page<CourseSubjectInfo> resultPage = null;
		// Clears the page's rows so the page sent to the subject search carries no items from an
		// earlier load.
		page.setRows(null);
		try {
			SearchService mService = ServiceManager.getCallService(SearchService.class);
			Call<Page<CourseSubjectInfo>> searchCourseInfoTotal = mService.searchSubjectByKeyword(page, keyword);
			Response<Page<CourseSubjectInfo>> response = searchCourseInfoTotal.execute();
			resultPage = response.body();
		} catch (Exception e) {
			LogUtil.error("搜索课程失败：searchCourseInfoByKeyword", e);
		}
		return resultPage;
	}

	/**
	 * No action is taken for messages passed here.
	 */
	@Override
	protected void updateMainView(Message msg) {

	}

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		SearchMainViewMoreSubjectAdapter.ViewlHolder viewlHolder = null;
		// A new row is inflated unattached, since the list attaches it, and gets a fresh holder in
		// its tag. A recycled row reads back the holder stored on its first inflation.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.search_main_recycler_view_item_subject, parent, false);
			viewlHolder = this.createViewlHolder(convertView);
			convertView.setTag(viewlHolder);
		} else {
			viewlHolder = (SearchMainViewMoreSubjectAdapter.ViewlHolder) convertView.getTag();
		}

		this.bindViewlHolder((SearchMainViewMoreSubjectAdapter.ViewlHolder) viewlHolder, position);
		return convertView;
	}

	/**
	 * 通过itemView获取控件
	 */
	private SearchMainViewMoreSubjectAdapter.ViewlHolder createViewlHolder(View itemView) {
		SearchMainViewMoreSubjectAdapter.ViewlHolder viewlHolder = new SearchMainViewMoreSubjectAdapter.ViewlHolder();
		viewlHolder.coverImageView = (ImageView) itemView.findViewById(R.id.search_main_recycler_view_item_subject_cover);
		viewlHolder.subjectNameTextView = (TextView) itemView.findViewById(R.id.search_main_recycler_view_item_subject_name);
		viewlHolder.courseCountTextView = (TextView) itemView.findViewById(R.id.search_main_recycler_view_item_subject_course_count);
		viewlHolder.accessNumberTextView = (TextView) itemView.findViewById(R.id.search_main_recycler_view_item_subject_access_number);
		return viewlHolder;
	}

	/**
	 * 给控件填充数据
	 */
	private void bindViewlHolder(SearchMainViewMoreSubjectAdapter.ViewlHolder viewlHolder, int position) {
		// position must be within the base adapter's itemList.
		CourseSubjectInfo subjectInfo = itemList.get(position);
		ImageLoader.setImageView(viewlHolder.coverImageView, subjectInfo.getCoverImgMiddleUrl(), R.drawable.study_latest_subject_default_cover, mActivity);
		viewlHolder.subjectNameTextView.setText(subjectInfo.getSubjectName());
		viewlHolder.courseCountTextView.setText(ResourcesUtils.getString(R.string.search_main_recycler_view_item_subject_course_count, subjectInfo.getCourseCount()));

		String viewCountString;
		// The view count is a boxed number, so it is checked for null first. Comparing it with 999
		// unboxes it, and a null value would throw there.
		if (subjectInfo.getViewCount() == null) {
			viewCountString = "0";
		} else {
			viewCountString = "" + subjectInfo.getViewCount();

			// The displayed count is capped at three digits. For example, 42 shows "42", 999 shows
			// "999", and 1500 shows "999+".
			if (subjectInfo.getViewCount() > 999) {
				viewCountString = "999+";
			}

		}

		// The prepared count string is passed as the argument of the access-number string
		// resource.
		viewlHolder.accessNumberTextView.setText(ResourcesUtils.getString(R.string.search_main_recycler_view_item_subject_access_number, viewCountString));
	}

	/**
	 * Caches the four widgets looked up once per inflated subject row, so they can be reused when
	 * the row is recycled.
	 */
	private static class ViewlHolder {
		ImageView coverImageView;
		TextView subjectNameTextView;
		TextView courseCountTextView;
		TextView accessNumberTextView;
	}

}
