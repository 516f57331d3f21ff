/*
 * Shows study tasks in a RecyclerView, each row with a cover, type label, title, description and a
 * completion icon, and forwards taps to a listener. TaskUtil chooses the cover and type label from
 * the task type, using the fragment for image loading. Taps split on type "MICRO" into two
 * listener methods. setOnTaskClickListener must be called before any row is tapped, because the
 * click handler calls the listener directly.
 */
package com.galmetra.android.defaults.home.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.home.domain.StudyTask;
import com.galmetra.android.defaults.task.util.TaskUtil;

import java.util.List;

/**
 * 首页今日任务
 *
 */
public class HomeTodayTaskAdapter extends RecyclerView.Adapter<HomeTodayTaskAdapter.TaskViewHolder>{

	private List<StudyTask> mTaskList;
	/**
	 * Used for cover loading and, at tap time, to supply the host activity to the listener.
	 */
	private Fragment mFragment;
	private OnTaskClickListener mOnTaskClickListener;

	public HomeTodayTaskAdapter(List<StudyTask> pageTaskList, Fragment fragment){
		mFragment = fragment;
		mTaskList = pageTaskList;
	}

	/**
	 * Swaps in the new list and redraws every row; a null list shows no rows.
	 */
	public void updateData(List<StudyTask> taskList) {
		mTaskList = taskList;
		notifyDataSetChanged();
	}
	@Override
	public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_today_task_item,null);
		TaskViewHolder viewHolder = new TaskViewHolder(view);
		return viewHolder;
	}

	@Override
	public int getItemCount() {
		return mTaskList == null ? 0 : mTaskList.size();
	}

	@Override
	public void onBindViewHolder(final TaskViewHolder holder, int position) {
		// Declared final so the click listener below can capture this row's task.
		final StudyTask studyTask= mTaskList.get(position);
		TaskUtil.setCover(studyTask.getType(),studyTask.getCoverUrl(), holder.cover, mFragment);
		TaskUtil.setTaskType(studyTask.getType(), holder.type);
		holder.name.setText(studyTask.getTitle());
		holder.desc.setText(studyTask.getDesc());
		// 当前状态:已完成
		if("COMPLETE".equals(studyTask.getState())) {
			holder.stage.setVisibility(View.VISIBLE);
		}else {
			holder.stage.setVisibility(View.GONE);
		}
		// Each bind installs a new listener that replaces the old one, so a reused row reports the
		// task it currently shows.
		holder.itemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The type match is exact and case-sensitive; every other type also passes the
				// type and title. getActivity is read at tap time and returns null if the fragment
				// is no longer attached.
				if ("MICRO".equals(studyTask.getType())){
					mOnTaskClickListener.onMicroTaskClick(studyTask.getId(),mFragment.getActivity());
				}else {
					mOnTaskClickListener.onModelTaskClick(studyTask.getType(), studyTask.getTitle(),
							studyTask.getId(), mFragment.getActivity());
				}
														}
		});
	}


	public void setOnTaskClickListener(OnTaskClickListener onTaskClickListener) {
		mOnTaskClickListener = onTaskClickListener;
	}


	public class TaskViewHolder extends RecyclerView.ViewHolder{
		
		ImageView cover;
		TextView type;
		ImageView stage;
		TextView name;
		TextView desc;
		RelativeLayout itemLayout;
		
		public TaskViewHolder(View itemView) {
			super(itemView);
			cover = (ImageView) itemView.findViewById(R.id.home_task_item_cover);
			type = (TextView) itemView.findViewById(R.id.home_task_item_type);
			stage = (ImageView) itemView.findViewById(R.id.home_task_item_current_stage_icon);
			name = (TextView) itemView.findViewById(R.id.home_task_item_name);
			desc = (TextView) itemView.findViewById(R.id.home_task_item_time_or_introduce);
			itemLayout = (RelativeLayout) itemView.findViewById(R.id.home_today_task_item_layout);
		}
		
	}

	/**
	 * Implemented by the host to open a task; the context argument is the fragment's activity.
	 */
	public interface OnTaskClickListener{
		void onModelTaskClick(String taskType, String title, String id, Context context);

		void onMicroTaskClick(String id, Context activity);
		
	}
}
