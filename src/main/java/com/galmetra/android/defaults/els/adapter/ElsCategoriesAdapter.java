/*
 * Paged course list for one category, shown in a TbcListView. The base adapter calls loadData with
 * a Page to fetch each page. getItemView builds rows from itemList, reusing a ViewHolder cached in
 * each row's tag. The sort field and category id are fixed at construction, so a different sort or
 * category needs a new adapter.
 */
package com.galmetra.android.defaults.els.adapter;

import android.content.Context;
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
import com.galmetra.android.defaults.els.api.ElsService;
import com.galmetra.android.defaults.els.domain.QueryCondition;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 分类下的课程列表Adapter：按最近更新（publishDate）、好评（topRated）或学习最多（popularity）排序
 */
public class ElsCategoriesAdapter extends BaseListViewAdapter<ElsCourseInfo> {

	private LayoutInflater mInflater;
	private Context mContext;
	private String mSortName;
	private String mCategoryId;

	public ElsCategoriesAdapter(TbcListView listView, Context context, String sortName, String categoryId) {
		super(listView);
		mInflater = LayoutInflater.from(context);
		mContext = context;
		mSortName = sortName;
		mCategoryId = categoryId;
	}

	@Override
	public Page<ElsCourseInfo> loadData(Page<ElsCourseInfo> page) {
		Page<ElsCourseInfo> pageItemsList = null;
		// Every request asks for 10 courses per page and overwrites the page's sort name with this
		// adapter's sort.
		page.setPageSize(10);
		page.setSortName(mSortName);
		QueryCondition queryCondition = new QueryCondition();
		queryCondition.setCategoryId(mCategoryId);
		try {
			ElsService elsService = ServiceManager.getCallService(ElsService.class);
			Call<Page<ElsCourseInfo>> call = elsService.listMyCanSelectCourse(page, queryCondition, null);
			// execute blocks until the server answers, so loadData must not run on the main
			// thread.
			Response<Page<ElsCourseInfo>> response = call.execute();
			// Retrofit gives a null body for a non-successful response, so the page returned can
			// be null.
			pageItemsList = response.body();
		} catch (Exception e) {
			LogUtil.error("获取分类课程列表失败，接口为：listMyCanSelectCourse", e);
		}
		return pageItemsList;
	}

	@Override
	protected void updateMainView(Message msg) {
	}

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Rows are inflated once and then reused; the ViewHolder in the tag saves the findViewById
		// lookups on each later bind.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.els_courses_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.courseName = (TextView) convertView.findViewById(R.id.native_course_name);
			viewHolder.courseAuthor = (TextView) convertView.findViewById(R.id.native_course_author);
			viewHolder.studyNumber = (TextView) convertView.findViewById(R.id.els_study_number);
			viewHolder.grade = (TextView) convertView.findViewById(R.id.els_course_grade);
			viewHolder.courseCover = (ImageView) convertView.findViewById(R.id.native_course_cover);
			viewHolder.imageViewSelect = (ImageView) convertView.findViewById(R.id.els_have_select);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The base class fills itemList from loaded pages, and position indexes into it directly.
		fillHolderWithData(viewHolder, itemList.get(position));
		return convertView;
	}

	private void fillHolderWithData(ViewHolder viewHolder, ElsCourseInfo courseInfo) {
		viewHolder.courseName.setText(courseInfo.getCourseTitle());
		// A null or empty teacher name shows a placeholder string instead.
		if (courseInfo.getTeacher() == null || courseInfo.getTeacher().length() < 1) {
			viewHolder.courseAuthor.setText(R.string.els_have_no_teacher);
		} else {
			viewHolder.courseAuthor.setText(courseInfo.getTeacher());
		}
		// The learner count is formatted into the els_course_number template.
		viewHolder.studyNumber.setText(ResourcesUtils.getString(R.string.els_course_number, courseInfo.getSelectCount()));
		ImageLoader.setImageView(viewHolder.courseCover, courseInfo.getCoverImgUrl(),
				R.drawable.els_cover_default_img, mContext);
		String status = courseInfo.getCourseStatus();
		// The selected badge shows only for the three listed status values and is hidden for
		// anything else, including null; the else branch matters because a reused row may still
		// show the badge from an earlier course.
		if ("SELECTED".equals(status) || "FINISHED".equals(status) || "IN_PROGESS".equals(status)) {
			viewHolder.imageViewSelect.setVisibility(View.VISIBLE);
		} else {
			viewHolder.imageViewSelect.setVisibility(View.GONE);
		}
		// A null average shows the zero-rating string; otherwise the value is formatted into
		// els_course_grade.
		if (courseInfo.getAvgPoint() == null) {
			viewHolder.grade.setText(R.string.els_avgpoint_zero);
		} else {
			viewHolder.grade.setText(ResourcesUtils.getString(R.string.els_course_grade, courseInfo.getAvgPoint()));
		}
	}

	/**
	 * Per-row view cache stored in the row's tag by getItemView.
	 */
	private static class ViewHolder {
		TextView courseName;
		TextView courseAuthor;
		TextView studyNumber;
		TextView grade;
		ImageView imageViewSelect;
		ImageView courseCover;
	}
}
