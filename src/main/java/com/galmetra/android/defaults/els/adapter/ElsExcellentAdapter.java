/*
 * Feeds a paged list view with excellent courses fetched from ElsService, ten rows per page.
 * loadData fetches one Page per call, and getItemView renders entries of the inherited itemList by
 * position. Each row shows the title, teacher, learner count, cover image and average rating. It
 * also shows a badge for the statuses SELECTED, FINISHED and IN_PROGESS.
 */
package com.galmetra.android.defaults.els.adapter;

import android.os.Message;
import android.support.v4.app.Fragment;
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
import com.galmetra.android.defaults.els.api.ElsService;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 精品课程Adapter
 *
 */
public class ElsExcellentAdapter extends BaseListViewAdapter<ElsCourseInfo> {

	private LayoutInflater mInflater;
	private Fragment mFragment;
	
	public ElsExcellentAdapter(TbcListView listView, Fragment fragment) {
		super(listView);
		mInflater = LayoutInflater.from(fragment.getActivity());
		mFragment = fragment;
	}

	@Override
	public Page<ElsCourseInfo> loadData(Page<ElsCourseInfo> page) {
		Page<ElsCourseInfo> pageItemsList = null;
		// Rows left from an earlier load are cleared before the page object is sent as the
		// request. The page size is fixed at 10, whatever the caller set.
		page.setRows(null);
		page.setPageSize(10);
		try {
			ElsService elsService = ServiceManager.getCallService(ElsService.class);
			Call<Page<ElsCourseInfo>> call = elsService.listExcellentCourse(page);
			// execute() runs the request synchronously and blocks the calling thread until a
			// response or an error arrives.
			Response<Page<ElsCourseInfo>> response = call.execute();
			// Retrofit gives a null body for an unsuccessful HTTP response, so the method returns
			// null in that case. It also returns null when the call throws, after the error is
			// logged.
			pageItemsList = response.body();
		}catch (Exception e) {
			LogUtil.error("获取精品课程列表失败，接口为：listExcellentCourse", e);
		}
		return pageItemsList;
	}

	@Override
	protected void updateMainView(Message msg) {
	}

	@Override
	protected View getItemView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		
		if (convertView == null) {
			// Inflating against the parent without attaching the view keeps the layout params of
			// the item layout.
			convertView = mInflater.inflate(R.layout.els_courses_item, parent, false);
			viewHolder = new ViewHolder();
			
			viewHolder.courseName = (TextView) convertView.findViewById(R.id.native_course_name);
			viewHolder.courseAuthor = (TextView) convertView.findViewById(R.id.native_course_author);
			viewHolder.studyNumber = (TextView) convertView.findViewById(R.id.els_study_number);
			viewHolder.grade = (TextView) convertView.findViewById(R.id.els_course_grade);
			viewHolder.courseCover = (ImageView) convertView.findViewById(R.id.native_course_cover);
			viewHolder.imageViewSelect = (ImageView) convertView.findViewById(R.id.els_have_select);
			
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		fillHolderWithData(viewHolder, itemList.get(position));		
		
		return convertView;
	}
	
	/**
	 * 将数据封装到viewHolder中
	 * @param viewHolder
	 * @param courseInfo
	 */
	private void fillHolderWithData(ViewHolder viewHolder, ElsCourseInfo courseInfo) {
		viewHolder.courseName.setText(courseInfo.getCourseTitle());
		// A missing or empty teacher shows a fixed placeholder string instead.
		if (courseInfo.getTeacher() == null || courseInfo.getTeacher().toString().length() < 1) {
			viewHolder.courseAuthor.setText(R.string.els_have_no_teacher);
		} else {
			viewHolder.courseAuthor.setText(courseInfo.getTeacher());
		}

		viewHolder.studyNumber.setText(ResourcesUtils.getString(R.string.els_course_number, courseInfo.getSelectCount()));
		ImageLoader.setImageView(
				viewHolder.courseCover, 
				courseInfo.getCoverImgUrl(),
				R.drawable.els_cover_default_img, 
				mFragment);
		// Both branches set the visibility because rows are recycled. For example, a FINISHED
		// course shows the badge, and a row reused for a course with any other status hides it
		// again.
		if (courseInfo.getCourseStatus().equals("SELECTED") || courseInfo.getCourseStatus().equals("FINISHED") || courseInfo.getCourseStatus().equals("IN_PROGESS")) {
			viewHolder.imageViewSelect.setVisibility(View.VISIBLE);
		} else {
			viewHolder.imageViewSelect.setVisibility(View.GONE);
		}
		// A null average shows the zero-rating string. Otherwise the value is formatted into the
		// grade template, so an average of 4.5 fills that template with 4.5.
		if (courseInfo.getAvgPoint() == null) {
			viewHolder.grade.setText(R.string.els_avgpoint_zero);
		} else {
			viewHolder.grade.setText(ResourcesUtils.getString(R.string.els_course_grade, courseInfo.getAvgPoint()));
		}
		
	}
	
	private static class ViewHolder {
		TextView courseName;
		TextView courseAuthor;
		TextView studyNumber;
		TextView grade;
		ImageView imageViewSelect;
		ImageView courseCover;
	}
}
