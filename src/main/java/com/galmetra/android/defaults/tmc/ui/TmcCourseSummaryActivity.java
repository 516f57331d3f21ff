/*
 * Course summary screen: it loads the course's summary page into a web view and offers a start
 * button. The button asks the presenter to select the course. The presenter's answer comes back
 * through navigationToNextPage, which opens either the action review, when the course is already
 * complete, or the multitask page, and then closes this screen.
 */
package com.galmetra.android.defaults.tmc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.galmetra.android.defaults.tmc.constants.TmcActionType;
import com.galmetra.android.defaults.tmc.constants.TmcConstants;
import com.galmetra.android.defaults.tmc.domain.TimeMicroCourse;
import com.galmetra.android.defaults.tmc.presenter.TmcCourseSummaryPresenter;
import com.galmetra.android.defaults.tmc.util.TmcUtil;
import com.galmetra.android.defaults.tmc.view.TmcCourseSummaryView;

/**
 * 微课简介界面，参数：courseId。“开始学习”选课后进入多任务页面（已完成所有课程时进入行动回顾）
 */
public class TmcCourseSummaryActivity extends BaseMVPActivity<TmcCourseSummaryPresenter> implements TmcCourseSummaryView {

    private String mCourseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tmc_course_summary);
        // The course id from the intent feeds both the summary page link and the selection
        // request.
        mCourseId = getIntent().getStringExtra(TmcConstants.COURSE_ID);
        initComponents();
    }

    @Override
    protected TmcCourseSummaryPresenter initPresenter() {
        return new TmcCourseSummaryPresenter(this);
    }

    private void initComponents() {
        initFinishBtn(R.id.return_btn);
        X5WebView webView = (X5WebView) findViewById(R.id.tmc_course_summary_webview);
        // Builds the summary link from the course id alone; the task, resource and material parts
        // are null and are left out of the URL.
        webView.loadUrl(TmcUtil.getTmcLink(TmcActionType.summary, mCourseId, null, null, null));
        findViewById(R.id.tmc_course_summary_start_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.selectAndGetCourse(mCourseId);
            }
        });
    }

    @Override
    public void navigationToNextPage(TimeMicroCourse microCourse) {
        Intent intent = new Intent();
        // A finished course, or one at its last item with that item finished, goes to review; any
        // other course opens the multitask page with the whole course object.
        if (TmcUtil.isCompleteAllCourse(microCourse)) {
            intent.setClass(this, TmcActionReviewActivity.class);
            intent.putExtra(TmcConstants.COURSE_NAME, microCourse.getCourseTitle());
            intent.putExtra(TmcConstants.COURSE_ID, microCourse.getId());
        } else {
            intent.setClass(this, TmcCourseMultitaskAndDetailsActivity.class);
            intent.putExtra(TmcConstants.TIMEMICROCOURSE, microCourse);
            // Clears any activities above an existing multitask page instead of stacking a second
            // one on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        startActivity(intent);
        // Closes the summary so that back from the next page does not return here.
        finish();
    }
}
