/*
 * Lists the user's courses under two independent filters: a time key (STUDYTIME, TASKTIME or
 * LIMITTIME) chosen in the recent tab, and a course status list chosen in the schedule tab. Each
 * option tap rebuilds MeLastStudyAdapter from the chosen value plus the other tab's current label,
 * converted by MeUtil, and reloads the list. Tapping a course stores its id and asks
 * ElsCourseInfoPresenter to load it. The presenter answers through ElsCourseInfoView, which opens
 * a detail screen, opens an ElsMainActivity page after an access check, or shows an error toast.
 */
package com.galmetra.android.defaults.me.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.LinkUtil;
import com.galmetra.android.defaults.els.domain.ElsCourseVerification;
import com.galmetra.android.defaults.els.presenter.ElsCourseInfoPresenter;
import com.galmetra.android.defaults.els.ui.ElsMainActivity;
import com.galmetra.android.defaults.els.ui.detail.ElsDetailsMainActivity;
import com.galmetra.android.defaults.els.util.ElsNativeUtil;
import com.galmetra.android.defaults.els.view.ElsCourseInfoView;
import com.galmetra.android.defaults.me.adapter.MeLastStudyAdapter;
import com.galmetra.android.defaults.me.domain.MyCourseStudy;
import com.galmetra.android.defaults.me.util.MeUtil;
import com.galmetra.android.defaults.square.util.MobileAppUtil;
import com.galmetra.android.mc.comp.listview.TbcListView;

/**
 * Covers the Resources.getColor(int) calls below, which are deprecated on newer API levels.
 */
