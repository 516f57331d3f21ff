/*
 * Lists the items of a single course, taken from getCourseItems when the adapter is built.
 * Position 0 gets a large cover layout and every other position gets a compact row. The last row
 * shows a fixed evaluation icon when its material is titled "课程评估". A new view is inflated on each
 * getView call. A completion mark appears on any item whose status is "COMPLETED".
 */
package com.galmetra.android.defaults.tmc.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.tmc.domain.TimeMicroCourse;
import com.galmetra.android.defaults.tmc.domain.TmcCourseSco;
import com.galmetra.android.defaults.tmc.domain.TmcMaterialInfo;

import java.util.List;

public class TmcMultitaskCourseAdapter extends BaseAdapter {
	private Activity mActivity;
	/**
	 * The list returned by getCourseItems is used directly, and getCount reads its size, so it
	 * must not be null.
	 */
	private List<TmcCourseSco> tmcCourseScos;	
	
	public TmcMultitaskCourseAdapter(TimeMicroCourse timeMicroCourse,
			Activity mActivity) {
		
		this.tmcCourseScos = timeMicroCourse.getCourseItems();
		this.mActivity = mActivity;
	}
	@Override
	public int getCount() {
		return tmcCourseScos.size();
	}

	@Override
	public Object getItem(int position) {
		return tmcCourseScos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is never reused, so each call inflates a new layout. The cost grows with
		// every scroll.
		View view = null;
		TmcCourseSco tmcCourseSco = tmcCourseScos.get(position);
		TmcMaterialInfo materialInfo = tmcCourseSco.getMaterialInfo();
		
		if(position == 0){
			view = LayoutInflater.from(mActivity).inflate(R.layout.tmc_multitask_course_top_cover, null);
			ImageView course_cover_image = (ImageView) view.findViewById(R.id.tmc_multitask_course_cover);
			ImageView is_complete_course = (ImageView)view.findViewById(R.id.tmc_multitask_is_complete);
			TextView course_name = (TextView)view.findViewById(R.id.tmc_course_itme_name);
			// When an item has no material info, its cover and title keep whatever the layout
			// defines.
			if (materialInfo != null) {
				Glide.with(mActivity).load(materialInfo.getCoverImageUrl())
					.placeholder(R.drawable.graph_cover_default_img).into(course_cover_image);
				course_name.setText(materialInfo.getMaterialTitle());
			}
			
			// equals is called on the status, so every item needs a non-null completion status
			// here.
			if(tmcCourseSco.getCompletedStatus().equals("COMPLETED")){
				is_complete_course.setVisibility(View.VISIBLE);
			}else{
				is_complete_course.setVisibility(View.GONE);
			}
		}else{
			view = LayoutInflater.from(mActivity).inflate(R.layout.tmc_multitask_course_listview_item, null);
			TextView course_name = (TextView)view.findViewById(R.id.tmc_multitask_course_name);
			ImageView course_cover_image = (ImageView) view.findViewById(R.id.tmc_multitask_course_item_cover_image);
			ImageView is_complete_course = (ImageView)view.findViewById(R.id.tmc_multitask_course_item_is_cover_image);
			if (materialInfo != null) {
			   course_name.setText(materialInfo.getMaterialTitle());
			}
			
			// Example: with four items, position 3 titled "课程评估" gets the fixed evaluate drawable.
			// On that branch the completion mark is not set and keeps its layout default.
			if (position == tmcCourseScos.size() - 1
					&& materialInfo !=null && "课程评估".equals(materialInfo.getMaterialTitle())) {
				course_cover_image.setImageResource(R.drawable.tmc_course_evaluate);
			}else{
				if (materialInfo != null) {
				  Glide.with(mActivity).load(materialInfo.getCoverImageUrl())
					.placeholder(R.drawable.graph_cover_default_img).into(course_cover_image);
				}
				if(tmcCourseSco.getCompletedStatus().equals("COMPLETED")){
					is_complete_course.setVisibility(View.VISIBLE);
				}else{
					is_complete_course.setVisibility(View.GONE);
				}
			}
		   
		}
		return view;
	}
}
