/*
 * Loads a course's review items from TmcService when the list asks for a page, flattens each
 * parent item's children into one list, and stamps every child with its parent's state and its
 * position flags. Rows then draw a timeline from those flags. Flattening also records the course
 * title, the cover URL and two completion flags as fields. updateMainView reports one of the
 * completion flags to the owner's Handler, and row clicks go to OnScoItemClickListener, split into
 * locked and unlocked. itemLists keeps the last flattened result, and getTodayResourceId reads it
 * again.
 */
package com.galmetra.android.defaults.tmc.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.tmc.api.TmcService;
import com.galmetra.android.defaults.tmc.constants.TmcConstants;
import com.galmetra.android.defaults.tmc.domain.TmcCourseSco;
import com.galmetra.android.defaults.tmc.domain.TmcMaterialInfo;
import com.galmetra.android.defaults.tmc.util.TmcUtil;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;

public class TmcActionReviewListAdapter extends BaseListViewAdapter<TmcCourseSco> {
    /**
     * Course whose items loadData requests; fixed at construction.
     */
    private String mCourseId;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Last non-empty parent cover URL seen while flattening; passed to the listener on unlocked
     * clicks.
     */
    private String mCourseCoverUrl;
    /**
     * Receives the REVIEW_LOAD_COMPLETED message built in updateMainView.
     */
    private Handler mHandler;
    /**
     * Must be set before any row is clicked, because the click handler calls it without a null
     * check.
     */
    private OnScoItemClickListener mOnScoItemClickListener;
    // 是否点击过已解锁的条目
    public boolean mIsOperated = false;
    // 判断是否第一次加载
    public boolean mIsFirst = true;
    /**
     * Starts empty and is replaced by each flattening; it becomes null when the service returns no
     * items.
     */
    public List<TmcCourseSco> itemLists = new ArrayList<>();
    // 判断当前的课程是否全部完成
    private boolean isCurrentCoursesAllCompleted;
    // 判断当前课程是否已完成
    private boolean isTotalCourseCompleted;
    // 课程标题
    private String courseTitle;
    // 今日学习的资源id
    private String resourceId;

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * get sco item list
     */
    public List<TmcCourseSco> getItemLists() {
        return itemLists;
    }

