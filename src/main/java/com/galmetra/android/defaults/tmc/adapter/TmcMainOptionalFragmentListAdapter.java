/*
 * Feeds a paged course list inside a fragment. loadData fetches one page of TimeMicroCourse items
 * with a blocking Retrofit call, and getItemView turns each entry of the inherited itemList into a
 * row. Rows are inflated once and then reused: a ViewHolder stored in the row's tag keeps the
 * looked-up child views, so fillHolderWithData only rebinds the row's text, cover, tags and badge.
 * The fragment supplies both the inflater's context and the Glide lifecycle used for cover images.
 */
package com.galmetra.android.defaults.tmc.adapter;

import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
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

public class TmcMainOptionalFragmentListAdapter extends
        BaseListViewAdapter<TimeMicroCourse> {

    /**
     * Built from the fragment's activity in the constructor, so the fragment must already have an
     * activity when the adapter is created.
     */
    private LayoutInflater mLayoutInflater;

    /**
     * Passed to Glide.with so that cover requests are tied to this fragment's lifecycle rather
     * than to the whole activity.
     */
    private Fragment       mFragment;

    public TmcMainOptionalFragmentListAdapter(TbcListView tbcListView, Fragment fragment) {
        super(tbcListView);
        this.mLayoutInflater = LayoutInflater.from(fragment.getActivity());
        this.mFragment = fragment;
    }

    /**
     * Any rows the page object carries are cleared before it is handed to listTmCourseByCondition
     * as the query, with no extra condition. execute() blocks the calling thread until the
     * response arrives, so this must not run on the main thread.
     */
    @Override
    public Page<TimeMicroCourse> loadData(Page<TimeMicroCourse> page) {
        page.setRows(null);
        Page<TimeMicroCourse> timeMicroCourseListData = null;
        try {
            Call<Page<TimeMicroCourse>> timeMicroCoursePage =
                    ServiceManager.getCallService(TmcService.class).listTmCourseByCondition(page,
                            null);
            timeMicroCourseListData = timeMicroCoursePage.execute().body();
        } catch (Exception e) {
            // On any failure the exception is only printed and null is returned; a response with
            // no body also yields null.
            e.printStackTrace();
        }
        return timeMicroCourseListData;
    }

    @Override
    protected void updateMainView(Message msg) {
    }

    /**
     * When convertView is null a new row is inflated and its ten child views are found once. With
     * a null root the XML root's layout parameters are not applied. The holder is then kept in the
     * tag, so a recycled row skips every findViewById.
     */
    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(
                    R.layout.tmc_main_optional_fragment_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.courseType  = (TextView) convertView
                    .findViewById(R.id.tmc_main_optional_fragment_list_item_micro_course_type);
            viewHolder.courseTitle = (TextView) convertView
                    .findViewById(R.id.tmc_main_optional_fragment_list_item_course_title);
            viewHolder.courseCover = (ImageView) convertView
                    .findViewById(R.id.tmc_main_optional_fragment_list_item_micro_course_cover);
            viewHolder.courseIntro = (TextView) convertView
                    .findViewById(R.id.tmc_main_optional_fragment_list_item_micro_course_intro);
            viewHolder.courseTag   = (TagCloudView) convertView
                    .findViewById(R.id.tmc_main_optional_fragment_list_item_micro_tag_group);
            viewHolder.coursePeriod = (TextView) convertView
                    .findViewById(R.id.tmc_main_optional_fragment_list_item_micro_course_period);
            viewHolder.courseScore = (TextView) convertView
                    .findViewById(R.id.tmc_main_optional_fragment_list_item_micro_course_score);
            viewHolder.learningCount = (TextView) convertView
                    .findViewById(R.id.tmc_main_optional_fragment_list_item_learning_count);
            viewHolder.learnState = (TextView) convertView
                    .findViewById(R.id.tmc_main_optional_fragment_list_item_course_learn_state);
            viewHolder.learnCycle = (TextView) convertView
                    .findViewById(R.id.tmc_main_optional_fragment_list_item_learning_cycle);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // position indexes the adapter's own itemList, so it must be below that list's current
        // size.
        fillHolderWithData(viewHolder, itemList.get(position));
        return convertView;
    }

    private void fillHolderWithData(ViewHolder holder, TimeMicroCourse timeMicroCourse) {
        // Only the MICROCOURSE standard writes the micro-course label; for any other value
        // courseType is not written here.
        if ("MICROCOURSE".equals(timeMicroCourse.getCourseStandard())) {
            holder.courseType.setText("微课");
        }
        holder.courseTitle.setText(timeMicroCourse.getCourseTitle());
        // Glide shows the empty-synopsis drawable while the cover loads and shows it again if the
        // load fails.
        Glide.with(mFragment).load(timeMicroCourse.getCoverImgUrl())
                .error(R.drawable.tmc_course_synopsis_empty)
                .placeholder(R.drawable.tmc_course_synopsis_empty).into(holder.courseCover);
        holder.courseIntro.setText(timeMicroCourse.getSummary());
        // INVISIBLE rather than GONE hides the tags but keeps their space, so rows with and
        // without tags keep the same layout.
        if(StringUtils.isBlank(timeMicroCourse.getTagName())){
            holder.courseTag.setVisibility(View.INVISIBLE);
        }else{
            holder.courseTag.setVisibility(View.VISIBLE);
            // Tags come from one comma-separated string. For example, "a,b,c,d,e" gives five
            // entries and only a, b, c are shown, while "a,b" shows both. split drops trailing
            // empty pieces, so "a,b," yields two tags.
            String[] strs = timeMicroCourse.getTagName().split(",");
            List<String> tagList = Arrays.asList(strs);
            //默认显示三个标签
            List<String> refenerceTagList= new ArrayList<String>();
            if(tagList!=null && tagList.size()>3){
                for(int i = 0; i<3; i++){
                    refenerceTagList.add(tagList.get(i));
                }
            }else{
                refenerceTagList=tagList;
            }
            holder.courseTag.setTags(refenerceTagList);
        }
        holder.coursePeriod.setText("学时:"+timeMicroCourse.getCoursePeriod());
        holder.courseScore.setText("学分:"+timeMicroCourse.getScore());
        // The template id is shown as the cycle length in days, e.g. 7 gives "周期:7天".
        holder.learnCycle.setText("周期:" + timeMicroCourse.getTemplateId() + "天");
        holder.learningCount.setText(timeMicroCourse.getSelectedCount()+"人在学");
        // getRecommend is a Boolean. The null check avoids an unboxing failure, and null is
        // treated as not recommended, which hides the badge.
        if(timeMicroCourse.getRecommend()!=null && timeMicroCourse.getRecommend()){
        	holder.learnState.setVisibility(View.VISIBLE);
        	holder.learnState.setText("推荐");
        }else{
        	holder.learnState.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Caches the row's child views. Every field is assigned once, when the row is inflated.
     */
    private static class ViewHolder {
        TextView  courseType;
        TextView  courseTitle;
        ImageView courseCover;
        TextView  courseIntro;
        TagCloudView courseTag;
        TextView  coursePeriod;
        TextView  courseScore;
        TextView  learningCount;
        TextView  learnState;
        TextView  learnCycle;
    }

}
