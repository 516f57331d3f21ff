/*
 * Horizontal list of one teacher's courses. Each row shows a cover and a title, and a tap opens
 * that course through ElsNativeUtil with the course id and a null third argument. The same
 * Fragment serves as the image-loading host and as the origin of the launch.
 */
package com.galmetra.android.defaults.els.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.els.util.ElsNativeUtil;

import java.util.List;

/**
 * 讲师介绍中该讲师的系列课程（横向列表），点击打开课程
 */
public class ElsTeacherCourseRecyclerViewAdapter extends RecyclerView.Adapter<ElsTeacherCourseRecyclerViewAdapter.CourseViewHolder> {

	private List<ElsCourseInfo> mCourseList;
	private Fragment mFragment;

	public ElsTeacherCourseRecyclerViewAdapter(List<ElsCourseInfo> courseList, Fragment fragment) {
		mCourseList = courseList;
		mFragment = fragment;
	}

	@Override
	public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.els_teacher_course_item, parent, false);
		return new CourseViewHolder(view);
	}

	@Override
	public void onBindViewHolder(CourseViewHolder holder, int position) {
		// Declared final so the listener captures this row's course.
		final ElsCourseInfo courseInfo = mCourseList.get(position);
		// Passes els_cover_default_img as the default image for the cover.
		ImageLoader.setImageView(holder.cover, courseInfo.getCoverImgUrl(), R.drawable.els_cover_default_img, mFragment);
		holder.name.setText(courseInfo.getCourseTitle());
		// The listener sits on the whole row and is replaced on every bind, so a recycled row
		// always opens the course it currently shows.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ElsNativeUtil.openElsMainActivity(mFragment, courseInfo.getId(), null);
			}
		});
	}

	@Override
	public int getItemCount() {
		// A null list gives zero items.
		return mCourseList == null ? 0 : mCourseList.size();
	}

	public class CourseViewHolder extends RecyclerView.ViewHolder {

		ImageView cover;
		TextView name;

		public CourseViewHolder(View itemView) {
			super(itemView);
			cover = (ImageView) itemView.findViewById(R.id.els_teacher_course_item_cover);
			name = (TextView) itemView.findViewById(R.id.els_teacher_course_item_name);
		}
	}
}