    /**
     * constructor
     */
    public TmcActionReviewListAdapter(TbcListView listView, String courseId, Handler handler, Context context) {
        super(listView);
        mContext = context;
        mCourseId = courseId;
        mHandler = handler;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public Page<TmcCourseSco> loadData(Page<TmcCourseSco> page) {
        // 加载数据
        page.setRows(null);
        List<TmcCourseSco> studyTaskList = null;
        try {
            TmcService tmcService = ServiceManager.getCallService(TmcService.class);
            Call<List<TmcCourseSco>> call = tmcService.listNewVersionHistoryItems(mCourseId);
            // execute() blocks the calling thread until the response arrives. If the call throws,
            // studyTaskList stays null, getChildTaskList returns null and the page gets no rows.
            studyTaskList = call.execute().body();
        } catch (Exception e) {
            LogUtil.error("根据关键字搜索微课出错，接口为：listTmCourseByConditionNew", e);
        }
        // Runs before flattening, so it reads itemLists from the previous load. On the first load
        // that is the initial empty list, so no id is set.
        if (mIsFirst) {
            // 今天任务资源id
            getTodayResourceId();
        }
        //设置sco item展示逻辑
        page.setRows(getChildTaskList(studyTaskList));
        return page;
    }

    /**
     * 获取今日学习资源id
     */
    private void getTodayResourceId() {
        List<TmcCourseSco> tmcCourseScos = getItemLists();
        // 取第二条的资源id
        if (ListUtil.isNotEmptyList(tmcCourseScos) && tmcCourseScos.size() > 2) {
            setResourceId(tmcCourseScos.get(1).getResourceId());
        }
    }

    /**
     * set sco item style
     */
    private List<TmcCourseSco> getChildTaskList(List<TmcCourseSco> studyTaskList) {
        List<TmcCourseSco> childTaskList = null;
        // An empty service list returns null and also stores null in itemLists. The two completion
        // flags then keep their values from the previous load.
        if (ListUtil.isNotEmptyList(studyTaskList)) {
            childTaskList = new ArrayList<>();
            for (int i = 0; i < studyTaskList.size(); i++) {
                TmcCourseSco parentTask = studyTaskList.get(i);
                // Every parent needs a non-null children list; its full size drives all the
                // position flags below.
                List<TmcCourseSco> childTasks = parentTask.getChildren();
                for (int j = 0; j < childTasks.size(); j++) {
                    TmcCourseSco childTask = childTasks.get(j);
                    // 把父任务的状态等信息设置到子任务
                    childTask.setParentCompletedState(parentTask.getCompletedStatus());
                    childTask.setParentTaskId(parentTask.getResourceId());
                    childTask.setParentUnlockCredit(parentTask.getUnlockCredit());
                    childTask.setCompletedDate(parentTask.getCompletedDate());
                    childTask.setCompletedTime(parentTask.getCompletedTime());
                    childTask.setCourseTitle(parentTask.getCourseTitle());
                    //把课程封面设置到每一个SCO节点保存起来
                    childTask.setCoverImgUrl(parentTask.getCoverImgUrl());
                    childTask.setRemark(parentTask.getRemark());
                    childTask.setLastItem(parentTask.getLastItem());

                    // Position among the parent's children, counted whether or not a lock cuts the
                    // list short.
                    childTask.setItemPosition(j);

                    // The title and cover fields end up holding the last non-empty values over all
                    // parents, taken in order.
                    if (StringUtils.isNotEmpty(parentTask.getCourseTitle())) {
                        this.courseTitle = parentTask.getCourseTitle();
                    }

                    if (StringUtils.isNotEmpty(parentTask.getCoverImgUrl())) {
                        this.mCourseCoverUrl = parentTask.getCoverImgUrl();
                    }

                    //判断是否仅有一个父节点
                    if (studyTaskList.size() == 1) {
                        childTask.setParentSingle(true);
                    } else {
                        childTask.setParentSingle(false);
                    }
                    //判断是不是仅有一个子节点
                    if (childTasks.size() == 1) {
                        childTask.setChildrenSingle(true);
                    } else {
                        childTask.setChildrenSingle(false);
                    }
                    //判断是否是所有节点的第一个
                    if (i == 0 && j == 0) {
                        childTask.setTotalFirst(true);
                    } else {
                        childTask.setTotalFirst(false);
                    }
                    //判断是否是所有节点的最后一个
                    if (i == studyTaskList.size() - 1 && j == childTasks.size() - 1) {
                        childTask.setTotalLast(true);
                    } else {
                        childTask.setTotalLast(false);
                    }
                    //判断是不是子节点（孩子们）的第一个
                    if (j == 0) {
                        childTask.setFirst(true);
                    } else {
                        childTask.setFirst(false);
                    }
                    //判断是不是子节点（孩子们）的最后一个
                    if (j == childTasks.size() - 1) {
                        childTask.setLast(true);
                    } else {
                        childTask.setLast(false);
                    }
                    //判断子节点（孩子们）是否是中间
                    if (j == 0 || j == childTasks.size() - 1) {
                        childTask.setMiddle(false);
                    } else {
                        childTask.setMiddle(true);
                    }
                    //判断是否属于最后一个父任务
                    if (i == studyTaskList.size() - 1) {
                        childTask.setLastChildren(true);
                    } else {
                        childTask.setLastChildren(false);
                    }
                    childTaskList.add(childTask);

                    // Checked after the add, so a locked parent still contributes its first child.
                    // That child is flagged first, but it is flagged last only when the parent has
                    // a single child.
                    if ("LOCKED".equals(parentTask.getCompletedStatus())) {
                        //if parent lock ,do not show children
                        break;
                    }
                }
            }
            // Both completion checks read parent statuses, not child statuses.
            getCurrentCoursesAllCompleted(studyTaskList);
            getTotalCoursesAllCompleted(studyTaskList);
        }
        itemLists = childTaskList;
        return childTaskList;
    }


    @Override
    protected void updateMainView(Message msg) {
        // The incoming msg is ignored. A fresh Message carries isTotalCourseCompleted under
        // REVIEW_ISTOTALCOURSEALLCOMPLETED so the owner can react after each load.
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putBoolean(TmcConstants.REVIEW_ISTOTALCOURSEALLCOMPLETED, isTotalCourseCompleted);
        message.setData(bundle);
        message.what = TmcConstants.REVIEW_LOAD_COMPLETED;
        mHandler.sendMessage(message);
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        Viewholder viewHolder;
        // Rows are inflated once and their views are cached in a Viewholder tag; a recycled
        // convertView is reused and rebound through setItemView.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.tmc_action_review_list_item, parent, false);
            viewHolder = initViewholder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (Viewholder) convertView.getTag();
        }
        //set item view info
        setItemView(position, viewHolder);
        return convertView;
    }

