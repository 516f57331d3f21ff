/*
 * Shows the courses of one category in a list that can be re-sorted by publish date, rating or
 * popularity, and offers a grid of that category's child categories. The intent extras fill the
 * title, the child-category list and the category id, so initData must run before initView reads
 * them. Two header bars share one area: the sort bar opens the sort-option panel, and the category
 * bar opens either the child grid or a no-category notice. relativeMethod puts the header back
 * into the sort-bar state. Tapping a course saves its id and asks the presenter for an access
 * check, and the checkUserCanLoadCourse callback then opens the course or shows a no-permission
 * toast.
 */
package com.galmetra.android.defaults.els.ui.category;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.galmetra.android.defaults.els.adapter.ElsCategoriesAdapter;
import com.galmetra.android.defaults.els.adapter.ElsCategoriesRecyclerAdapter;
import com.galmetra.android.defaults.els.constants.ElsCategory;
import com.galmetra.android.defaults.els.domain.ElsCourseVerification;
import com.galmetra.android.defaults.els.presenter.ElsCourseInfoPresenter;
import com.galmetra.android.defaults.els.ui.detail.ElsDetailsMainActivity;
import com.galmetra.android.defaults.els.ui.search.ElsSearchCourseMainActivity;
import com.galmetra.android.defaults.els.util.ElsNativeUtil;
import com.galmetra.android.defaults.els.view.ElsCourseInfoView;
import com.galmetra.android.mc.comp.button.TbcImgButton;
import com.galmetra.android.mc.comp.listview.TbcListView;

import java.util.List;

/**
 * 二级分类
 */
public class ElsCategoriesMainActivity extends BaseMVPActivity<ElsCourseInfoPresenter> implements ElsCourseInfoView, View.OnClickListener {

    private TextView tv_title;
    private TextView tvUpdate;
    private TextView tvClassition;
    private ImageView imageViewUpdate;
    private ImageView imageViewClassition;
    private RelativeLayout relativeLayoutUpdate;
    private RelativeLayout relativeLayoutClassifition;
    private ImageView viewUpdate;
    private ImageView viewClassition;
    private TbcListView listView;
    private TextView tvRecentUpdate;
    private TextView tvGoodComment;
    private TextView tvMostStudy;
    private LinearLayout linearLayoutUpdate;//最近更新,好评,学习最多的弹框
    private RecyclerView recyclerView;//点击分类中的子分类弹框
    private TextView tvNoClassifition;//没有子分类，提示未分类
    private ElsCategoriesAdapter adapter;

    private ImageView imageViewPopWindow;//最近更新，好评,学习最多的弹出框
    private ImageView imageViewFenLeiPopWindow;//分类有子分类时

    /**
     * Child categories read from the intent, or null when the extra is absent. Null means no grid
     * is built, and the category bar shows tvNoClassifition instead of the grid.
     */
    List<ElsCategory> list;

    private String title = "";

    private TbcImgButton searchBtn;

    private boolean isUpdate = false;

    /**
     * Static, so the value is shared across every instance of this activity. Set on item click and
     * read later in checkUserCanLoadCourse, after the access check returns.
     */
    private static String courseId;

