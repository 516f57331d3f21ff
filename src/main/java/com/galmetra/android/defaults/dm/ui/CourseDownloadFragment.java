/*
 * Lists the downloaded courses that have at least one completed downloaded item, or shows an
 * empty-state text when there are none. The list is read from local storage only when the
 * fragment's view is created, so it reflects storage at that moment. Courses without a completed
 * download are filtered out before the adapter receives the list.
 */
package com.galmetra.android.defaults.dm.ui;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppFragment;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.dm.adapter.CourseDownloadFragmentAdapter;
import com.galmetra.android.defaults.dm.repository.DmCourseLocalDataSource;
import com.galmetra.android.defaults.els.repository.ElsCourseLocalDataSource;

import java.util.ArrayList;
import java.util.List;

public class CourseDownloadFragment extends BaseAppFragment {

    /**
     * Takes no arguments, because the fragment reads everything it shows from local storage.
     */
    public static CourseDownloadFragment newInstance() {
        CourseDownloadFragment fragment = new CourseDownloadFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.course_download_fragment,container,false);
        initRecyclerView(view);
        return view;
    }

    private void initRecyclerView(View view){
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.course_download_fragment_recyclerview);
        TextView emptyTextView = (TextView) view.findViewById(R.id.course_download_fragment_empty);
        List<ElsCourseInfo> elsCourseInfos = ElsCourseLocalDataSource.getAllDownloadCourse();
        List<ElsCourseInfo> noDownloadList = new ArrayList<>();
        // Courses to drop are gathered in a separate list and removed after the loop, since
        // removing while indexing would skip entries. Example: completed counts 2, 0 and 5 keep
        // the first and third course.
        if (null != elsCourseInfos){
            for(int i=0;i<elsCourseInfos.size(); i++){
                ElsCourseInfo elsCourseInfo = elsCourseInfos.get(i);
                long completedTask = DmCourseLocalDataSource.getCompletedDmScoSumByCourseId(elsCourseInfo.getId());
                // A count of zero means no item of that course has finished downloading.
                if (completedTask < 1){
                    noDownloadList.add(elsCourseInfo);
                }
            }
            elsCourseInfos.removeAll(noDownloadList);
        }

        // A null list, or one emptied by the filter, shows the empty text and hides the list.
        if(null != elsCourseInfos &&  elsCourseInfos.size() >=1){
            emptyTextView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }else {
            emptyTextView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        CourseDownloadFragmentAdapter adapter = new CourseDownloadFragmentAdapter(this);
        // The adapter still receives the list, even when it is null or the list view is hidden.
        adapter.setElsCourseInfos(elsCourseInfos);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }
}
