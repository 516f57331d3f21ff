/*
 * Presenter for course search that loads hot tags through its model and passes them to the view.
 * History tags are shown after either outcome, so they appear even when the hot-tag request fails.
 */
package com.galmetra.android.defaults.tmc.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.tmc.model.TmcCourseSearchModel;
import com.galmetra.android.defaults.tmc.view.TmcCourseSearchView;

import java.util.List;

public class TmcCourseSearchPresenter extends BaseMVPPresenter<TmcCourseSearchView, TmcCourseSearchModel> {

    public TmcCourseSearchPresenter(TmcCourseSearchView view) {
        attachView(view);
    }

    @Override
    protected TmcCourseSearchModel initModel() {
        return new TmcCourseSearchModel(this);
    }

    public void getHotTags() {
        mView.showProgress();
        mModel.getHotTags();
    }

    public void getHotTagsFailed(AppErrorInfo errorInfo) {
        mView.hideProgress();
        mView.showErrorMessage(errorInfo);
        // Shown on failure as well, so the history list does not depend on the hot-tag request.
        mView.showHistoryTags();
    }

    public void getHotTagsSuccess(List<String> hotTags) {
        mView.hideProgress();
        mView.setHotTagList(hotTags);
        // The same hot-tag list goes both to the tag list and to the refresh button.
        mView.setRefreshBtn(hotTags);
        mView.showHistoryTags();
    }
}