    /**
     * set items
     */
    private void setItemView(int position, Viewholder viewHolder) {
        // itemList is the base adapter's row list, so position indexes the flattened children.
        TmcCourseSco tmcCourseSco = itemList.get(position);
        TmcMaterialInfo materialInfo = tmcCourseSco.getMaterialInfo();
        // The type labels, title and icon are rebound only when material info is present.
        if (materialInfo != null) {
            String type = materialInfo.getSourceType();
            // COURSE_EVALUATE and summary use the separate special label. Both labels look up
            // their text in TmcUtil's type map, keyed by the raw source type.
            if ("COURSE_EVALUATE".equals(type) || "summary".equals(type)) {
                viewHolder.specialTypeTv.setVisibility(View.VISIBLE);
                viewHolder.typeTv.setVisibility(View.GONE);
                viewHolder.specialTypeTv.setText((CharSequence) TmcUtil.getTmcCourseType().get(type));
            } else {
                viewHolder.specialTypeTv.setVisibility(View.GONE);
                viewHolder.typeTv.setVisibility(View.VISIBLE);
                viewHolder.typeTv.setText((CharSequence) TmcUtil.getTmcCourseType().get(type));
            }
            viewHolder.titleTv.setText(materialInfo.getMaterialTitle());
            TmcUtil.setTmcCourseIcon(viewHolder.coverIv, materialInfo.getSourceType());
        }
        //set lock icon
        if ("LOCKED".equals(tmcCourseSco.getParentCompletedState())) {//父节点未完成的话子节点显示锁
            viewHolder.childLockIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.childLockIcon.setVisibility(View.INVISIBLE);
        }
        //set complete sign
        if ("completed".equals(tmcCourseSco.getCompletedStatus())) {
            viewHolder.childCompleteIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.childCompleteIcon.setVisibility(View.INVISIBLE);
        }

        String sourceType = null;

        TmcMaterialInfo tmcMaterialInfo = tmcCourseSco.getMaterialInfo();
        if (tmcMaterialInfo != null) {
            sourceType = tmcMaterialInfo.getSourceType();
        }

        // Summary rows always get their own marker. Other rows show the check only for a COMPLETED
        // parent, so LOCKED and every other state show the empty circle.
        if ("summary".equals(sourceType)) {
            viewHolder.completeCheckBox.setImageResource(R.drawable.tmc_review_complete_summary);
        } else {
            if ("COMPLETED".equals(tmcCourseSco.getParentCompletedState())) {//父节点已完成则显示√
                viewHolder.completeCheckBox.setImageResource(R.drawable.tmc_review_complete_checked);
            } else {//否则显示○
                viewHolder.completeCheckBox.setImageResource(R.drawable.tmc_review_complete_normal);
            }

        }

        //set time
        setTime(tmcCourseSco, viewHolder);
        //set element style
        setStyle(tmcCourseSco, viewHolder);
        // set item click operation
        setItemClick(tmcCourseSco, viewHolder);
    }

