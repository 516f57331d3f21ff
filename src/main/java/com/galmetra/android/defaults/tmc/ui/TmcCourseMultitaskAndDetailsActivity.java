/*
 * Shows the courses of the current micro course task and the detail of a selected course.
 * initComponents uses the course count to pick direct mode (exactly one course) or list mode. In
 * list mode, each tap adds a detail fragment on the back stack. The detail fragment reports itself
 * through setSelectedFragment, which switches between the list and the detail container.
 * onBackPressed lets that fragment handle back first, then pops back to the list or finishes.
 */
package com.galmetra.android.defaults.tmc.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.tmc.adapter.TmcMultitaskCourseAdapter;
import com.galmetra.android.defaults.tmc.constants.TmcConstants;
import com.galmetra.android.defaults.tmc.domain.TimeMicroCourse;

/**
 * 微课当前任务的课程列表及课程详情，参数：TimeMicroCourse（Parcelable）。
 * 任务只有一个课程时直接进入其详情（isEndterDetails），否则先显示课程列表，点击进入详情，返回回到列表
 */
public class TmcCourseMultitaskAndDetailsActivity extends BaseAppCompatActivity
        implements BackHandledFragment.BackHandledInterface {

    /**
     * The static handle is set in onCreate and cleared in onDestroy only while it still points
     * here, so destroying an older instance does not clear a newer one.
     */
    public static TmcCourseMultitaskAndDetailsActivity instance;

    /**
     * 是否直接进入了详情（没有课程列表）
     */
    public boolean isEndterDetails = false;

    private TimeMicroCourse mTimeMicroCourse;
    private View mMultitaskLayout;
    private View mDetailContainer;
    private BackHandledFragment mSelectedFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.tmc_multitask_and_details);
        mTimeMicroCourse = getIntent().getParcelableExtra(TmcConstants.TIMEMICROCOURSE);
        initComponents();
    }

    private void initComponents() {
        initFinishBtn(R.id.return_btn);
        TextView titleTv = (TextView) findViewById(R.id.tmc_multitask_title_tv);
        titleTv.setText(mTimeMicroCourse.getCourseTitle());
        mMultitaskLayout = findViewById(R.id.tmc_multitask_layout);
        mDetailContainer = findViewById(R.id.tmc_multitask_detail_container);
        // Only a list of exactly one item opens its detail directly; a null list or any other size
        // shows the list.
        if (mTimeMicroCourse.getCourseItems() != null && mTimeMicroCourse.getCourseItems().size() == 1) {
            isEndterDetails = true;
            // After recreation the FragmentManager restores the detail fragment, and this check
            // stops a second one from being added over it.
            if (getSupportFragmentManager().findFragmentById(R.id.tmc_multitask_detail_container) == null) {
                showCourseDetail(0);
            }
        } else {
            ListView listView = (ListView) findViewById(R.id.tmc_multitask_listview);
            listView.setAdapter(new TmcMultitaskCourseAdapter(mTimeMicroCourse, this));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    showCourseDetail(position);
                }
            });
        }
    }

    /**
     * 显示某个课程的详情
     */
    private void showCourseDetail(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.tmc_multitask_detail_container,
                TmcCourseDetailFragment.newInstance(mTimeMicroCourse, position));
        // Only list mode uses the back stack, so popping returns to the list; in direct mode there
        // is nothing below, and back finishes instead.
        if (!isEndterDetails) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    @Override
    public void setSelectedFragment(BackHandledFragment selectedFragment) {
        mSelectedFragment = selectedFragment;
        // Null means no detail is showing, so the list is visible and the container hidden; any
        // fragment reverses that.
        mMultitaskLayout.setVisibility(selectedFragment == null ? View.VISIBLE : View.GONE);
        mDetailContainer.setVisibility(selectedFragment == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // With no detail showing, back behaves as usual. A detail that handles back itself stops
        // it there. Otherwise back finishes in direct mode or returns to the list.
        if (mSelectedFragment == null) {
            super.onBackPressed();
        } else if (!mSelectedFragment.onBackPressed()) {
            if (isEndterDetails) {
                finish();
            } else {
                getSupportFragmentManager().popBackStack();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
