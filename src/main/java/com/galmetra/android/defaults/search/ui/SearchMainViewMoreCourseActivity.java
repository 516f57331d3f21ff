/*
 * Shows the courses that match one search keyword, which arrives in the KEYWORD extra. onCreate
 * sets a fixed title, builds the list, and then wires the return button.
 * SearchMainViewMoreCourseAdapter loads its data from the keyword. Tapping a row builds a detail
 * link for that course and opens it in ElsMainActivity.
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
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.utils.LinkUtil;
import com.galmetra.android.defaults.els.ui.ElsMainActivity;
import com.galmetra.android.defaults.search.adapter.SearchMainViewMoreCourseAdapter;
import com.galmetra.android.defaults.search.constants.IntentExtraKey;
import com.galmetra.android.defaults.square.util.MobileAppUtil;
import com.galmetra.android.mc.comp.listview.TbcListView;

public class SearchMainViewMoreCourseActivity extends BaseAppCompatActivity {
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
        searchMainViewMoreTypeName.setText("课程");
    }

    private void initListView() {
        // A missing extra gives a null keyword, which is passed to the adapter unchanged.
        String keyWord = getIntent().getStringExtra(IntentExtraKey.KEYWORD);
        TbcListView searchMainViewMoreListView =
                (TbcListView) findViewById(R.id.search_main_view_more_list_view);
        SearchMainViewMoreCourseAdapter adapter =
                new SearchMainViewMoreCourseAdapter(searchMainViewMoreListView, this, keyWord);
        searchMainViewMoreListView.setAdapter(adapter);
        searchMainViewMoreListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ElsCourseInfo elsCourseInfo =
                        (ElsCourseInfo) parent.getAdapter().getItem(position);
                // Builds the detail link from the course id under the up_my_course code and
                // formats it with the SEARCH tag. The app name for the same code becomes the page
                // title.
                String url = LinkUtil.getFormatLink(
                        MobileAppUtil.getModelDetailLink("up_my_course", elsCourseInfo.getId()), "SEARCH");
                String title=MobileAppUtil.getAppName("up_my_course");
                Intent intent = new Intent(SearchMainViewMoreCourseActivity.this, ElsMainActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", title);
                startActivity(intent);
            }
        });
        // Starts loading only after the adapter and the click listener are in place.
        adapter.updateData(true);
    }
}
