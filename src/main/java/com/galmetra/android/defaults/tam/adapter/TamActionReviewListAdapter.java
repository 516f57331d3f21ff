/*
 * Fetches the published micro activities of one activity in a single blocking service call and
 * shows them as a day-grouped timeline, one row per item. loadData stores the returned list and
 * records in timelistList each index where the publish day changes. getItemView inflates or reuses
 * a row, and setItemComponent fills it, using those indexes to show a date header over the first
 * item of each new day and to cut the connecting lines at day boundaries and at the list ends.
 * Each row's click opens a screen chosen by the item's source type. loadData has to run before any
 * row is bound, because binding reads timelistList and infolist.
 */
package com.galmetra.android.defaults.tam.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.eim.util.EimPopupActUtil;
import com.galmetra.android.defaults.tam.api.TamService;
import com.galmetra.android.defaults.tam.domain.ActMatRel;
import com.galmetra.android.defaults.tam.ui.TamActivityDetailActivity;
import com.galmetra.android.defaults.tam.ui.TamWebViewActivity;
import com.galmetra.android.defaults.tam.util.TamActivitySignCtrl;
import com.galmetra.android.defaults.tam.util.TamUtil;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;
import com.galmetra.android.mc.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;

/**
 * Rows are read from the base class's itemList, while the last-row test in setItemComponent uses
 * infolist held here, so both are expected to describe the same list.
 */
public class TamActionReviewListAdapter extends BaseListViewAdapter<ActMatRel> {

    private LayoutInflater mLayoutInflater;
    private Activity activity;
    /**
     * Id of the parent activity; it is the argument of the service call and goes into every link
     * and detail intent built on click.
     */
    private String activityId;
    /**
     * List from the last successful service call; if a call throws, the previous value stays,
     * which is null before the first success.
     */
    private List<ActMatRel> infolist;
    private String activityName;
    /**
     * Unboxed when a MICRO_SITE_SET row is bound: true makes that row open a web link, false makes
     * it open the activity detail page.
     */
    private Boolean mircoSet;
    // indexes of items whose publish day differs from the next item's
    private List<Integer> timelistList;
    
    /**
     * Only stores the arguments and builds an inflater from the given activity; no data is fetched
     * until loadData runs.
     */
    public TamActionReviewListAdapter(TbcListView mListView, String activityId,
            String activityName, Boolean mircoSet, Activity activity) {
        super(mListView);
        this.mircoSet = mircoSet;
        this.activity = activity;
        this.activityId = activityId;
        this.activityName = activityName;
        mLayoutInflater = LayoutInflater.from(activity);
    }

    @Override
    public Page<ActMatRel> loadData(Page<ActMatRel> pager) {
        try {
            TamService service = ServiceManager.getCallService(TamService.class);
            Call<List<ActMatRel>> call = service.loadPublishedMicroActivitiesCall(activityId);
            infolist = call.execute().body();
        } catch (Exception e) {
            // A failed call is only logged; the method still falls through and hands infolist,
            // possibly null or stale, to the pager.
            LogUtil.error("获取微活动失败，接口为：loadPublishedMicroActivities", e);
        }

        if(infolist!=null){
            timelistList = new ArrayList<>();

            // The bound stops one short of the end so every i has a next item; for publish days
            // [A, A, B, C] it records indexes 1 and 2, and an empty or one-item list records
            // nothing.
            for (int i = 0; i < infolist.size()-1; i++) {
                // Formatting both times to yyyy-MM-dd makes the test compare calendar days only,
                // so 09:00 and 17:30 on the same day count as equal.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                String firstTime = df.format(infolist.get(i).getPublishTime());
                String secondtTime = df.format(infolist.get(i+1).getPublishTime());
                if(!firstTime.equals(secondtTime)){
                    timelistList.add(i);
                }
            }
        }
        pager.setRows(infolist);
        return pager;
    }

