/*
 * Shows the latest course subjects followed by one trailing "read more" row, using two view types
 * in a single RecyclerView. The constructor and updateData each append an empty CourseSubjectInfo
 * to the end of the list, and getItemViewType treats the last position as that entry. Example:
 * three subjects become four items, where positions 0 to 2 are subject rows and position 3 is read
 * more. Subject rows open AppWebViewActivity on that subject's detail link. The read-more row
 * opens the same activity on the general "els_subject_manage" link.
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
import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.LinkUtil;
import com.galmetra.android.defaults.els.domain.CourseSubjectInfo;
import com.galmetra.android.defaults.square.repository.MobileAppLocalDataSource;
import com.galmetra.android.defaults.square.util.MobileAppUtil;

import java.util.ArrayList;
import java.util.List;

public class StudyLatestSubjectlListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * View type for ordinary subject rows.
	 */
	private final int SUBJECT_TYPE = 0;
	/**
	 * View type reserved for the final row.
	 */
	private final int READMORE_TYPE = 1;
	//最新专题数据
	private List<CourseSubjectInfo> mLatestSubjectList;
	
	private Fragment mFragment;
	
	/**
	 * A null list is replaced with a new one; otherwise the caller's own list is kept and changed
	 * by the append below.
	 */
	public StudyLatestSubjectlListAdapter(List<CourseSubjectInfo> subjectInfoList, Fragment fragment) {
		mFragment = fragment;
		if(subjectInfoList == null) {
			this.mLatestSubjectList = new ArrayList<CourseSubjectInfo>();
		}else {
			this.mLatestSubjectList = subjectInfoList;
		}
		// Appends the read-more entry at the end, so the list always has at least one item after
		// construction.
		this.mLatestSubjectList.add(mLatestSubjectList.size(), getReadMoreItem());
	}
	
	/**
	 * The entry is an empty CourseSubjectInfo; only its position marks it, as its fields are never
	 * read when binding.
	 */
	private CourseSubjectInfo getReadMoreItem() {
		CourseSubjectInfo subjectInfo = new CourseSubjectInfo();
		return subjectInfo;
	}
	
	/**
	 * Requires a non-null, mutable list, because the read-more entry is appended to it directly
	 * before the full refresh.
	 */
	public void updateData(List<CourseSubjectInfo> latestCourseList) {
		this.mLatestSubjectList = latestCourseList;
		this.mLatestSubjectList.add(mLatestSubjectList.size(), getReadMoreItem());
		this.notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position) {
		int currentType = -1;
		// Position equal to size minus one is the appended entry, e.g. size 4 gives read more at
		// position 3.
		if (position == mLatestSubjectList.size() - 1) {
			// 最后一项为“查看更多”
			currentType = READMORE_TYPE;
		} else {
			currentType = SUBJECT_TYPE;
		}
		return currentType;
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder = null;
		// Any type other than SUBJECT_TYPE inflates the read-more layout.
		if (viewType == SUBJECT_TYPE) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.study_latest_subject_item, null);
			holder = new SubjectViewHolder(view);
		}else {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.study_latest_subject_readmore_item, null);
			holder = new ReadMoreViewHolder(view);
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The branch is chosen by holder class, which follows from the view type returned for the
		// position.
		if (holder instanceof SubjectViewHolder) {
			final CourseSubjectInfo subjectInfo = mLatestSubjectList.get(position);
			// Uses the small cover URL, with the subject default drawable passed alongside it.
			ImageLoader.setImageView(((SubjectViewHolder) holder).cover, subjectInfo.getCoverImgSmallUrl(), R.drawable.study_latest_subject_default_cover, mFragment);
			((SubjectViewHolder) holder).name.setText(subjectInfo.getSubjectName());
			
			((SubjectViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mFragment.getActivity(), AppWebViewActivity.class);
					// The title here comes from MobileAppUtil's default name for the module, while
					// the read-more row takes its title from MobileAppLocalDataSource.
					String title = MobileAppUtil.getAppDefaultName("els_subject_manage");
					intent.putExtra("title", title);
					// The detail link pairs the "els_subject_manage" module with this subject's id
					// and is then formatted with "STUDY".
					String url = MobileAppUtil.getModelDetailLink("els_subject_manage", subjectInfo.getSubjectId());
					url = LinkUtil.getFormatLink(url, "STUDY");
					intent.putExtra("url", url);
					mFragment.startActivity(intent);
				}
			});
		}else if (holder instanceof ReadMoreViewHolder){
			((ReadMoreViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
				
				// The read-more row binds no data, only this listener, which opens the module's
				// main link rather than a single subject.
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(mFragment.getActivity(), AppWebViewActivity.class);
					String appCode = "els_subject_manage";
					String appName = MobileAppLocalDataSource.getMobileAppName(appCode);
					intent.putExtra("title", appName);
					// Uses the module-level link without any id, then applies the same "STUDY"
					// formatting as subject rows.
					String elsSubjectUrl = MobileAppUtil.getModelLink("els_subject_manage");
					elsSubjectUrl = LinkUtil.getFormatLink(elsSubjectUrl, "STUDY");
					intent.putExtra("url", elsSubjectUrl);
					mFragment.startActivity(intent);
				}
			});
		}
	}

	@Override
	public int getItemCount() {
		// The count includes the read-more entry, so three subjects report four items.
		return mLatestSubjectList == null ? 0 : mLatestSubjectList.size();
	}

	/**
	 * Holds the cover, name and clickable container of a subject row.
	 */
	public class SubjectViewHolder extends RecyclerView.ViewHolder {
		ImageView cover;
		TextView name;
		LinearLayout itemLayout;

		public SubjectViewHolder(View itemView) {
			super(itemView);
			cover = (ImageView) itemView.findViewById(R.id.study_latest_subject_list_item_cover);
			name = (TextView) itemView.findViewById(R.id.study_latest_subject_list_item_name);
			itemLayout = (LinearLayout) itemView.findViewById(R.id.study_latest_subject_list_item_layout);
		}
	}
	
	/**
	 * Holds only the clickable container, since the read-more row shows no per-item data.
	 */
	public class ReadMoreViewHolder extends RecyclerView.ViewHolder {
		LinearLayout itemLayout;
		
		public ReadMoreViewHolder(View itemView) {
			super(itemView);
			itemLayout = (LinearLayout) itemView.findViewById(R.id.study_latest_subject_readmore_layout);
		}
	}
}