    /**
     * set item time
     */
    private void setTime(TmcCourseSco tmcCourseSco, Viewholder viewHolder) {

        String sourceType = null;

        TmcMaterialInfo tmcMaterialInfo = tmcCourseSco.getMaterialInfo();
        if (tmcMaterialInfo != null) {
            sourceType = tmcMaterialInfo.getSourceType();
        }

        // Label priority: summary and course-evaluate rows get fixed strings whatever their dates.
        // Other rows show the today label, then the server date, then tomorrow's date for locked
        // items, and otherwise stay empty.
        String time = "";
        if ("summary".equals(sourceType)) {
            time = ResourcesUtils.getString(R.string.tmc_review_start);
        } else if ("COURSE_EVALUATE".equals(sourceType)) {
            time = ResourcesUtils.getString(R.string.tmc_review_course_evaluate);
        } else {
            if ("TODAY".equalsIgnoreCase(tmcCourseSco.getCompletedTime())) {
                time = ResourcesUtils.getString(R.string.tmc_review_today);
            } else {
                Long serverTime = tmcCourseSco.getCompletedDate();
                // Two-digit month, a slash, then a two-digit day, with no year, in the device's
                // default time zone.
                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
                // An unlocked item with no date and no TODAY marker keeps the empty string.
                if (serverTime == null) {
                    if ("LOCKED".equals(tmcCourseSco.getParentCompletedState())) {//如果该item已锁
                        Calendar c = Calendar.getInstance();//获取当前系统日期
                        // Computed from the device clock at bind time; Calendar rolls the added
                        // day over the end of a month or year.
                        c.add(Calendar.DATE, 1);
                        time = sdf.format(c.getTime());//用系统当前时间加一天
                    }
                } else {
                    time = sdf.format(serverTime);
                }
            }
        }
        viewHolder.timeTv.setText(time);
    }

