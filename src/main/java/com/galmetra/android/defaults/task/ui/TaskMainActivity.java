/*
 * Hosts the to-do task list and acts as the view for TaskMainPresenter. onCreate builds the list
 * and decides where taps go: non-micro tasks open their detail screen directly through TaskUtil.
 * Micro tasks go through the presenter, which later calls one of the two navigation methods. The
 * list reloads every time the screen resumes.
 */
package com.galmetra.android.defaults.task.ui;

import android.content.Intent;
import android.os.Bundle;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.task.adapter.TaskListAdapter;
import com.galmetra.android.defaults.task.presenter.TaskMainPresenter;
import com.galmetra.android.defaults.task.util.TaskUtil;
import com.galmetra.android.defaults.task.view.TaskMainView;
import com.galmetra.android.defaults.tmc.domain.TimeMicroCourse;
import com.galmetra.android.defaults.tmc.ui.TmcActionReviewActivity;
import com.galmetra.android.defaults.tmc.ui.TmcCourseMultitaskAndDetailsActivity;
import com.galmetra.android.mc.comp.listview.TbcListView;

public class TaskMainActivity extends BaseMVPActivity<TaskMainPresenter> implements TaskMainView {

    private TaskListAdapter mAdapter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_main_activity);
        initComponent();
    }

    private void initComponent() {
        initFinishBtn(R.id.return_btn);
        TbcListView listView = (TbcListView) findViewById(R.id.task_main_listview);
        // If the layout lacks the list, no adapter is created and mAdapter stays null, which
        // onResume checks for.
        if (listView != null) {
            mAdapter = new TaskListAdapter(listView, this);
            listView.setAdapter(mAdapter);

            mAdapter.setOnTaskClickListener(new TaskListAdapter.OnTaskClickListener() {
                @Override
                public void onModelTaskClick(String taskType, String taskTitle, String taskId) {
                    TaskUtil.navigateToTaskDetail(taskType, taskId, "TASK",
                        taskTitle, TaskMainActivity.this);
                }

                @Override
                public void onMicroTaskClick(String taskId) {
                    // A micro task needs its course looked up first, so its result arrives later
                    // through the navigation methods below.
                    mPresenter.getMultitaskCourseInfo(taskId);
                }
            });
        }
    }

    @Override protected TaskMainPresenter initPresenter() {
        return new TaskMainPresenter(this);
    }

    @Override
    public void navigationToTmcActionReviewActivity(TimeMicroCourse timeMicroCourse) {
        Intent intent = new Intent(this, TmcActionReviewActivity.class);
        intent.putExtra("courseName", timeMicroCourse.getCourseTitle());
        intent.putExtra("courseId", timeMicroCourse.getId());
        startActivity(intent);
    }

    @Override public void navigationToTmcCourseMultitaskAndDetailsActivity(
                                                                           TimeMicroCourse timeMicroCourse) {
        Intent intent = new Intent();
        intent.setClass(this, TmcCourseMultitaskAndDetailsActivity.class);
        // The whole course travels as an extra, so TimeMicroCourse must be Serializable or
        // Parcelable. FLAG_ACTIVITY_CLEAR_TOP brings an existing details screen in the task
        // forward and removes the activities above it.
        intent.putExtra("TimeMicroCourse", timeMicroCourse);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override protected void onResume() {
        super.onResume();
        // This runs after onCreate on first show and again on every return, so the list refreshes
        // after the user comes back from a task screen.
        if (mAdapter != null) {
            mAdapter.updateData(true);
        }
    }
}