    @Override
    protected void updateMainView(Message msg) { /** 不做刷新处理 */}

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.tam_action_review_list_item, null);
            holder = initViewHolder(convertView);
            // reviewItemLayout is the click target for every source type, and it is looked up here
            // rather than in initViewHolder.
            holder.reviewItemLayout = (RelativeLayout) convertView
                    .findViewById(R.id.tam_action_review_itemlayout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setItemComponent(position, holder);
        return convertView;
    }
    
    /**
     * Caches the row's child views so rebinding a recycled row needs no further view lookups.
     */
    private class ViewHolder {
        TextView actionDetail;
        TextView detailExplain;
        ImageView readMark;
        ImageView unreadMark;
        ImageView newsImage;
        TextView timeText;
        ImageView upLine;
        ImageView downLine;
        ImageView invalid;
        TextView dateText;
        RelativeLayout topdate;
        RelativeLayout reviewItemLayout;
        ImageView showStar;
    }

    private ViewHolder initViewHolder(View convertView){
        ViewHolder holder = new ViewHolder();
        holder.readMark = (ImageView) convertView.findViewById(R.id.tam_action_review_attended);
        holder.unreadMark = (ImageView) convertView.findViewById(R.id.tam_action_review_unattended);
        holder.invalid = (ImageView) convertView.findViewById(R.id.tam_action_review_invalid);
        holder.newsImage = (ImageView) convertView.findViewById(R.id.tam_action_news_image);
        holder.timeText = (TextView) convertView.findViewById(R.id.tam_action_review_time_text);
        holder.actionDetail = (TextView) convertView.findViewById(R.id.tam_action_detail);
        holder.detailExplain = (TextView) convertView.findViewById(R.id.tam_action_detail_explain);
        holder.upLine = (ImageView) convertView.findViewById(R.id.tam_action_review_upline_image);
        holder.downLine = (ImageView) convertView.findViewById(R.id.tam_action_review_downline_image);
        holder.dateText = (TextView) convertView.findViewById(R.id.tam_action_review_show_date);
        holder.topdate = (RelativeLayout) convertView.findViewById(R.id.tam_action_review_top_date);
        holder.showStar = (ImageView) convertView.findViewById(R.id.tam_action_review_student_star);
        return holder;
    }
    
    /**
     * Binds one row: status marks, importance star, timeline lines and date header, time of day,
     * then label, icon and click action by source type.
     */
    private void setItemComponent(int position,ViewHolder holder){
        final ActMatRel tamInfo = itemList.get(position);
        final Long publishTimeDate = tamInfo.getPublishTime();
        final String materialId = tamInfo.getMaterialId();
        final String actMatId = tamInfo.getActMatId();
        final String actionType = tamInfo.getSourceType();
        if (tamInfo != null) {
            holder.dateText.setText(DateUtil.formatDate(new Date(publishTimeDate), "yyyy-MM-dd"));
            // Exactly one of the three marks is shown for each known status: done, not done, or
            // expired.
            if ("COMPLETE".equals(tamInfo.getAttendStatusStr())) {
                holder.unreadMark.setVisibility(View.INVISIBLE);
                holder.readMark.setVisibility(View.VISIBLE);
                holder.invalid.setVisibility(View.INVISIBLE);
            } else if ("UNCOMPLETED".equals(tamInfo.getAttendStatusStr())) {
                holder.unreadMark.setVisibility(View.VISIBLE);
                holder.readMark.setVisibility(View.INVISIBLE);
                holder.invalid.setVisibility(View.INVISIBLE);
            } else if ("INVALID".equals(tamInfo.getAttendStatusStr())) {
                   holder.invalid.setVisibility(View.VISIBLE);
                   holder.readMark.setVisibility(View.INVISIBLE);
                   holder.unreadMark.setVisibility(View.INVISIBLE);
            }         
            // The star is set both ways so a recycled row never keeps the previous item's star.
            if ("IMPORTANT".equals(tamInfo.getLevelType())) {
                holder.showStar.setVisibility(View.VISIBLE);
            }else {
                holder.showStar.setVisibility(View.INVISIBLE);
            }
            
             // With day boundaries recorded, rows are drawn as day groups. Example with boundaries
             // [1, 2] and four rows: row 0 keeps its lower line and has no header; row 1 loses its
             // lower line; row 2 shows a header and loses both lines; row 3 shows a header, loses
             // its upper line, and loses its lower line as the last row.
             if(timelistList.size()>0){
                 
                 int num;
                 // Each miss sets the line visible and a match hides it and stops, so the final
                 // state is hidden exactly when the position is a boundary index, that is, the
                 // last item of its day.
                 for(int j=0;j< timelistList.size();j++){
                     num = timelistList.get(j);
                     if(num==position){
                         holder.downLine.setVisibility(View.INVISIBLE);
                         break;
                      }else{
                          holder.downLine.setVisibility(View.VISIBLE);
                     }
                 }  
                 
                 // A row one past a boundary is the first item of a new day, so it gets the date
                 // header; row 0 never matches here because no index is -1.
                 for(int j=0;j< timelistList.size();j++){
                     num = timelistList.get(j);
                     if(num+1==position){
                         holder.topdate.setVisibility(View.VISIBLE);
                         holder.dateText.setText(DateUtil.formatDate(new Date(publishTimeDate), "yyyy-MM-dd"));
                         break;
                      }else{
                          holder.topdate.setVisibility(View.GONE);
                     }
                 }  
                 
                 // Hiding the upper line on a day's first row keeps the timeline from joining two
                 // different days.
                 for(int j=0;j< timelistList.size();j++){
                     num = timelistList.get(j);
                     if(num+1==position){
                         holder.upLine.setVisibility(View.INVISIBLE);
                         break;
                      }else{
                          holder.upLine.setVisibility(View.VISIBLE);
                     }
                 }  
                 // These overrides run after the loops, so the first row never has an upper line
                 // and the last row never has a lower line, whatever the loops set.
                 if(position==0){
                     holder.upLine.setVisibility(View.INVISIBLE);
                 }
                 if(infolist.size()-1==position){
                     holder.downLine.setVisibility(View.INVISIBLE);
                 }
             }else {
                 
                 // Everything falls on one day: the line joins all rows and is cut only above row
                 // 0 and below the last row.
                 if(position==0){
                     holder.upLine.setVisibility(View.INVISIBLE);
                 }else{
                     holder.upLine.setVisibility(View.VISIBLE);
                 }
                 if(infolist.size()-1==position){
                     holder.downLine.setVisibility(View.INVISIBLE);
                 }else{
                     holder.downLine.setVisibility(View.VISIBLE);
                 }
             }
            
             // Only the time of day goes on the row itself; the day is carried by the date header.
             holder.timeText
                     .setText(DateUtil.formatDate(new Date(publishTimeDate), "HH:mm"));
             
          // The source type picks the label string, the icon and the click action; each listener
          // captures the final locals of this binding, so rebinding a recycled row replaces it
          // with one for the current item.
          if (tamInfo.getSourceType().equals("SIGN_IN")) {
                holder.actionDetail.setText(R.string.sign_in);
                holder.detailExplain.setText(tamInfo.getMaterialTitle());
                holder.newsImage.setImageResource(R.drawable.tam_action_sign);
                holder.reviewItemLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // An expired sign-in shows a short toast instead of starting the sign
                        // flow.
                        if ("INVALID".equals(tamInfo.getAttendStatusStr())) {
                            ActivityUtils.showShortToast(activity, "签到已过期");
                        } else {
                            TamActivitySignCtrl signCtrl = new TamActivitySignCtrl(activity,
                                    activityName);
                            // The sign control receives the parent activity id, this item's
                            // material id and the logged-in user's id.
                            signCtrl.goToReViewSign(activityId, materialId,
                                    MainApplication.getCurrentUserId());
                        }
                    }
                });

            } else if (tamInfo.getSourceType().equals("QUICK_VOTE")) {
                holder.actionDetail.setText(R.string.quick_vote);
                holder.detailExplain.setText(tamInfo.getMaterialTitle());
                holder.newsImage.setImageResource(R.drawable.tam_action_vote);

                holder.reviewItemLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The link is built by TamUtil from the source type and the three ids and
                        // handed to TamWebViewActivity under the "web_url" extra; most other types
                        // use the same path.
                        String url = TamUtil.getMircoActivityLink(actionType, activityId, materialId, actMatId);
                        Intent intent = new Intent();
                        intent.putExtra("web_url", url);
                        intent.setClass(activity, TamWebViewActivity.class);
                        activity.startActivity(intent);
                    }
                });

            } else if (tamInfo.getSourceType().equals("MICRO_COURSE")) {
                holder.actionDetail.setText(R.string.micro_course);
                holder.detailExplain.setText(tamInfo.getMaterialTitle());
                holder.newsImage.setImageResource(R.drawable.tam_action_tiny_course);

                holder.reviewItemLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Before the page opens, actMatId is written to a static field of
                        // EimPopupActUtil, so the value is visible app-wide and is overwritten by
                        // the next such tap; only micro course and micro website rows do this.
                        EimPopupActUtil.finishedMaterialId = actMatId;
                        String url = TamUtil.getMircoActivityLink(actionType, activityId, materialId, actMatId);
                        Intent intent = new Intent();
                        intent.putExtra("web_url", url);
                        intent.setClass(activity, TamWebViewActivity.class);
                        activity.startActivity(intent);

                    }
                });

            } else if (tamInfo.getSourceType().equals("QUESTIONNAIRE")) {
                holder.actionDetail.setText(R.string.questionnaire);
                holder.detailExplain.setText(tamInfo.getMaterialTitle());
                holder.newsImage.setImageResource(R.drawable.tam_action_survey);

                holder.reviewItemLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String url = TamUtil.getMircoActivityLink(actionType, activityId, materialId, actMatId);
                        Intent intent = new Intent();
                        intent.putExtra("web_url", url);
                        intent.setClass(activity, TamWebViewActivity.class);
                        activity.startActivity(intent);
                    }
                });
            } else if (tamInfo.getSourceType().equals("MICRO_WEBSITE")) {
                holder.actionDetail.setText(R.string.micro_website);
                holder.detailExplain.setText(tamInfo.getMaterialTitle());
                holder.newsImage.setImageResource(R.drawable.tam_action_website);

                holder.reviewItemLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Same recording of actMatId as for micro course rows, ahead of the same
                        // web view launch.
                        EimPopupActUtil.finishedMaterialId = actMatId;
                        String url = TamUtil.getMircoActivityLink(actionType, activityId, materialId, actMatId);
                        tamInfo.getMaterialTitle();
                        Intent intent = new Intent();
                        intent.putExtra("web_url", url);
                        intent.setClass(activity, TamWebViewActivity.class);
                        activity.startActivity(intent);
                    }
                });

            } else if (tamInfo.getSourceType().equals("EVALUATION")) {
                holder.actionDetail.setText(R.string.evaluation);
                holder.detailExplain.setText(tamInfo.getMaterialTitle());
                holder.newsImage.setImageResource(R.drawable.tam_action_evaluate);

                holder.reviewItemLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String url = TamUtil.getMircoActivityLink(actionType, activityId, materialId, actMatId);
                        Intent intent = new Intent();
                        intent.putExtra("web_url", url);
                        intent.setClass(activity, TamWebViewActivity.class);
                        activity.startActivity(intent);
                    }
                });

            } else if (tamInfo.getSourceType().equals("EXAM")) {
                holder.actionDetail.setText(R.string.exam);
                holder.detailExplain.setText(tamInfo.getMaterialTitle());
                holder.newsImage.setImageResource(R.drawable.tam_action_exam);

                holder.reviewItemLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String url = TamUtil.getMircoActivityLink(actionType, activityId, materialId, actMatId);
                        Intent intent = new Intent();
                        intent.putExtra("web_url", url);
                        intent.setClass(activity, TamWebViewActivity.class);
                        activity.startActivity(intent);
                    }
                });

            } else if (tamInfo.getSourceType().equals("MICRO_SITE_SET")) {
                holder.actionDetail.setText(R.string.site);
                holder.detailExplain.setText(tamInfo.getMaterialTitle());
                holder.newsImage.setImageResource(R.drawable.tam_action_website);
                // The choice is made once at bind time, so changing mircoSet later affects a row
                // only when it is rebound.
                if (mircoSet) {
                    holder.reviewItemLayout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            String url = TamUtil.getMircoActivityLink(actionType, activityId, materialId, actMatId);
                            Intent intent = new Intent();
                            intent.putExtra("web_url", url);
                            intent.setClass(activity, TamWebViewActivity.class);
                            activity.startActivity(intent);
                        }
                    });
                } else {
                    holder.reviewItemLayout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent();
                            // The detail page receives only the parent activity id; the row's
                            // material ids are not passed.
                            intent.putExtra("activityId", activityId);
                            intent.setClass(activity, TamActivityDetailActivity.class);
                            activity.startActivity(intent);
                        }
                    });
                }

            } else if (tamInfo.getSourceType().equals("PUBLIC_NOTICE")) {
                holder.actionDetail.setText(R.string.public_notice);
                holder.detailExplain.setText(tamInfo.getMaterialTitle());
                holder.newsImage.setImageResource(R.drawable.tam_action_public_notice);

                holder.reviewItemLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Public notices open through the same link-building web view path as
                        // votes, surveys, evaluations and exams.
                        String url = TamUtil.getMircoActivityLink(actionType, activityId, materialId, actMatId);
                        Intent intent = new Intent();
                        intent.putExtra("web_url", url);
                        intent.setClass(activity, TamWebViewActivity.class);
                        activity.startActivity(intent);
                    }
                });
            }
        }
    }
    
}
