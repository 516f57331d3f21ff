/*
 * Shows the knowledge items that match one search keyword, which arrives in the KEYWORD extra.
 * onCreate sets a fixed title, builds the list, and then wires the return button.
 * SearchMainViewMoreKnowledgeAdapter loads its data from the keyword. Tapping a row builds a
 * detail link for that item and opens it in AppWebViewActivity.
 */
package com.galmetra.android.defaults.search.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.utils.LinkUtil;
import com.galmetra.android.defaults.search.adapter.SearchMainViewMoreKnowledgeAdapter;
import com.galmetra.android.defaults.search.constants.IntentExtraKey;
import com.galmetra.android.defaults.search.domain.Knowledge;
import com.galmetra.android.defaults.square.util.MobileAppUtil;
import com.galmetra.android.mc.comp.listview.TbcListView;

public class SearchMainViewMoreKnowledgeActivity extends BaseAppCompatActivity {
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
        searchMainViewMoreTypeName.setText("资料");
    }

    private void initListView() {
        // A missing extra gives a null keyword, which is passed to the adapter unchanged.
        String keyWord = getIntent().getStringExtra(IntentExtraKey.KEYWORD);
        TbcListView searchMainViewMoreListView =
                (TbcListView) findViewById(R.id.search_main_view_more_list_view);
        SearchMainViewMoreKnowledgeAdapter adapter =
                new SearchMainViewMoreKnowledgeAdapter(searchMainViewMoreListView, this, keyWord);
        searchMainViewMoreListView.setAdapter(adapter);
        searchMainViewMoreListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows come from the adapter set above, so each item is cast to Knowledge.
                Knowledge knowLedgeInfo = (Knowledge) parent.getAdapter().getItem(position);
                // Unlike the course screen, the link needs both the knowledge id and its file type
                // under the km_user code, and it is formatted with the SEARCH tag.
                String url = LinkUtil.getFormatLink(MobileAppUtil.getModelDetailLink(
                        "km_user", knowLedgeInfo.getKnowledgeId(),
                        knowLedgeInfo.getFileType()), "SEARCH");
                // The title uses getAppDefaultName, not the getAppName call used for courses.
                String title =MobileAppUtil.getAppDefaultName("km_user");
                Intent intent = new Intent(SearchMainViewMoreKnowledgeActivity.this, AppWebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", title);
                startActivity(intent);
            }
        });
        // Starts loading only after the adapter and the click listener are in place.
        adapter.updateData(true);
    }
}