    /**
     * Replaced in initData by the intent value, which is null if the extra is missing.
     */
    private String categoryId = "";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_child_categories_main);

        // Must run before initView, which uses title, list and categoryId.
        initData();
        initView();
        initbtn();
        initSearchBtn();
    }


    @Override
    protected ElsCourseInfoPresenter initPresenter() {
        return new ElsCourseInfoPresenter(this);
    }

    /**
     * init view
     */
    private void initView() {

        tv_title = (TextView) findViewById(R.id.tv_child_categories_title);
        tv_title.setText(title);
        relativeLayoutUpdate = (RelativeLayout) findViewById(R.id.relative_child_categories_update);
        relativeLayoutClassifition = (RelativeLayout) findViewById(R.id.relative_child_categories_classification);
        tvUpdate = (TextView) findViewById(R.id.tv_child_categories_update);
        tvClassition = (TextView) findViewById(R.id.tv_child_categories_classification);
        imageViewUpdate = (ImageView) findViewById(R.id.image_recent_update);
        imageViewClassition = (ImageView) findViewById(R.id.image_classification);
        viewUpdate = (ImageView) findViewById(R.id.view_recent_update);
        viewClassition = (ImageView) findViewById(R.id.view_classification);
        relativeLayoutUpdate.setOnClickListener(this);
        relativeLayoutClassifition.setOnClickListener(this);
        linearLayoutUpdate = (LinearLayout) findViewById(R.id.linear_recent_update);
        listView = (TbcListView) findViewById(R.id.child_categories_courses_list);
        tvRecentUpdate = (TextView) findViewById(R.id.tv_recent_update);
        tvGoodComment = (TextView) findViewById(R.id.tv_good_comment);
        tvMostStudy = (TextView) findViewById(R.id.tv_most_study);
        tvNoClassifition = (TextView) findViewById(R.id.tv_no_classifition);

        recyclerView = (RecyclerView) findViewById(R.id.child_categories_courses_recyclerview);
        imageViewPopWindow = (ImageView) findViewById(R.id.image_child_categories_pop_img);
        imageViewFenLeiPopWindow = (ImageView) findViewById(R.id.image_fenlei_pop_img);

        initImagePopWindow();
        initImageFenLeiPopWindow();
        initNoClassifition();

        // The grid adapter is built only when child categories were passed in; otherwise the grid
        // stays empty and is never shown.
        if (list != null) {
            recyclerViewMethod();
        }

        // The first load uses the "publishDate" sort, the same one the recent-update option
        // selects.
        adapter = new ElsCategoriesAdapter(listView, ElsCategoriesMainActivity.this, "publishDate", categoryId);
        listView.setAdapter(adapter);
        adapter.updateData(true);

        // Each of the three sort options follows the same steps: highlight itself, grey the other
        // two, relabel the sort bar, close the panel, and replace the list adapter with one built
        // for its sort key.
        tvRecentUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvRecentUpdate.setTextColor(getResources().getColor(R.color.native_els_center));
                tvGoodComment.setTextColor(getResources().getColor(R.color.app_text_gray));
                tvMostStudy.setTextColor(getResources().getColor(R.color.app_text_gray));
                tvUpdate.setText(R.string.els_recent_update);
                linearLayoutUpdate.setVisibility(View.GONE);

                adapter = new ElsCategoriesAdapter(listView, ElsCategoriesMainActivity.this, "publishDate", categoryId);
                listView.setAdapter(adapter);
                adapter.updateData(true);
            }
        });

        tvGoodComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvRecentUpdate.setTextColor(getResources().getColor(R.color.app_text_gray));
                tvGoodComment.setTextColor(getResources().getColor(R.color.native_els_center));
                tvMostStudy.setTextColor(getResources().getColor(R.color.app_text_gray));
                tvUpdate.setText(R.string.els_good_reputation);
                linearLayoutUpdate.setVisibility(View.GONE);

                adapter = new ElsCategoriesAdapter(listView, ElsCategoriesMainActivity.this, "topRated",categoryId);
                listView.setAdapter(adapter);
                adapter.updateData(true);
            }
        });

        tvMostStudy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvRecentUpdate.setTextColor(getResources().getColor(R.color.app_text_gray));
                tvGoodComment.setTextColor(getResources().getColor(R.color.app_text_gray));
                tvMostStudy.setTextColor(getResources().getColor(R.color.native_els_center));
                tvUpdate.setText(R.string.els_most_study);
                linearLayoutUpdate.setVisibility(View.GONE);

                adapter = new ElsCategoriesAdapter(listView, ElsCategoriesMainActivity.this, "popularity", categoryId);
                listView.setAdapter(adapter);
                adapter.updateData(true);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long l) {
                // The row object is cast to ElsCourseInfo, and a null item is ignored so nothing
                // is requested.
                ElsCourseInfo info = (ElsCourseInfo) adapterView.getItemAtPosition(position);
                if (info != null) {
                    courseId = info.getId();
                    // The status flag passed to the presenter is derived from the course status.
                    // The course id is kept in the static field so the later callback can open the
                    // same course.
                    mPresenter.loadCourse(ElsNativeUtil.getCheckUserCanLoadCourse(info.getCourseStatus()), courseId);
                }
            }

        });
    }

    /**
     * 没有子分类时
     */
    private void initNoClassifition(){
        tvNoClassifition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the notice closes the sort panel and resets the header to the sort-bar
                // state, which also hides the notice and the overlay.
                linearLayoutUpdate.setVisibility(View.GONE);
                relativeMethod();
            }
        });
    }

    /**
     * 弹框点击，其他区域，返回上一级
     */
    private void initImageFenLeiPopWindow() {
        imageViewFenLeiPopWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linearLayoutUpdate.setVisibility(View.GONE);
                relativeMethod();
            }
        });
    }

    /**
     *  弹框点击，其他区域，返回上一级
     */
    private void initImagePopWindow() {
        imageViewPopWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the area behind the sort panel only hides the panel, and the header
                // highlight stays as it is.
                linearLayoutUpdate.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 分类，子分类
     */
    private void recyclerViewMethod() {
        // The child-category grid uses three columns.
        recyclerView.setFocusable(false);
        /** 指定该Recyclerview的布局方式，这里是GridView的布局模式 */
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        ElsCategoriesRecyclerAdapter adapter = new ElsCategoriesRecyclerAdapter(list,ElsCategoriesMainActivity.this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * data
     */
    @SuppressWarnings("unchecked")
    private void initData() {
        Intent intent = getIntent();
        title = intent.getStringExtra("categorytitle");
        // An unchecked cast, so the extra has to hold a serialized List of ElsCategory. If it is
        // absent, list becomes null.
        list = (List<ElsCategory>) intent.getSerializableExtra("childcategories");
        categoryId = intent.getStringExtra("categoryId");
    }

    /**
     * 跳转搜索页
     */
    private void initSearchBtn() {
        searchBtn = (TbcImgButton) findViewById(R.id.els_search_course);
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Intent intent = new Intent();
                // The current category id is forwarded under the same key it was received with.
                intent.putExtra("categoryId",categoryId);
                intent.setClass(ElsCategoriesMainActivity.this, ElsSearchCourseMainActivity.class);
                startActivity(intent);
            }
        });
    }


    /**
     * return button
     */
    private void initbtn() {
        findViewById(R.id.return_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                finish();
            }
        });
    }

    /**
     * click view method
     */
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.relative_child_categories_update:
                // The sort bar shows the option panel, then relativeMethod highlights the sort bar
                // and hides the category grid, the notice and its overlay.
                linearLayoutUpdate.setVisibility(View.VISIBLE);
                relativeMethod();
                break;
            case R.id.relative_child_categories_classification:
                // The category bar shows the notice when there are no child categories, otherwise
                // the grid. In both cases it also shows the overlay and moves the highlight and
                // icons to the category bar.
                if (list == null) {
                    tvNoClassifition.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                }
                imageViewFenLeiPopWindow.setVisibility(View.VISIBLE);
                viewUpdate.setVisibility(View.GONE);
                viewClassition.setVisibility(View.VISIBLE);
                linearLayoutUpdate.setVisibility(View.GONE);
                tvUpdate.setTextColor(getResources().getColor(R.color.gray));
                tvClassition.setTextColor(getResources().getColor(R.color.themeColor));
                imageViewUpdate.setImageResource(R.drawable.me_course_down_no_select);
                imageViewClassition.setImageResource(R.drawable.fenlei_select);
                break;

            default:
                break;
        }
        // Runs for every click routed here, including ids that fall to the default branch.
        listView.setBackgroundColor(getResources().getColor(R.color.app_background_gray));
    }

    /**
     * Resets the header to the sort-bar state. It highlights the sort bar text and icon, greys the
     * category bar, and hides every category-panel view.
     */
    private void relativeMethod() {
        tvUpdate.setTextColor(getResources().getColor(R.color.themeColor));
        tvClassition.setTextColor(getResources().getColor(R.color.gray));
        imageViewUpdate.setImageResource(R.drawable.me_course_down_select);
        imageViewClassition.setImageResource(R.drawable.fenlei_no_select);
        recyclerView.setVisibility(View.GONE);
        tvNoClassifition.setVisibility(View.GONE);
        imageViewFenLeiPopWindow.setVisibility(View.GONE);
        viewUpdate.setVisibility(View.VISIBLE);
        viewClassition.setVisibility(View.GONE);
    }

    /**
     * on resume
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list only when the flag is set, then clears it so the next resume does not
        // reload again.
        if (isUpdate) {
            adapter.updateData(true);
            isUpdate = false;
        }
    }

    /**
     * show course information when click it
     */
    @Override
    public void showCourseInfo(final ElsCourseInfo course) {
        Intent intent = new Intent();
        intent.setClass(ElsCategoriesMainActivity.this, ElsDetailsMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseinfo", course);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * check user have no privilege with this course
     */
    @Override
    public void checkUserCanLoadCourse(final ElsCourseVerification entryInfo) {
        // A null hasAuth counts as no access, so the no-permission toast is shown.
        boolean hasAuth = false;
        if (entryInfo.getHasAuth() == null) {
            hasAuth = false;
        }else {
            hasAuth = entryInfo.getHasAuth();
        }
        if (!hasAuth) {
            ActivityUtils.showShortToast(ElsCategoriesMainActivity.this, R.string.have_no_permission);
        } else {
            // Uses the static courseId saved when the row was tapped, since the verification
            // result handled here carries no course id.
            ElsNativeUtil.openElsMainActivity(ElsCategoriesMainActivity.this,courseId,entryInfo.getResourceProtocol());
        }
    }

    /**
     * get error message and showToast
     */
    @Override
    public void showErrorMessage(final AppErrorInfo errorCode) {

        // A substring match on the error code turns this one server message into the no-permission
        // toast. Every other error goes to the base class handling.
        if (errorCode.getErrorCode().contains("user has no privilege with this course")) {
            ActivityUtils.showShortToast(ElsCategoriesMainActivity.this, R.string.have_no_permission);
        } else {
            super.showErrorMessage(errorCode);
        }
    }
}