@SuppressWarnings("deprecation")
public class MeMyCourseActivity extends BaseMVPActivity<ElsCourseInfoPresenter> implements
        ElsCourseInfoView, View.OnClickListener {

    private TextView tvStudySchedule;
    private TextView tvRecentStudy;
    private TextView tvItemRecentStudy;
    private TextView tVItmeRecentAllocation;
    private TextView tvItmeRecentExpire;
    private TextView tvItemAllMyCourse;
    private TextView tvItemCompleteCourse;
    private TextView tvItemNoStudyCourse;
    private TextView tvItemUnderWayCourse;
    private LinearLayout linearLayoutRencentStudy;
    private LinearLayout linearLayoutStudySchedule;
    private RelativeLayout relativeLayoutRecentStudy;
    private RelativeLayout relativeLayoutStudySchedule;
    private TbcListView listview;
    private ImageView imageViewPop;
    private ImageView imageViewPopSchedule;
    private ImageView imageLeft;
    private ImageView imageRight;
    private ImageView cursorImvLeft;
    private ImageView cursorImvRight;
    /**
     * Snapshots of the two tab header labels; onClick reads them before handling a tap, so the
     * adapter built for one tab uses the other tab's label as it was before the tap.
     */
    private String scheduleStudy;
    private String recentStudy;
    /**
     * Static, so the id is shared by every instance of this screen and outlives it; it is set on
     * item click and read later in checkUserCanLoadCourse to build the course link.
     */
    private static String courseId;
    /**
     * Passed unchanged to loadCourse on every item tap; nothing in this class assigns it.
     */
    private static boolean isAllow = true;
    private MeLastStudyAdapter meLastStudyAdapter;
    /**
     * When true, onResume reloads the list once and then clears it.
     */
    private boolean isUpdate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_els_main);
        // Both init methods look up views from the layout set just above, so setContentView must
        // run before them.
        initbtn();
        initView();
    }

    @Override
    protected ElsCourseInfoPresenter initPresenter() {
        return new ElsCourseInfoPresenter(this);
    }


    private void initView() {
        relativeLayoutRecentStudy = (RelativeLayout) findViewById(R.id.relative_my_recent_study);
        relativeLayoutStudySchedule = (RelativeLayout) findViewById(R.id.relative_study_schedule);
        linearLayoutRencentStudy = (LinearLayout) findViewById(R.id.my_course_recent_study_linearlayout);
        linearLayoutStudySchedule = (LinearLayout) findViewById(R.id.my_course_study_schedule_linearlayout);
        tvRecentStudy = (TextView) findViewById(R.id.tv_recent_study);
        tvStudySchedule = (TextView) findViewById(R.id.tv_study_scheldue);

        tvItemRecentStudy = (TextView) findViewById(R.id.textview_item_recent_study);
        tVItmeRecentAllocation = (TextView) findViewById(R.id.textview_item_recent_allocation);
        tvItmeRecentExpire = (TextView) findViewById(R.id.textview_item_recent_expire);

        tvItemAllMyCourse = (TextView) findViewById(R.id.textview_item_all_my_course);
        tvItemCompleteCourse = (TextView) findViewById(R.id.textview_item_my_complete_study);
        tvItemNoStudyCourse = (TextView) findViewById(R.id.textview_item_my_no_study_course);
        tvItemUnderWayCourse = (TextView) findViewById(R.id.textview_item_my_underway_course);

        tvItemRecentStudy.setOnClickListener(this);
        tVItmeRecentAllocation.setOnClickListener(this);
        tvItmeRecentExpire.setOnClickListener(this);

        tvItemAllMyCourse.setOnClickListener(this);
        tvItemCompleteCourse.setOnClickListener(this);
        tvItemNoStudyCourse.setOnClickListener(this);
        tvItemUnderWayCourse.setOnClickListener(this);

        // Tapping a tab header only opens that tab's dropdown of options and hides the other one;
        // the filter itself changes only when an option inside the dropdown is tapped.
        relativeLayoutRecentStudy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                linearLayoutRencentStudy.setVisibility(View.VISIBLE);
                linearLayoutStudySchedule.setVisibility(View.GONE);
                imageViewPop.setVisibility(View.VISIBLE);
            }
        });
        relativeLayoutStudySchedule.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                linearLayoutRencentStudy.setVisibility(View.GONE);
                linearLayoutStudySchedule.setVisibility(View.VISIBLE);
                imageViewPopSchedule.setVisibility(View.VISIBLE);
            }
        });
        listview = (TbcListView) findViewById(R.id.my_course_listview);


        imageLeft = (ImageView) findViewById(R.id.image_recent_study);
        imageRight = (ImageView) findViewById(R.id.image_study_schedule);
        imageViewPop = (ImageView) findViewById(R.id.image_me_study_pop_img);
        imageViewPopSchedule = (ImageView) findViewById(R.id.image_me_study_pop_schedule);
        cursorImvLeft = (ImageView) findViewById(R.id.view_recent_study);
        cursorImvRight = (ImageView) findViewById(R.id.view_study_scheldue);

        // The recent-tab cursor starts visible, matching the initial adapter, which uses the
        // STUDYTIME key.
        cursorImvLeft.setVisibility(View.VISIBLE);

        // The initial list uses the STUDYTIME key and the status that MeUtil derives from the
        // literal label passed here, before either tab has been touched.
        meLastStudyAdapter = new MeLastStudyAdapter(listview, this,
                "STUDYTIME", MeUtil.getStudySchedule("全部"));
        listview.setAdapter(meLastStudyAdapter);
        // This empty view uses a different layout from the one inflated after each filter change
        // in onClick.
        View studyEmptyView = View.inflate(this, R.layout.my_course_have_no_data, null);
        listview.setEmptyView(studyEmptyView);
        meLastStudyAdapter.updateData(true);
        imageViewPop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                linearLayoutRencentStudy.setVisibility(View.GONE);
            }
        });
        imageViewPopSchedule.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                linearLayoutStudySchedule.setVisibility(View.GONE);
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyCourseStudy courseStudy = (MyCourseStudy) parent
                        .getItemAtPosition(position);
                // Positions with no item are skipped; otherwise the id is kept in the static
                // courseId because the presenter's later callback needs it to build the link.
                if (courseStudy != null) {
                    courseId = courseStudy.getCourseId();
                    mPresenter.loadCourse(isAllow, courseId);
                }


            }
        });

    }


    private void initbtn() {
        findViewById(R.id.return_btn).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Both labels are read before the switch, so each case pairs its choice with the other
        // tab's current label; choosing recent allocation while the schedule header shows the
        // completed label, for example, gives TASKTIME plus whatever status MeUtil maps that label
        // to.
        scheduleStudy = tvStudySchedule.getText().toString();
        recentStudy = tvRecentStudy.getText().toString();
        switch (v.getId()) {
            case R.id.textview_item_recent_study:
                // Each recent-tab case resets the highlights, colours the chosen option, closes
                // the dropdown, sets the header text and moves the cursor under the recent tab
                // before building the adapter.
                studyColorClean();
                tvItemRecentStudy.setTextColor(getResources().getColor(
                        R.color.native_els_center));
                tvRecentStudy.setText(R.string.recent_study);
                recentStudyViewMethod();
                linearLayoutRencentStudy.setVisibility(View.GONE);
                meLastStudyAdapter = new MeLastStudyAdapter(listview, this,
                        "STUDYTIME", MeUtil.getStudySchedule(scheduleStudy));
                break;
            case R.id.textview_item_recent_allocation:
                studyColorClean();
                tVItmeRecentAllocation.setTextColor(getResources().getColor(
                        R.color.native_els_center));
                linearLayoutRencentStudy.setVisibility(View.GONE);
                tvRecentStudy.setText(R.string.recent_allocation);
                recentStudyViewMethod();
                meLastStudyAdapter = new MeLastStudyAdapter(listview, this,
                        "TASKTIME", MeUtil.getStudySchedule(scheduleStudy));
                break;
            case R.id.textview_item_recent_expire:
                studyColorClean();
                tvItmeRecentExpire.setTextColor(getResources().getColor(
                        R.color.native_els_center));
                linearLayoutRencentStudy.setVisibility(View.GONE);
                tvRecentStudy.setText(R.string.recent_expire);
                recentStudyViewMethod();
                meLastStudyAdapter = new MeLastStudyAdapter(listview, this,
                        "LIMITTIME", MeUtil.getStudySchedule(scheduleStudy));
                break;
            case R.id.textview_item_all_my_course:
                // Schedule-tab cases pass a fixed comma-separated status list and take the time
                // key from the recent tab's label via MeUtil.getStudyType.
                colorClean();
                tvItemAllMyCourse.setTextColor(getResources().getColor(
                        R.color.native_els_center));
                linearLayoutStudySchedule.setVisibility(View.GONE);
                tvStudySchedule.setText(R.string.my_all_study_course);
                viewMethod();
                meLastStudyAdapter = new MeLastStudyAdapter(listview, this,
                        MeUtil.getStudyType(recentStudy), "STUDY,NOT_STARTED,HAS_EXPIRED,HAS_ENDED");
                break;
            case R.id.textview_item_my_complete_study:
                colorClean();
                tvItemCompleteCourse.setTextColor(getResources().getColor(
                        R.color.native_els_center));
                linearLayoutStudySchedule.setVisibility(View.GONE);
                tvStudySchedule.setText(R.string.my_course_complete);
                viewMethod();
                meLastStudyAdapter = new MeLastStudyAdapter(listview, this,
                        MeUtil.getStudyType(recentStudy), "HAS_ENDED");
                break;
            case R.id.textview_item_my_no_study_course:
                colorClean();
                tvItemNoStudyCourse.setTextColor(getResources().getColor(
                        R.color.native_els_center));
                linearLayoutStudySchedule.setVisibility(View.GONE);
                tvStudySchedule.setText(R.string.my_course_no_study);
                viewMethod();
                meLastStudyAdapter = new MeLastStudyAdapter(listview, this,
                        MeUtil.getStudyType(recentStudy), "NOT_STARTED");
                break;
            case R.id.textview_item_my_underway_course:
                colorClean();
                tvItemUnderWayCourse.setTextColor(getResources().getColor(
                        R.color.native_els_center));
                linearLayoutStudySchedule.setVisibility(View.GONE);
                tvStudySchedule.setText(R.string.my_course_underway);
                viewMethod();
                meLastStudyAdapter = new MeLastStudyAdapter(listview, this,
                        MeUtil.getStudyType(recentStudy), "STUDY,HAS_EXPIRED");
                break;
            // Any other view falls through, so the existing adapter is attached again and
            // reloaded.
            default:
                break;
        }
        // Refreshed after the switch so the stored labels match the headers now shown.
        scheduleStudy = tvStudySchedule.getText().toString();
        recentStudy = tvRecentStudy.getText().toString();
        // A new adapter is attached on every tap and a fresh empty view is inflated;
        // updateData(true) then loads the data for the new filter pair.
        listview.setAdapter(meLastStudyAdapter);
        View studyEmptyView = View.inflate(this,
                R.layout.tmc_main_learning_listview_empty, null);
        listview.setEmptyView(studyEmptyView);

        meLastStudyAdapter.updateData(true);
    }


    /**
     * Shows the cursor under the recent tab and hides the one under the schedule tab; viewMethod
     * does the reverse.
     */
    private void recentStudyViewMethod() {
        cursorImvLeft.setVisibility(View.VISIBLE);
        cursorImvRight.setVisibility(View.GONE);
    }

    private void viewMethod() {
        cursorImvLeft.setVisibility(View.GONE);
        cursorImvRight.setVisibility(View.VISIBLE);
    }

    /**
     * Gives the recent tab the selected arrow and theme colour and the schedule header the other
     * colour, then greys all three recent options so the caller can colour only the chosen one.
     */
    private void studyColorClean() {
        imageLeft.setImageResource(R.drawable.me_course_down_select);
        imageRight.setImageResource(R.drawable.me_course_down_no_select);
        tvRecentStudy.setTextColor(getResources().getColor(R.color.themeColor));
        tvStudySchedule.setTextColor(getResources().getColor(
                R.color.native_els_center));
        tvItemRecentStudy.setTextColor(getResources().getColor(
                R.color.app_text_gray));
        tVItmeRecentAllocation.setTextColor(getResources().getColor(
                R.color.app_text_gray));
        tvItmeRecentExpire.setTextColor(getResources().getColor(
                R.color.app_text_gray));
    }

    /**
     * Same work as studyColorClean but for the schedule tab, greying all four status options.
     */
    private void colorClean() {
        imageRight.setImageResource(R.drawable.me_course_down_select);
        imageLeft.setImageResource(R.drawable.me_course_down_no_select);
        tvStudySchedule.setTextColor(getResources()
                .getColor(R.color.themeColor));
        tvRecentStudy.setTextColor(getResources().getColor(
                R.color.native_els_center));
        tvItemAllMyCourse.setTextColor(getResources().getColor(
                R.color.app_text_gray));
        tvItemCompleteCourse.setTextColor(getResources().getColor(
                R.color.app_text_gray));
        tvItemNoStudyCourse.setTextColor(getResources().getColor(
                R.color.app_text_gray));
        tvItemUnderWayCourse.setTextColor(getResources().getColor(
                R.color.app_text_gray));
    }

    @Override
    public void showCourseInfo(ElsCourseInfo elsCourseInfo) {
        Intent intent = new Intent();
        intent.setClass(MeMyCourseActivity.this, ElsDetailsMainActivity.class);
        Bundle bundle = new Bundle();
        // The course info travels in the Bundle under the courseinfo key as a Serializable, which
        // the detail screen reads back.
        bundle.putSerializable("courseinfo", elsCourseInfo);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void checkUserCanLoadCourse(ElsCourseVerification elsCourseVerification) {
        // A null hasAuth counts as no permission.
        boolean isHasSuth = elsCourseVerification.getHasAuth() == null ? false
                : elsCourseVerification.getHasAuth();
        if (!isHasSuth) {
            ActivityUtils.showShortToast(this,
                    R.string.have_no_permission);
        } else {
            Intent intent = new Intent(MeMyCourseActivity.this, ElsMainActivity.class);

            intent.putExtra("title",
                    MobileAppUtil.getAppName("up_my_course"));

            // The link is built from the static courseId saved on the last item tap, so it refers
            // to that course; ElsNativeUtil then adapts it to the verification's resource
            // protocol.
            String strUrl = LinkUtil.getFormatLink(MobileAppUtil.getModelDetailLink("up_my_course", courseId), "ME");

            intent.putExtra("url", ElsNativeUtil.getLink(strUrl, elsCourseVerification.getResourceProtocol()));
            startActivity(intent);

        }
    }

    @Override
    public void showErrorMessage(AppErrorInfo appErrorInfo) {
        // The error code is matched by substring, so this privilege error shows the same
        // no-permission toast as a failed access check; every other error goes to the base class
        // handler.
        if (appErrorInfo.getErrorCode().contains("user has no privilege with this course")) {
            ActivityUtils.showShortToast(this,
                    R.string.have_no_permission);
        } else {
            super.showErrorMessage(appErrorInfo);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads the current adapter only when the flag is set, then clears it so each time it is
        // set causes exactly one reload.
        if (isUpdate == true) {
            meLastStudyAdapter.updateData(true);
            isUpdate = false;
        }
    }
}
