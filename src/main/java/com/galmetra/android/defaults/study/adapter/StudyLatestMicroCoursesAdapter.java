/*
 * Lists the latest micro courses, each as a cover, a title and a line built from the course's
 * template id. Tapping a row opens TmcCourseSummaryActivity for that course. The list can be null,
 * which shows nothing, and updateData replaces it and refreshes all rows. The fragment is used
 * both for image loading and for starting the summary screen.
 */
package com.galmetra.android.defaults.study.adapter;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.tmc.domain.TimeMicroCourse;
import com.galmetra.android.defaults.tmc.ui.TmcCourseSummaryActivity;

import java.util.List;

public class StudyLatestMicroCoursesAdapter extends RecyclerView.Adapter<StudyLatestMicroCoursesAdapter.LatestMicroCoursesViewHolder> {

	//最新微课数据
	private List<TimeMicroCourse> mTimeMicroCourseList;
	
	private Fragment mFragment;
	
	/**
	 * Stores the list by reference without copying; a null list yields zero rows.
	 */
	public StudyLatestMicroCoursesAdapter(List<TimeMicroCourse> timeMicroCourseList, Fragment fragment) {
		mFragment = fragment;
		this.mTimeMicroCourseList = timeMicroCourseList;
	}
	
	/**
	 * Swaps the backing list and triggers a full rebind; null clears the display.
	 */
	public void updateData(List<TimeMicroCourse> timeMicroCourseList) {
		this.mTimeMicroCourseList = timeMicroCourseList; 
		this.notifyDataSetChanged();
	}

	@Override
	public LatestMicroCoursesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.study_latest_micro_course_item, null);
		LatestMicroCoursesViewHolder viewHolder = new LatestMicroCoursesViewHolder(view);
		return viewHolder;
	}

	@Override
	public int getItemCount() {
		return mTimeMicroCourseList == null ? 0 : mTimeMicroCourseList.size();
	}

	@Override
	public void onBindViewHolder(LatestMicroCoursesViewHolder holder, int position) {
		final TimeMicroCourse courseInfo = mTimeMicroCourseList.get(position);
		// Falls back to the micro-course default cover drawable supplied with the URL.
		ImageLoader.setImageView(holder.cover, courseInfo.getCoverImgUrl(), R.drawable.study_latest_micro_course_default_cover, mFragment);
		holder.name.setText(courseInfo.getCourseTitle());
		
		// The template id is inserted into the study_latest_micro_courses_template string
		// resource, so the wording comes from resources and only the id varies.
		holder.template.setText(ResourcesUtils.getString(R.string.study_latest_micro_courses_template, courseInfo.getTemplateId()));
		
		holder.itemLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the course id is sent; the summary activity receives nothing else from this
				// row.
				Intent intent = new Intent();
				intent.setClass(mFragment.getActivity(), TmcCourseSummaryActivity.class);
				intent.putExtra("courseId", courseInfo.getId());
				// Started through the fragment itself rather than through its activity.
				mFragment.startActivity(intent);
			}
		});
	}

	/**
	 * Caches the views of one micro-course row, found once at creation.
	 */
	public class LatestMicroCoursesViewHolder extends RecyclerView.ViewHolder {
		ImageView cover;
		TextView name;
		TextView template;
		LinearLayout itemLayout;

		public LatestMicroCoursesViewHolder(View itemView) {
			super(itemView);
			cover = (ImageView) itemView.findViewById(R.id.study_latest_micro_courses_item_cover);
			name = (TextView) itemView.findViewById(R.id.study_latest_micro_courses_item_name);
			template = (TextView) itemView.findViewById(R.id.study_latest_micro_courses_item_template);
			itemLayout = (LinearLayout) itemView.findViewById(R.id.study_latest_micro_courses_item_layout);
		}
	}
}
