/*
 * Shows the micro courses that match one search keyword, which arrives in the KEYWORD extra.
 * onCreate sets a fixed title, builds the list, and then wires the return button.
 * SearchMainViewMoreMicroCourseAdapter loads its data from the keyword. Tapping a row opens
 * TmcCourseSummaryActivity with that course's id and builds no web link.
 */
package com.galmetra.android.defaults.search.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.search.adapter.SearchMainViewMoreMicroCourseAdapter;
import com.galmetra.android.defaults.search.constants.IntentExtraKey;
import com.galmetra.android.defaults.tmc.domain.TimeMicroCourse;
import com.galmetra.android.defaults.tmc.ui.TmcCourseSummaryActivity;
import com.galmetra.android.mc.comp.listview.TbcListView;

public class SearchMainViewMoreMicroCourseActivity extends BaseAppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_main_view_more);
        initTitle();
        initListView();
        initFinishBtn(R.id.return_btn);
    }

    private void initTitle() {
        TextView searchMainViewMoreTypeName =
                (TextView) findViewById(R.id.search_main_view_more_type_name);
        searchMainViewMoreTypeName.setText("微课");
    }

    private void initListView() {
        // A missing extra gives a null keyword, which is passed to the adapter unchanged.
        String keyWord = getIntent().getStringExtra(IntentExtraKey.KEYWORD);
        TbcListView searchMainViewMoreListView =
                (TbcListView) findViewById(R.id.search_main_view_more_list_view);
        SearchMainViewMoreMicroCourseAdapter adapter =
                new SearchMainViewMoreMicroCourseAdapter(searchMainViewMoreListView, this, keyWord);
        searchMainViewMoreListView.setAdapter(adapter);
        searchMainViewMoreListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows come from the adapter set above, so each item is cast to TimeMicroCourse.
                TimeMicroCourse timeMicroCourse =
                        (TimeMicroCourse) parent.getAdapter().getItem(position);
                Intent microCourseIntent = new Intent();
                microCourseIntent.setClass(SearchMainViewMoreMicroCourseActivity.this,
                        TmcCourseSummaryActivity.class);
                // The summary screen receives only the id, under the courseId extra.
                microCourseIntent.putExtra("courseId", timeMicroCourse.getId());
                startActivity(microCourseIntent);
            }
        });
        // Starts loading only after the adapter and the click listener are in place.
        adapter.updateData(true);
    }
}