    /**
     * set item style
     */
    private void setStyle(TmcCourseSco tmcCourseSco, Viewholder viewHolder) {
        // Only the first child of each parent shows the date, the marker and the top spacer. The
        // others hide the time with INVISIBLE, which keeps its space, and hide the marker and
        // spacer with GONE.
        if (tmcCourseSco.isFirst()) {
            viewHolder.timeTv.setVisibility(View.VISIBLE);
            viewHolder.completeCheckBox.setVisibility(View.VISIBLE);
            viewHolder.upEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.timeTv.setVisibility(View.INVISIBLE);
            viewHolder.completeCheckBox.setVisibility(View.GONE);
            viewHolder.upEmptyLayout.setVisibility(View.GONE);
        }
        // The bottom spacer appears only under the last child of each parent.
        if (tmcCourseSco.isLast()) {
            viewHolder.downEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.downEmptyLayout.setVisibility(View.GONE);
        }
        if (tmcCourseSco.isParentSingle() || tmcCourseSco.isTotalFirst()) {//如果仅有一个父节点或是所有节点中的第一个
            viewHolder.upline.setVisibility(View.INVISIBLE);
            viewHolder.uplineTiny.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.upline.setVisibility(View.VISIBLE);
            viewHolder.uplineTiny.setVisibility(View.VISIBLE);
        }
        if (tmcCourseSco.isParentSingle() || tmcCourseSco.isTotalLast()) {//如果仅有一个父节点或是所有节点中的最后一个
            viewHolder.downLine.setVisibility(View.INVISIBLE);
            viewHolder.downLineTiny.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.downLine.setVisibility(View.VISIBLE);
            viewHolder.downLineTiny.setVisibility(View.VISIBLE);
        }
        // Every child matches one branch: a sole child gets the full background, and otherwise
        // first, middle or last follows from its position. Sole and first rows use the circle
        // complete icon; middle and last rows use the square one.
        if (tmcCourseSco.isChildrenSingle()) {//仅有一个子节点
            viewHolder.itemLayout.setBackgroundResource(R.drawable.tmc_review_item_full_bg);
            viewHolder.childCompleteIcon.setImageResource(R.drawable.tmc_review_item_child_complete_circle_icon);
        } else if (tmcCourseSco.isFirst()) {
            viewHolder.itemLayout.setBackgroundResource(R.drawable.tmc_review_item_up_bg);
            viewHolder.childCompleteIcon.setImageResource(R.drawable.tmc_review_item_child_complete_circle_icon);
        } else if (tmcCourseSco.isMiddle()) {
            viewHolder.itemLayout.setBackgroundResource(R.drawable.tmc_review_item_middle_bg);
            viewHolder.childCompleteIcon.setImageResource(R.drawable.tmc_review_item_child_complete_square_icon);
        } else if (tmcCourseSco.isLast()) {
            viewHolder.itemLayout.setBackgroundResource(R.drawable.tmc_review_item_down_bg);
            viewHolder.childCompleteIcon.setImageResource(R.drawable.tmc_review_item_child_complete_square_icon);
        }
        if (tmcCourseSco.isLastChildren()) {//如果属于最后一个父节点，则下方没有竖线的延伸
            if (tmcCourseSco.isFirst() && !tmcCourseSco.isTotalFirst()) {//如果是子节点中的第一个且不是所有节点中的第一个，则有上边的竖线
                viewHolder.upline.setVisibility(View.VISIBLE);
            } else {
                viewHolder.upline.setVisibility(View.INVISIBLE);
            }
            // Overrides the connector settings above for the final parent's children. downLine is
            // always hidden there, and the tiny lines keep what was set earlier.
            viewHolder.downLine.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 查看当前课程下的所有完成节点
     */
    private void getCurrentCoursesAllCompleted(List<TmcCourseSco> tmcCourseSco) {
        // Stops at the first INCOMPLETE, ONGOING or NOT_START parent, so the flag is false if any
        // parent has one of these and true otherwise, including for LOCKED. Example: COMPLETED,
        // LOCKED gives true; COMPLETED, ONGOING gives false.
        for (int i = 0; i < tmcCourseSco.size(); i++) {
            TmcCourseSco tmcCourse = tmcCourseSco.get(i);
            String completedStatus = tmcCourse.getCompletedStatus();
            if ("INCOMPLETE".equals(completedStatus) || "ONGOING".equals(completedStatus)
                    || "NOT_START".equals(completedStatus)) {
                isCurrentCoursesAllCompleted = false;
                break;
            } else {
                isCurrentCoursesAllCompleted = true;
            }
        }
    }

    /**
     * 查看标记为最后一项的节点是否已完成
     */
    private void getTotalCoursesAllCompleted(List<TmcCourseSco> tmcCourseScos) {
        TmcCourseSco lastSco = null;
        // Takes the first parent flagged lastItem, and a null flag counts as false. With no
        // flagged parent the result is false.
        for (int i = 0; i < tmcCourseScos.size(); i++) {
            TmcCourseSco tmcCourseSco = tmcCourseScos.get(i);
            if (tmcCourseSco.getLastItem() != null && tmcCourseSco.getLastItem()) {
                lastSco = tmcCourseSco;
                break;
            }
        }
        // Only an exact COMPLETED status counts.
        if (lastSco != null && "COMPLETED".equals(lastSco.getCompletedStatus())) {
            isTotalCourseCompleted = true;
        } else {
            isTotalCourseCompleted = false;
        }
    }

    /**
     * set item click operation
     */
    private void setItemClick(final TmcCourseSco tmcCourseSco, Viewholder viewHolder) {
        // Each bind installs a new listener that captures this row's item, so a recycled row
        // reports the item it currently shows.
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击时请求今日任务
                getTodayResourceId();
                if ("LOCKED".equals(tmcCourseSco.getParentCompletedState())) {//表示未解锁
                    // isCurrentCoursesAllCompleted comes from the last flattening, not from the
                    // clicked item.
                    mOnScoItemClickListener.onLockedItemClick(isCurrentCoursesAllCompleted, tmcCourseSco);
                } else {
                    // Set only by unlocked clicks and never cleared in this adapter.
                    mIsOperated = true;
                    mOnScoItemClickListener.onUnLockedItemClick(tmcCourseSco, mCourseCoverUrl);
                }
            }
        });
    }

    /**
     * set on sco item click listener
     */
    public void setOnScoItemClickListener(OnScoItemClickListener onScoItemClickListener) {
        mOnScoItemClickListener = onScoItemClickListener;
    }

    /**
     * 初始化viewholder
     */
    private Viewholder initViewholder(View view) {
        // Every id must exist in tmc_action_review_list_item; an id missing there leaves its field
        // null.
        Viewholder viewholer = new Viewholder();
        viewholer.timeTv = (TextView) view.findViewById(R.id.tmc_review_time_tv);
        viewholer.upline = (ImageView) view.findViewById(R.id.tmc_review_upline_image);
        viewholer.uplineTiny = (ImageView) view.findViewById(R.id.tmc_review_upline_image_tiny);
        viewholer.downLine = (ImageView) view.findViewById(R.id.tmc_review_downline_image);
        viewholer.downLineTiny = (ImageView) view.findViewById(R.id.tmc_review_downline_image_tiny);
        viewholer.completeCheckBox = (ImageView) view.findViewById(R.id.tmc_review_item_complete_checkbox);
        viewholer.itemLayout = (RelativeLayout) view.findViewById(R.id.tmc_review_item_layout);
        viewholer.coverIv = (ImageView) view.findViewById(R.id.tmc_review_item_cover);
        viewholer.typeTv = (TextView) view.findViewById(R.id.tmc_review_item_type);
        viewholer.specialTypeTv = (TextView) view.findViewById(R.id.tmc_review_item_special_type);
        viewholer.titleTv = (TextView) view.findViewById(R.id.tmc_review_item_title);
        viewholer.childCompleteIcon = (ImageView) view.findViewById(R.id.tmc_review_item_child_complete_img);
        viewholer.childLockIcon = (ImageView) view.findViewById(R.id.tmc_review_item_child_lock_img);
        viewholer.upEmptyLayout = (LinearLayout) view.findViewById(R.id.tmc_review_up_empty_view);
        viewholer.downEmptyLayout = (LinearLayout) view.findViewById(R.id.tmc_review_down_empty_view);
        return viewholer;
    }

    private class Viewholder {
        TextView timeTv; // 时间
        ImageView upline; //上部比较长的线
        ImageView uplineTiny;  //上部的短线
        ImageView downLine; //下部比较长的线
        ImageView downLineTiny; //下部的短线
        ImageView completeCheckBox; //选择框
        RelativeLayout itemLayout; //整个item
        ImageView coverIv; //封面
        TextView typeTv; //类型
        TextView specialTypeTv; //类型
        TextView titleTv; //标题
        ImageView childCompleteIcon; //完成图标
        ImageView childLockIcon; //锁
        LinearLayout upEmptyLayout; //上方空下面拖尾的layout（做一个空的效果）
        LinearLayout downEmptyLayout; //下方空上面拖尾的layout（做一个空的效果）
    }

    /**
     * Row click callbacks, split by whether the row's parent state is LOCKED.
     */
    public interface OnScoItemClickListener {
        void onUnLockedItemClick(TmcCourseSco sco, String coverUrl);

        void onLockedItemClick(boolean isCurrentCoursesAllCompleted, TmcCourseSco tmcCoursesSco);
    }
}
