/*
 * A search screen that finds courses by keyword and opens a tapped course if the user may load it.
 * onCreate reads categoryId from the launching intent, wires the return button and then the
 * keyword box. Pressing the keyboard's search action hides the keyboard and calls search, which
 * fills the list from a new SearchCourseAdapter. Tapping a result stores its id in the static
 * courseId and asks the presenter to load it. The presenter answers through the ElsCourseInfoView
 * callbacks: checkUserCanLoadCourse either opens the course for the stored courseId or shows a
 * no-permission toast.
 */
package com.galmetra.android.defaults.els.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.els.adapter.SearchCourseAdapter;
import com.galmetra.android.defaults.els.domain.ElsCourseVerification;
import com.galmetra.android.defaults.els.presenter.ElsCourseInfoPresenter;
import com.galmetra.android.defaults.els.ui.detail.ElsDetailsMainActivity;
import com.galmetra.android.defaults.els.util.ElsNativeUtil;
import com.galmetra.android.defaults.els.view.ElsCourseInfoView;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.listview.TbcListView;

public class ElsSearchCourseMainActivity extends BaseMVPActivity<ElsCourseInfoPresenter> implements ElsCourseInfoView {
    /**
     * Gates a one-time reload in onResume, which clears it again after reloading.
     */
    private boolean                  isUpdate = false;
    private EditText                 editText_keyword;
    private TbcListView              tbcListView_course;
    /**
     * Static, so it is shared by every instance of this activity in the process, and each onCreate
     * overwrites it.
     */
    private static String            categoryId;
    /**
     * Set on item click and read later in checkUserCanLoadCourse, so the presenter's reply is
     * always applied to the most recently tapped course.
     */
    private static String            courseId;
    private SearchCourseAdapter      adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initbtn and initview, because they look up views by id.
        setContentView(R.layout.activity_search_course_main);
        initData();
        initbtn();
        initview();
    }

    private void initData() {
        // This is null when the intent carries no "categoryId" extra, and it is passed to the
        // adapter unchanged.
        categoryId = getIntent().getStringExtra("categoryId");
    }

    /**
     *
     * 获取当前Presenter
     */
    @Override
    protected ElsCourseInfoPresenter initPresenter() {
        return new ElsCourseInfoPresenter(this);
    }

    private void initview() {
        //search_course_keyword
        editText_keyword = (EditText) findViewById(R.id.search_course_keyword_edittext);
        tbcListView_course = (TbcListView) findViewById(R.id.search_course_list_view);
        editText_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action triggers a search. Returning false leaves the event
                // unconsumed, so default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                    imm.hideSoftInputFromWindow(ElsSearchCourseMainActivity.this
                            .getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    //执行搜索
                    search();
                }
                return false;
            }
        });

    }

    private void search() {
        Editable keywordText = editText_keyword.getText();
        //判断是否为空
        if (keywordText == null ||
                StringUtils.isBlank(keywordText.toString())) {
            ActivityUtils.showShortToast(this, "关键词不能为空");
            return;
        }
        // Each search builds a new adapter with the keyword as it is now, replacing earlier
        // results.
        adapter = new SearchCourseAdapter(tbcListView_course, this, editText_keyword.getText().toString(), categoryId);
        tbcListView_course.setAdapter(adapter);
        // This is the same reload call that onResume makes when isUpdate is set.
        adapter.updateData(true);
        // The click listener is set again on every search, replacing the earlier one.
        tbcListView_course.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ElsCourseInfo item = (ElsCourseInfo) parent.getItemAtPosition(position);
                if (item != null) {
                    courseId = item.getId();
                    // The course status becomes a flag through getCheckUserCanLoadCourse. For
                    // example, "APPLYING" gives false, and the presenter receives that flag along
                    // with the id.
                    mPresenter.loadCourse(ElsNativeUtil.getCheckUserCanLoadCourse(item.getCourseStatus()), courseId);
                }
            }
        });
    }

    private void initbtn() {
        findViewById(R.id.return_btn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void showCourseInfo(ElsCourseInfo elsCourseInfo) {
        Intent intent = new Intent();
        intent.setClass(this, ElsDetailsMainActivity.class);
        Bundle bundle = new Bundle();
        // The course is passed as a Serializable under "courseinfo" for ElsDetailsMainActivity to
        // read.
        bundle.putSerializable("courseinfo", elsCourseInfo);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void checkUserCanLoadCourse(ElsCourseVerification elsCourseVerification) {
        // A null hasAuth counts as no permission.
        boolean hasAuth = elsCourseVerification.getHasAuth() == null ? false : elsCourseVerification.getHasAuth();
        if (!hasAuth) {
            ActivityUtils.showShortToast(ElsSearchCourseMainActivity.this, R.string.have_no_permission);
        } else {
            // The id comes from the static courseId set by the last click, not from the
            // verification object.
            ElsNativeUtil.openElsMainActivity(ElsSearchCourseMainActivity.this, courseId, elsCourseVerification.getResourceProtocol());
        }

    }

    @Override
    public void showErrorMessage(AppErrorInfo errorInfo) {
        super.showErrorMessage(errorInfo);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isUpdate) {
            adapter.updateData(true);
            isUpdate = false;
        }

    }


}
