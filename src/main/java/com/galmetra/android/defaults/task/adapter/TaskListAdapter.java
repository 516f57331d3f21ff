/*
 * Shows the user's open to-do study tasks in a paged list and hands taps on them to a listener
 * supplied by the caller. loadData fetches the task center result and keeps only its open common
 * rows, while getItemView recycles row views through a ViewHolder kept in the view tag.
 * setItemComponent binds one StudyTask to a row. Tapping a row calls onMicroTaskClick for MICRO
 * tasks and onModelTaskClick for every other type, so setOnTaskClickListener must be called before
 * rows can be tapped.
 */
package com.galmetra.android.defaults.task.adapter;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.home.domain.StudyTask;
import com.galmetra.android.defaults.home.domain.ToDoTaskInfo;
import com.galmetra.android.defaults.task.api.TaskService;
import com.galmetra.android.defaults.task.util.TaskUtil;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;

import retrofit2.Call;

public class TaskListAdapter extends BaseListViewAdapter<StudyTask> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private OnTaskClickListener mOnTaskClickListener;

    /**
     * The callbacks split tasks by type: MICRO tasks report only their id, all others also report
     * type and title.
     */
    public interface OnTaskClickListener {
        void onModelTaskClick(String taskType, String taskTitle, String taskId);
        void onMicroTaskClick(String taskId);
    }

    public TaskListAdapter(TbcListView listView, Context context) {
        super(listView);
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public Page<StudyTask> loadData(Page<StudyTask> page) {
        TaskService taskService = ServiceManager.getCallService(TaskService.class);
        // Rows are cleared first, so a failed request or an empty body returns the page with null
        // rows rather than whatever rows it held before.
        page.setRows(null);
        try {
            // Retrofit leaves a null @Query value out of the URL, so no count is sent; execute()
            // blocks the calling thread until the response arrives.
            Call<ToDoTaskInfo> call = taskService.listMyToDoTasksCall(null);
            ToDoTaskInfo toDoTaskInfos = call.execute().body();
            page.setRows(toDoTaskInfos.getOpenCommon());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return page;
    }

    @Override protected void updateMainView(Message msg) {

    }

    @Override
    protected View getItemView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // children are looked up once; recycled rows reuse the holder saved in their tag.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.home_today_task_item, null);
            viewHolder = initViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        setItemComponent(position, viewHolder);
        return convertView;
    }

    private void setItemComponent(final int position, ViewHolder viewHolder) {
        final StudyTask studyTask = itemList.get(position);
        TaskUtil.setCover(studyTask.getType(), studyTask.getCoverUrl(), viewHolder.cover, mContext);
        TaskUtil.setTaskType(studyTask.getType(), viewHolder.type);
        viewHolder.name.setText(studyTask.getTitle());
        viewHolder.desc.setText(studyTask.getDesc());
        // Both branches are needed because rows are recycled: a row that showed the completion
        // icon must hide it again when rebound to a task whose state is not COMPLETE.
        if ("COMPLETE".equals(studyTask.getState())) {
            viewHolder.stage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.stage.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind so it holds the task now at this position, not
        // the one the recycled row showed before. A MICRO task with id "7" calls
        // onMicroTaskClick("7"); a null or any other type goes to onModelTaskClick.
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("MICRO".equals(studyTask.getType())) {
                    mOnTaskClickListener.onMicroTaskClick(studyTask.getId());
                } else {
                    mOnTaskClickListener.onModelTaskClick(studyTask.getType(), studyTask.getTitle(), studyTask.getId());
                }
            }
        });
    }

    private ViewHolder initViewHolder(View view) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.cover = (ImageView) view.findViewById(R.id.home_task_item_cover);
        viewHolder.type = (TextView) view.findViewById(R.id.home_task_item_type);
        viewHolder.stage = (ImageView) view.findViewById(R.id.home_task_item_current_stage_icon);
        viewHolder.name = (TextView) view.findViewById(R.id.home_task_item_name);
        viewHolder.desc = (TextView) view.findViewById(R.id.home_task_item_time_or_introduce);
        viewHolder.itemLayout = (RelativeLayout) view.findViewById(R.id.home_today_task_item_layout);
        return viewHolder;
    }


    public void setOnTaskClickListener(OnTaskClickListener listener) {
        mOnTaskClickListener = listener;
    }

    private class ViewHolder {
        ImageView cover;
        TextView type;
        ImageView stage;
        TextView name;
        TextView desc;
        RelativeLayout itemLayout;
    }
}
