/*
 * Shows the study home page as the view half of a presenter pair: it inflates the layout, decides
 * which course sections are enabled by checking whether certain app codes exist, then wires the
 * list views and their adapters. On view creation it asks the presenter once for the head banner
 * and the common-app grid. The three latest-content sections are requested again on every visible
 * resume. The presenter answers through the show and hide callbacks below, which toggle each
 * section's layout and push data into adapters that were created empty. Hiding and re-showing the
 * fragment is mapped onto pause and resume, so each return to this page refreshes the sections.
 */
package com.galmetra.android.defaults.study.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPFragment;
import com.galmetra.android.defaults.app.mapper.MobileApp;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.els.domain.CourseSubjectInfo;
import com.galmetra.android.defaults.els.domain.LatestCourseInfo;
import com.galmetra.android.defaults.search.ui.SearchMainActivity;
import com.galmetra.android.defaults.square.util.MobileAppUtil;
import com.galmetra.android.defaults.study.adapter.StudyCommModelListAdapter;
import com.galmetra.android.defaults.study.adapter.StudyLatestCoursesAdapter;
import com.galmetra.android.defaults.study.adapter.StudyLatestMicroCoursesAdapter;
import com.galmetra.android.defaults.study.adapter.StudyLatestSubjectlListAdapter;
import com.galmetra.android.defaults.study.presenter.StudyMainPresenter;
import com.galmetra.android.defaults.study.view.StudyMainView;
import com.galmetra.android.defaults.tmc.domain.TimeMicroCourse;
import com.galmetra.android.defaults.tmc.ui.TmcMainActivity;
import com.galmetra.android.mc.character.StringUtils;

import java.util.List;

/**
 * @className：StudyMainFragment
 * @description : 学习首页
 */
public class StudyMainFragment extends BaseMVPFragment<StudyMainPresenter> implements StudyMainView {

    /**
     * Taken from the inflated view in initData; used for the layout managers and the intents that
     * start other screens.
     */
    private Context mContext;
    private View mfragmentView;
    private ImageView mHeadImgIv;
    private TextView mHeadTitleTv;
    private StudyLatestSubjectlListAdapter mSubjectlListAdapter;
    private RecyclerView mCommonModelLv;
    private LinearLayout mLatestSubjectLayout;
    private LinearLayout mLatestMicroCourseLayout;
    private LinearLayout mLatestCourseLayout;
    private StudyLatestCoursesAdapter mCoursesAdapter;
    private StudyLatestMicroCoursesAdapter mMicroCoursesAdapter;
    /**
     * Set to false only while the fragment is hidden through onHiddenChanged; onResume checks it
     * before refreshing the latest sections.
     */
    private boolean isShowing = true;

    /**
     * These defaults are overwritten in initData, which runs inside onCreateView and so before the
     * first onResume can read them.
     */
    private boolean mIsSubjectEnabled = true;
    private boolean mIsTmcEnabled = true;
    private boolean mIsElsEnabled = true;

