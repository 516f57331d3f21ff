/*
 * Shows the courses of the category chosen in ElsCategoriesResultMainActivity, listed by the
 * "popularity" key, and opens a course when it is tapped. A tap stores the course id in courseId
 * and asks the presenter to load the course. The presenter answers through the view callbacks
 * here. checkUserCanLoadCourse either shows a no-permission toast or opens the course with the
 * stored id, and showErrorMessage turns a no-privilege error into the same toast. onResume reloads
 * the list only when isUpdate is set.
 */
package com.galmetra.android.defaults.els.ui.category.index;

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
import com.galmetra.android.defaults.els.adapter.ElsCategoriesAdapter;
import com.galmetra.android.defaults.els.domain.ElsCourseVerification;
import com.galmetra.android.defaults.els.presenter.ElsCourseInfoPresenter;
import com.galmetra.android.defaults.els.ui.category.ElsCategoriesResultMainActivity;
import com.galmetra.android.defaults.els.ui.detail.ElsDetailsMainActivity;
import com.galmetra.android.defaults.els.util.ElsNativeUtil;
import com.galmetra.android.defaults.els.view.ElsCourseInfoView;
import com.galmetra.android.mc.comp.listview.TbcListView;

/**
 * 用途：分类 - 分类搜索结果页面 - 最多学习
 * <p>
 */
public class ElsMostStudyFragment extends BaseMVPFragment<ElsCourseInfoPresenter>
		implements ElsCourseInfoView {

	private TbcListView listView;
	private ElsCategoriesAdapter adapter;

	private boolean isUpdate = false;

	private Fragment mFragment;
	/**
	 * Holds the id of the last tapped course until the presenter calls back; being static, it is
	 * shared by every instance of this fragment.
	 */
	private static String courseId;

	public static ElsMostStudyFragment newInstance() {
		return new ElsMostStudyFragment();
	}

	@Nullable @Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {

		// attachToRoot is false because the fragment system adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.most_study_fragment, container,false);

		// 初始化数据
		initData();
		// 初始化控件
		initView(view);
		return view;
	}

	private void initData() {

		mFragment = this;
	}

    /**
     * 初始化组件
     */
    private void initView(View view) {

        listView = (TbcListView) view.findViewById(R.id.category_result_most_study_courses_list);
        // The category comes from a static field of the result activity, so that field must be set
        // before this view is built.
        String categoryId = ElsCategoriesResultMainActivity.categoryId;
        adapter = new ElsCategoriesAdapter(listView, getContext(), "popularity",categoryId);
        listView.setAdapter(adapter);
        // Passing true starts loading the list right away, so it fills without waiting for
        // onResume.
        adapter.updateData(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                ElsCourseInfo elsCourseInfo = (ElsCourseInfo) parent.getItemAtPosition(position);
                // A null item makes the tap do nothing.
                if (elsCourseInfo != null) {
                    courseId = elsCourseInfo.getId();
                    // The course status is turned into a flag for the presenter, and courseId is
                    // kept so checkUserCanLoadCourse can use it later.
                    mPresenter.loadCourse(ElsNativeUtil.getCheckUserCanLoadCourse(elsCourseInfo.getCourseStatus()), courseId);
                }
            }
        });
	}

	@Override
	public void showCourseInfo(ElsCourseInfo elsCourseInfo) {

		Intent intent = new Intent();
		intent.setClass(mFragment.getActivity(), ElsDetailsMainActivity.class);
		Bundle bundle = new Bundle();
		// The details screen receives the whole course object as a Serializable under the key
		// "courseinfo".
		bundle.putSerializable("courseinfo",elsCourseInfo);
		intent.putExtras(bundle);
		mFragment.startActivity(intent);
	}

	@Override
	public void checkUserCanLoadCourse(ElsCourseVerification elsCourseVerification) {

        // A null hasAuth counts as false, so a missing value shows the no-permission toast.
        if ((elsCourseVerification.getHasAuth() == null ? false : elsCourseVerification.getHasAuth()) == false) {

            ActivityUtils.showShortToast(getContext(), R.string.have_no_permission);
        } else {
            ElsNativeUtil.openElsMainActivity(mFragment, courseId, elsCourseVerification.getResourceProtocol());
        }
	}

    @Override
    public void showErrorMessage(AppErrorInfo errorInfo) {

        // The error code is matched by substring; any other error falls through to the base class
        // handling.
        if (errorInfo.getErrorCode().contains("user has no privilege with this course")) {
            ActivityUtils.showShortToast(getContext(), R.string.have_no_permission);
        }else{
            super.showErrorMessage(errorInfo);
        }
    }

    @Override
	protected ElsCourseInfoPresenter initPresenter() {

		return new ElsCourseInfoPresenter(this);
	}

	@Override
	public void onResume() {

		super.onResume();
		// The list reloads once and the flag is cleared, so later resumes skip the reload until
		// the flag is set again.
		if (isUpdate) {
			adapter.updateData(true);
			isUpdate = false;
		}
	}
}
