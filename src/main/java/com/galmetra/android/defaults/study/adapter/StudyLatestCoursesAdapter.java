/*
 * Shows the latest required courses as rows with a cover, a title and a category, and tapping a
 * row opens ElsMainActivity on that course's detail page. The list may be null, which gives zero
 * rows. updateData swaps in a new list and redraws every row. The click handler builds the screen
 * title and the URL from the "up_my_course" app code and the course id. It then formats the link
 * with "STUDY" and passes both values as intent extras.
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
import com.galmetra.android.defaults.app.utils.LinkUtil;
import com.galmetra.android.defaults.els.domain.LatestCourseInfo;
import com.galmetra.android.defaults.els.ui.ElsMainActivity;
import com.galmetra.android.defaults.square.util.MobileAppUtil;

import java.util.List;

public class StudyLatestCoursesAdapter extends RecyclerView.Adapter<StudyLatestCoursesAdapter.LatestCoursesViewHolder> {

	//最新必修数据
	private List<LatestCourseInfo> mLatestCourseList;
	
	private Fragment mFragment;
	
	/**
	 * Stores the list by reference; null is accepted and shows nothing until updateData supplies a
	 * list.
	 */
	public StudyLatestCoursesAdapter(List<LatestCourseInfo> latestCourseList, Fragment fragment) {
		mFragment = fragment;
		this.mLatestCourseList = latestCourseList;
	}
	
	/**
	 * Replaces the whole list and calls notifyDataSetChanged, so every visible row is rebound;
	 * passing null empties the view because getItemCount returns 0.
	 */
	public void updateData(List<LatestCourseInfo> latestCourseList) {
		this.mLatestCourseList = latestCourseList; 
		this.notifyDataSetChanged();
	}

	@Override
	public LatestCoursesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_latest_course_item, null);
		LatestCoursesViewHolder viewHolder = new LatestCoursesViewHolder(view);
		return viewHolder;
	}

	@Override
	public int getItemCount() {
		return mLatestCourseList == null ? 0 : mLatestCourseList.size();
	}

	@Override
	public void onBindViewHolder(LatestCoursesViewHolder holder, int position) {
		final LatestCourseInfo courseInfo = mLatestCourseList.get(position);
		// The bundled default cover is passed alongside the course's cover URL.
		ImageLoader.setImageView(holder.cover, courseInfo.getCoverImgUrl(), R.drawable.home_latest_course_default_cover, mFragment);
		holder.name.setText(courseInfo.getCourseTitle());
		holder.catogary.setText(courseInfo.getCategoryName());
		
		holder.itemLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Title and URL are computed when the row is tapped rather than when it is bound.
				Intent intent = new Intent(mFragment.getActivity(), ElsMainActivity.class);
				String title = MobileAppUtil.getAppName("up_my_course");
				intent.putExtra("title", title);
				// The detail link is built from the "up_my_course" module and this course's id,
				// then formatted with the "STUDY" tag before being sent as the "url" extra.
				String url = MobileAppUtil.getModelDetailLink("up_my_course", courseInfo.getId());
				url = LinkUtil.getFormatLink(url, "STUDY");
				intent.putExtra("url", url);
				mFragment.getActivity().startActivity(intent);
			}
		});
	}

	/**
	 * Caches the cover, title, category and clickable container of one row.
	 */
	public class LatestCoursesViewHolder extends RecyclerView.ViewHolder {
		ImageView cover;
		TextView name;
		TextView catogary;
		LinearLayout itemLayout;

		public LatestCoursesViewHolder(View itemView) {
			super(itemView);
			cover = (ImageView) itemView.findViewById(R.id.home_latest_courses_list_item_cover);
			name = (TextView) itemView.findViewById(R.id.home_latest_courses_list_item_name);
			catogary = (TextView) itemView.findViewById(R.id.home_latest_courses_list_item_category);
			itemLayout = (LinearLayout) itemView.findViewById(R.id.home_latest_courses_item_layout);
		}
	}
}