    public static StudyMainFragment newInstance() {
        StudyMainFragment statisticsApp = new StudyMainFragment();
        return statisticsApp;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected StudyMainPresenter initPresenter() {
        // The presenter gets this fragment as its view, and every show and hide callback below is
        // reached through it.
        return new StudyMainPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mfragmentView = inflater.inflate(R.layout.study_fragment, container, false);
        // Order matters: initComponents needs mContext from initData, and loadData comes last so
        // the views and adapters exist before the presenter can call back into them.
        initData();
        initComponents();
        loadData();
        return mfragmentView;
    }

    private void initData() {
        mContext = mfragmentView.getContext();
        // The subject section counts as enabled if either of the two subject app codes is present.
        mIsSubjectEnabled = MobileAppUtil.appIsExistByAppCode("els_subject_manage") || MobileAppUtil.appIsExistByAppCode(
                "els_study_subject");
        mIsTmcEnabled = MobileAppUtil.appIsExistByAppCode("els_course_center");
        mIsElsEnabled = MobileAppUtil.appIsExistByAppCode("up_my_course");
    }

    private void initComponents() {
        mHeadImgIv = (ImageView) mfragmentView.findViewById(R.id.study_head_bg);
        mHeadTitleTv = (TextView) mfragmentView.findViewById(R.id.study_head_title);

        LinearLayout searchBtn = (LinearLayout) mfragmentView.findViewById(R.id.study_search_btn);
        if (searchBtn != null) {
            searchBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, SearchMainActivity.class);
                    startActivity(intent);
                }
            });
        }

        // Unlike the list views below, this one is used without a null check, so the layout must
        // contain it; its adapter is only set later, in showCommonApps.
        mCommonModelLv = (RecyclerView) mfragmentView.findViewById(R.id.study_common_model_listview);
        mCommonModelLv.setFocusable(false);
        // Common apps are laid out four to a row.
        mCommonModelLv.setLayoutManager(new GridLayoutManager(mContext, 4));

        mLatestSubjectLayout = (LinearLayout) mfragmentView.findViewById(R.id.study_latest_subject_layout);
        RecyclerView latestSubjectLv = (RecyclerView) mfragmentView.findViewById(R.id.study_latest_subject_listview);
        if (latestSubjectLv != null) {
            latestSubjectLv.setFocusable(false);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            latestSubjectLv.setLayoutManager(layoutManager);

            // Starts with no data; showLatestSubject fills it through updateData.
            mSubjectlListAdapter = new StudyLatestSubjectlListAdapter(null, this);
            latestSubjectLv.setAdapter(mSubjectlListAdapter);
        }

        mLatestMicroCourseLayout = (LinearLayout) mfragmentView.findViewById(R.id.study_latest_micro_courses_layout);
        RecyclerView latestMicroCoursesLv = (RecyclerView) mfragmentView.findViewById(R.id.study_latest_micro_courses_listview);
        if (latestMicroCoursesLv != null) {
            latestMicroCoursesLv.setFocusable(false);
            // Micro courses are shown two per row, latest courses below three per row.
            latestMicroCoursesLv.setLayoutManager(new GridLayoutManager(mContext, 2));

            mMicroCoursesAdapter = new StudyLatestMicroCoursesAdapter(null, this);
            latestMicroCoursesLv.setAdapter(mMicroCoursesAdapter);
        }

        TextView microCourseReadmoreBtn = (TextView) mfragmentView.findViewById(R.id.study_latest_micro_courses_read_more_btn);
        if (microCourseReadmoreBtn != null) {
            microCourseReadmoreBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, TmcMainActivity.class);
                    startActivity(intent);
                }
            });
        }

        mLatestCourseLayout = (LinearLayout) mfragmentView.findViewById(R.id.study_latest_courses_layout);
        RecyclerView latestCoursesLv = (RecyclerView) mfragmentView.findViewById(R.id.study_latest_courses_listview);
        if (latestCoursesLv != null) {
            latestCoursesLv.setFocusable(false);
            latestCoursesLv.setLayoutManager(new GridLayoutManager(mContext, 3));

            mCoursesAdapter = new StudyLatestCoursesAdapter(null, this);
            latestCoursesLv.setAdapter(mCoursesAdapter);
        }

        TextView courseReadMoreBtn = (TextView) mfragmentView.findViewById(R.id.study_latest_courses_read_more_btn);
        if (courseReadMoreBtn != null) {
            courseReadMoreBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the same app code that decides mIsElsEnabled, so this link targets the
                    // app whose presence turns on the latest-courses section.
                    MobileAppUtil.openDefaultApp(getActivity(), "up_my_course", MobileAppUtil.getAppName("up_my_course"),
                            "STUDY");
                }
            });
        }
    }

    private void loadData() {
        // Banner and common apps are loaded once per view creation; the latest sections are left
        // to loadRefreshData, which onResume triggers.
        mPresenter.getHeadBannerInfo();
        mPresenter.getCommonAppList();
    }

    private void loadRefreshData() {
        // A disabled section is never requested, so no show or hide callback reaches it and its
        // layout keeps whatever visibility the XML gives it.
        if (mIsSubjectEnabled) {
            mPresenter.getLatestSubjectList();
        }
        if (mIsTmcEnabled) {
            mPresenter.getLatestMicroCourseList();
        }
        if (mIsElsEnabled) {
            mPresenter.getLatestCourseList();
        }
    }

    @Override
    public void showCommonApps(List<MobileApp> mobileApps) {
        // A new adapter is built on each call instead of updating an existing one, which replaces
        // the whole grid.
        StudyCommModelListAdapter commModelListAdapter = new StudyCommModelListAdapter(mobileApps, this);
        mCommonModelLv.setAdapter(commModelListAdapter);
    }

    @Override
    public void showLatestSubject(List<CourseSubjectInfo> elsCourseInfos) {
        // The section is made visible before its data is pushed; hideLatestSubjectLayout is the
        // presenter's other outcome for this section.
        mLatestSubjectLayout.setVisibility(View.VISIBLE);
        mSubjectlListAdapter.updateData(elsCourseInfos);
    }

    @Override
    public void hideLatestSubjectLayout() {
        mLatestSubjectLayout.setVisibility(View.GONE);
    }

    @Override
    public void showLatestMicroCourses(List<TimeMicroCourse> microCourses) {
        mLatestMicroCourseLayout.setVisibility(View.VISIBLE);
        mMicroCoursesAdapter.updateData(microCourses);
    }

    @Override
    public void hideLatestMicroCourseLayout() {
        mLatestMicroCourseLayout.setVisibility(View.GONE);
    }

    @Override
    public void showLatestCourses(List<LatestCourseInfo> elsCourseInfos) {
        mLatestCourseLayout.setVisibility(View.VISIBLE);
        mCoursesAdapter.updateData(elsCourseInfos);
    }

    @Override
    public void hideLatestCourseLayout() {
        mLatestCourseLayout.setVisibility(View.GONE);
    }

    @Override
    public void updateHeadBannerInfo(String url, String title) {
        // search_head_bg is the fallback image ImageLoader is given for the banner.
        ImageLoader.setImageView(mHeadImgIv, url, R.drawable.search_head_bg, this);
        // When the banner title is empty, the header falls back to the study_title string
        // resource.
        if (StringUtils.isNotEmpty(title)) {
            mHeadTitleTv.setText(title);
        } else {
            mHeadTitleTv.setText(ResourcesUtils.getString(R.string.study_title));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment hidden with a transaction does not get pause and resume callbacks, so they
        // are forwarded here; isShowing is set first so onResume knows whether to refresh.
        if (hidden) {
            isShowing = false;
            onPause();
        } else {
            isShowing = true;
            onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A system resume while hidden skips the refresh; for example, hide sets isShowing false,
        // and a later show sets it true and calls onResume, which then runs loadRefreshData.
        if (isShowing) {
            loadRefreshData();
        }
    }
}
