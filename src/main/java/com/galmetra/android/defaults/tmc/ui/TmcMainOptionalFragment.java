/*
 * Lists the courses in the optional plan and opens a course's summary screen, passing its id, when
 * an item is tapped. An isUpdate flag, set after the summary opens, makes the list reload once
 * when the fragment resumes.
 */
package com.galmetra.android.defaults.tmc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppFragment;
import com.galmetra.android.defaults.tmc.adapter.TmcMainOptionalFragmentListAdapter;
import com.galmetra.android.defaults.tmc.domain.TimeMicroCourse;
import com.galmetra.android.mc.comp.listview.TbcListView;

/**
 * 自选计划界面
 */
public class TmcMainOptionalFragment extends BaseAppFragment {

    private TmcMainOptionalFragmentListAdapter adapter;
    /**
     * Set only after the summary screen opens; onResume reloads once and clears it, so other
     * resumes leave the list as it is.
     */
    private boolean isUpdate = false;

    public static TmcMainOptionalFragment newInstance() {
        TmcMainOptionalFragment fragment = new TmcMainOptionalFragment();
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tmc_main_optional_fragment, container, false);
        TbcListView listView = (TbcListView) view.findViewById(R.id.tmc_main_optional_fragment_listview);
        adapter = new TmcMainOptionalFragmentListAdapter(listView, this);
        listView.setAdapter(adapter);
        adapter.updateData(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                TimeMicroCourse timeMicroCourse = (TimeMicroCourse) adapterView.getItemAtPosition(position);
                // A null item at the tapped position opens nothing and leaves the flag unchanged.
                if (timeMicroCourse != null) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), TmcCourseSummaryActivity.class);

                    intent.putExtra("courseId", timeMicroCourse.getId());
                    startActivity(intent);
                    isUpdate = true;
                }
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after the first onCreateView. The flag is still false then, so
        // the list, already loaded there, is not loaded again.
        if (isUpdate) {
            adapter.updateData(true);
            isUpdate = false;
        }
    }
}
