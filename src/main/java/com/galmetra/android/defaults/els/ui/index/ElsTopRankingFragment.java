/*
 * Shows the course completion ranking list and lets the user open a course from it.
 * ElsTopRankingAdapter fills the TbcListView after updateData(true). A tap records the course id
 * in the static courseId and asks ElsCourseInfoPresenter to load the course, using a flag derived
 * from the course status by ElsNativeUtil.getCheckUserCanLoadCourse. Results come back through the
 * ElsCourseInfoView methods. showCourseInfo starts ElsDetailsMainActivity with the course,
 * checkUserCanLoadCourse opens the course only when access is granted, and showErrorMessage turns
 * a no-privilege error into a toast.
 */
package com.galmetra.android.defaults.els.ui.index;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPFragment;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.els.adapter.ElsTopRankingAdapter;
import com.galmetra.android.defaults.els.domain.ElsCourseVerification;
import com.galmetra.android.defaults.els.presenter.ElsCourseInfoPresenter;
import com.galmetra.android.defaults.els.ui.detail.ElsDetailsMainActivity;
import com.galmetra.android.defaults.els.util.ElsNativeUtil;
import com.galmetra.android.defaults.els.view.ElsCourseInfoView;
import com.galmetra.android.mc.comp.listview.TbcListView;

/**
 * @description 完课排行榜界面
 */
public class ElsTopRankingFragment extends BaseMVPFragment<ElsCourseInfoPresenter> implements ElsCourseInfoView {

    /**
     * 课程id
     */
    private static String courseId;
    private ElsTopRankingAdapter elsTopRankingAdapter;
    private TbcListView listview;
    private Fragment mFragment;
    /**
     * When true, the next onResume reloads the ranking and clears the flag; within this class it
     * starts false.
     */
    private boolean isUpdate = false;

    public static ElsTopRankingFragment newInstance() {
        return new ElsTopRankingFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_top_ranking_fragment, container, false);
        // mFragment is set before any presenter callback can use it to start an activity.
        initData();
        initView(view);
        return view;
    }

    private void initView(View view) {
        listview = (TbcListView) view.findViewById(R.id.top_ranking_courses_list);
        elsTopRankingAdapter = new ElsTopRankingAdapter(listview, this);
        listview.setAdapter(elsTopRankingAdapter);
        // The first load is requested as soon as the adapter is attached to the list.
        elsTopRankingAdapter.updateData(true);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ElsCourseInfo elsCourseInfo = (ElsCourseInfo) parent.getItemAtPosition(position);
                // Rows that yield no ElsCourseInfo are ignored, so no request is made for them.
                if (elsCourseInfo != null) {
                    // Kept in a static field because checkUserCanLoadCourse receives only the
                    // verification result and needs this id to open the same course.
                    courseId = elsCourseInfo.getId();
                    // The flag computed from the course status tells the presenter whether to
                    // check access first; the shown callbacks follow from that choice.
                    mPresenter.loadCourse(ElsNativeUtil.getCheckUserCanLoadCourse(elsCourseInfo.getCourseStatus()), courseId);
                }
            }
        });
    }

    private void initData() {
        mFragment = this;

    }

    @Override
    protected ElsCourseInfoPresenter initPresenter() {
        return new ElsCourseInfoPresenter(this);
    }

    /**
     * 跳转界面加载界面.
     */
    @Override
    public void showCourseInfo(ElsCourseInfo elsCourseInfo) {
        Intent intent = new Intent();
        intent.setClass(mFragment.getActivity(), ElsDetailsMainActivity.class);
        Bundle bundle = new Bundle();
        // putSerializable needs ElsCourseInfo to be Serializable; the whole course object travels
        // under the key "courseinfo".
        bundle.putSerializable("courseinfo", elsCourseInfo);
        intent.putExtras(bundle);
        mFragment.startActivity(intent);
    }

    /**
     * 检查用户权限.
     */
    @Override
    public void checkUserCanLoadCourse(ElsCourseVerification elsCourseVerification) {
        // A null hasAuth counts as no access; this also avoids unboxing a null Boolean, e.g. null
        // becomes false and shows the no-permission toast.
        boolean hasAuth = elsCourseVerification.getHasAuth() == null ? false : elsCourseVerification.getHasAuth();
        if (!hasAuth) {
            ActivityUtils.showShortToast(getContext(), R.string.have_no_permission);
        } else {
            // Opens the course from the last tap, using the resource protocol returned by the
            // check.
            ElsNativeUtil.openElsMainActivity(mFragment, courseId, elsCourseVerification.getResourceProtocol());
        }
    }

    @Override
    public void showErrorMessage(AppErrorInfo appErrorInfo) {
        // The no-privilege case is matched by a substring of the error code; any other error goes
        // to the base class handling.
        if (appErrorInfo.getErrorCode().contains("user has no privilege with this course")) {
            ActivityUtils.showShortToast(getContext(), R.string.have_no_permission);
        } else {
            super.showErrorMessage(appErrorInfo);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isUpdate) {
            // Reload before clearing, so one set of the flag yields exactly one refresh.
            elsTopRankingAdapter.updateData(true);
            isUpdate = false;
        }

    }
}
