/*
 * Lists the courses in the learning plan through an adapter that loads its own data. A tap sends
 * the course id to the presenter and does not navigate directly. The two view callbacks then open
 * either the action review screen, with the course name and id, or the multitask and details
 * screen, with the whole course object.
 */
package com.galmetra.android.defaults.tmc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPFragment;
import com.galmetra.android.defaults.tmc.adapter.TmcMainLearningFragmentListAdapter;
import com.galmetra.android.defaults.tmc.constants.TmcConstants;
import com.galmetra.android.defaults.tmc.domain.TimeMicroCourse;
import com.galmetra.android.defaults.tmc.presenter.TmcMainLearningPresenter;
import com.galmetra.android.defaults.tmc.view.TmcMainLearningView;
import com.galmetra.android.mc.comp.listview.TbcListView;

/**
 * 学习计划界面
 */
public class TmcMainLearningFragment extends BaseMVPFragment<TmcMainLearningPresenter> implements TmcMainLearningView {


    public static TmcMainLearningFragment newInstance() {
        TmcMainLearningFragment fragment = new TmcMainLearningFragment();
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected TmcMainLearningPresenter initPresenter() {
        return new TmcMainLearningPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tmc_main_learning_fragment, container, false);
        TbcListView listView = (TbcListView) view.findViewById(R.id.tmc_main_learning_fragment_listview);
        TmcMainLearningFragmentListAdapter adapter = new TmcMainLearningFragmentListAdapter(listView, this);
        listView.setAdapter(adapter);
        // Passing true starts the first load as soon as the view is built.
        adapter.updateData(true);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                //标识从微课中心过来
                TmcConstants.ENTRANCE_TYPE = "course_centre";
                TimeMicroCourse timeMicroCourse = (TimeMicroCourse) adapterView.getItemAtPosition(position);
                mPresenter.loadData(timeMicroCourse.getId());

            }
        });

        return view;
    }

    @Override
    public void navigationToTmcActionReviewActivity(TimeMicroCourse timeMicroCourse) {
        Intent intent = new Intent(getActivity(), TmcActionReviewActivity.class);
        intent.putExtra("courseName", timeMicroCourse.getCourseTitle());
        intent.putExtra("courseId", timeMicroCourse.getId());
        startActivity(intent);

    }

    @Override
    public void navigationToTmcCourseMultitaskAndDetailsActivity(TimeMicroCourse timeMicroCourse) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), TmcCourseMultitaskAndDetailsActivity.class);
        // putExtra with an object only compiles for Parcelable or Serializable types.
        // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing instance of this
        // screen in the task.
        intent.putExtra("TimeMicroCourse", timeMicroCourse);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

}
