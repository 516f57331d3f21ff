/*
 * Shows keyword search results for courses. setKeyword stores the query, and loadData fetches one
 * page of matches with the "ALL" scope through a blocking Retrofit call. getItemView binds each
 * row of the inherited itemList into the same row layout and view ids that
 * TmcMainOptionalFragmentListAdapter uses. Covers load through ImageLoader, and failures are
 * logged through LogUtil. setKeyword has to be called before a load, or the keyword sent stays
 * null.
 */
package com.galmetra.android.defaults.tmc.adapter;

import android.content.Context;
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
import com.galmetra.android.defaults.tmc.api.TmcService;
import com.galmetra.android.defaults.tmc.domain.TimeMicroCourse;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;
import com.galmetra.hsx.taggroup.TagCloudView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;

public class TmcSearchResultAdapter extends BaseListViewAdapter<TimeMicroCourse> {

    private LayoutInflater mInflater;

    private Context mContext;
	
    /**
     * Null until setKeyword is called, and passed to the service as is.
     */
    private String mKeyword;
    
    public TmcSearchResultAdapter(TbcListView tbcListView, Context context) {
		super(tbcListView);
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}
	
	/**
	 * The page is cleared of rows and sent as the paging query together with the current keyword.
	 * execute() blocks the calling thread, so this must be called off the main thread.
	 */
	@Override
	public Page<TimeMicroCourse> loadData(Page<TimeMicroCourse> page) {
		page.setRows(null);
        Page<TimeMicroCourse> recommendMicroCourseListData = null;
        try {
            TmcService recommendMicroCourseService = ServiceManager.getCallService(TmcService.class);
            Call<Page<TimeMicroCourse>> recommendMicroCoursePage = recommendMicroCourseService.listTmCourseByConditionNew(page,mKeyword,"ALL");
            recommendMicroCourseListData = recommendMicroCoursePage.execute().body();
        } catch (Exception e) {
        	// The error is logged and null is returned; a response without a body also returns
        	// null.
        	LogUtil.error("根据关键字搜索微课出错，接口为：listTmCourseByConditionNew", e);
        }
        return recommendMicroCourseListData;
	}

	/**
	 * Only stores the keyword. The next loadData call picks it up, and nothing reloads here.
	 */
	public void setKeyword(String keyword){
		mKeyword = keyword;
	}
	
	@Override
	protected void updateMainView(Message msg) {
		
	}

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			// Inflating against parent with attachToRoot false applies the root's layout
			// parameters without adding the row to the list, so the list can add it itself.
			convertView = mInflater.inflate(R.layout.tmc_main_optional_fragment_list_item, parent, false);
			viewHolder = initViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		setItemView(position, viewHolder);
		
		return convertView;
	}
	
	
	/**
	 * Rebinds every field of a holder for the item at position, which must be a valid index into
	 * itemList.
	 */
	private void setItemView(int position, ViewHolder viewHolder) {
		TimeMicroCourse timeMicroCourse = itemList.get(position);
		
		 // Only the MICROCOURSE standard writes the micro-course label; for any other value
		 // courseType is not written here.
		 if ("MICROCOURSE".equals(timeMicroCourse.getCourseStandard())) {
			 viewHolder.courseType.setText("微课");
		 }
		 viewHolder.courseTitle.setText(timeMicroCourse.getCourseTitle());
		 // The empty-synopsis drawable is handed to ImageLoader together with the cover URL and
		 // the stored context.
		 ImageLoader.setImageView(viewHolder.courseCover, timeMicroCourse.getCoverImgUrl(),R.drawable.tmc_course_synopsis_empty,mContext);
		 viewHolder.courseIntro.setText(timeMicroCourse.getSummary());
		 // A blank tag string hides the tag group with INVISIBLE, which keeps the row height
		 // unchanged.
		 if (StringUtils.isBlank(timeMicroCourse.getTagName())) {
			 viewHolder.courseTag.setVisibility(View.INVISIBLE);
		 } else {
			 viewHolder.courseTag.setVisibility(View.VISIBLE);
			 // For example, "x,y,z,w" shows x, y, z, while "x" shows only x; trailing empty pieces
			 // are dropped by split.
			 String[] strs = timeMicroCourse.getTagName().split(",");
			 List<String> tagList = Arrays.asList(strs);
	         //默认显示三个标签
            List<String> refenerceTagList= new ArrayList<String>();
            if (tagList!=null && tagList.size()>3) {
        	   for(int i = 0; i<3; i++){
        		   refenerceTagList.add(tagList.get(i));
        	   }
            } else {
        	   refenerceTagList=tagList;
            }
             viewHolder.courseTag.setTags(refenerceTagList);
		 }
		 viewHolder.coursePeriod.setText("学时:"+timeMicroCourse.getCoursePeriod());
		 viewHolder.courseScore.setText("学分:" + timeMicroCourse.getScore());
		 // The template id is shown as days, so 30 becomes "周期:30天".
		 viewHolder.learnCycle.setText("周期:" + timeMicroCourse.getTemplateId() + "天");
		 viewHolder.learningCount.setText(timeMicroCourse.getSelectedCount() + "人在学");
		 // A null Boolean counts as not recommended, which avoids unboxing it; only true shows the
		 // badge.
		 if (timeMicroCourse.getRecommend() != null && timeMicroCourse.getRecommend()) {
			 viewHolder.learnState.setVisibility(View.VISIBLE);
			 viewHolder.learnState.setText("推荐");
		 } else {
			 viewHolder.learnState.setVisibility(View.INVISIBLE);
	     }
	}

	/**
	 * Looks up the ten child views once for a newly inflated row, so recycled rows reuse them
	 * through the tag.
	 */
	private ViewHolder initViewHolder(View view){
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.courseType = (TextView) view.findViewById(R.id.tmc_main_optional_fragment_list_item_micro_course_type);
		viewHolder.courseTitle = (TextView) view.findViewById(R.id.tmc_main_optional_fragment_list_item_course_title);
		viewHolder.courseCover = (ImageView) view.findViewById(R.id.tmc_main_optional_fragment_list_item_micro_course_cover);
		viewHolder.courseIntro = (TextView) view.findViewById(R.id.tmc_main_optional_fragment_list_item_micro_course_intro);
		viewHolder.courseTag = (TagCloudView) view.findViewById(R.id.tmc_main_optional_fragment_list_item_micro_tag_group);
		viewHolder.coursePeriod = (TextView) view.findViewById(R.id.tmc_main_optional_fragment_list_item_micro_course_period);
		viewHolder.courseScore = (TextView) view.findViewById(R.id.tmc_main_optional_fragment_list_item_micro_course_score);
	    viewHolder.learningCount = ( TextView) view.findViewById(R.id.tmc_main_optional_fragment_list_item_learning_count);
		viewHolder.learnState = (TextView) view.findViewById(R.id.tmc_main_optional_fragment_list_item_course_learn_state);
		viewHolder.learnCycle = (TextView) view.findViewById(R.id.tmc_main_optional_fragment_list_item_learning_cycle);
		return viewHolder;
	}
	
	/**
	 * A non-static inner class, so each holder also keeps a reference to this adapter.
	 */
	private class ViewHolder {
		TextView courseType;
		TextView courseTitle;
		ImageView courseCover;
		TextView courseIntro;
		TagCloudView courseTag;
		TextView coursePeriod;
		TextView courseScore;
		TextView learningCount;
		TextView learnState;
		TextView learnCycle;
	}
	

}
