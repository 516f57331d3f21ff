/*
 * Paged list adapter for the user's courses. The base list adapter asks loadData for a page: the
 * page is tagged with the sort order, a condition is built from the status filter, and the service
 * is queried. Both the sort order and the status filter are fixed at construction. getItemView
 * then binds each course to a recycled row through a ViewHolder, showing the cover, name, current
 * step and rate.
 */
package com.galmetra.android.defaults.me.adapter;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.me.api.MeService;
import com.galmetra.android.defaults.me.constants.MeQueryCondition;
import com.galmetra.android.defaults.me.domain.MyCourseStudy;
import com.galmetra.android.defaults.me.util.MeCourseUtil;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;

import retrofit2.Call;

/**
 * 我的课程列表
 */
public class MeLastStudyAdapter extends BaseListViewAdapter<MyCourseStudy> {

	private Context mContext;
	private LayoutInflater mInflater;
	// 排序方式：STUDYTIME 最近学习、TASKTIME 最近分配、LIMITTIME 最近到期
	private String mSortName;
	// 学习进度：STUDY,NOT_STARTED,HAS_EXPIRED,HAS_ENDED 的组合
	private String mCourseStatus;

	public MeLastStudyAdapter(TbcListView listView, Context context, String sortName, String courseStatus) {
		super(listView);
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mSortName = sortName;
		mCourseStatus = courseStatus;
	}

	@Override
	public Page<MyCourseStudy> loadData(Page<MyCourseStudy> page) {
		// The sort name travels on the page object, and the status filter travels separately in
		// the query condition.
		page.setSortName(mSortName);
		MeQueryCondition condition = new MeQueryCondition();
		condition.setCourseStatus(mCourseStatus);
		try {
			MeService meService = ServiceManager.getCallService(MeService.class);
			Call<Page<MyCourseStudy>> call = meService.myStudyCourseList(page, condition);
			// execute() is a blocking call, so this method must not run on the main thread. A
			// non-success response gives a null body, and that null is returned as the page.
			page = call.execute().body();
		} catch (Exception e) {
			// On any exception the error is logged and the page passed in is returned unchanged,
			// with its sort name already set.
			LogUtil.error("获取我的课程列表失败，接口为：myStudyCourseList", e);
		}
		return page;
	}

	@Override
	protected void updateMainView(Message msg) {
	}

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are inflated once and then reused, with their views cached in the tag to avoid
		// repeated lookups.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.me_last_study_item, parent, false);
			holder = new ViewHolder();
			holder.cover = (ImageView) convertView.findViewById(R.id.me_last_study_item_cover_iv);
			holder.name = (TextView) convertView.findViewById(R.id.me_last_study_item_name_tv);
			holder.step = (TextView) convertView.findViewById(R.id.me_last_study_item_step_tv);
			holder.rate = (TextView) convertView.findViewById(R.id.me_last_study_item_rate_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MyCourseStudy courseStudy = itemList.get(position);
		holder.name.setText(courseStudy.getCourseName());
		// A null step or rate is shown as an empty string, so a reused row does not keep the
		// previous course's text.
		holder.step.setText(courseStudy.getCurrentStep() == null ? "" : MeCourseUtil.getCourseStep(courseStudy.getCurrentStep()));
		holder.rate.setText(courseStudy.getCurrentStepRate() == null ? "" : courseStudy.getCurrentStepRate());
		// The default cover is shown while Glide loads the course image.
		Glide.with(mContext).load(courseStudy.getCouserImage())
				.placeholder(R.drawable.els_cover_default_img).into(holder.cover);
		return convertView;
	}

	private static class ViewHolder {
		ImageView cover;
		TextView name;
		TextView step;
		TextView rate;
	}
}
