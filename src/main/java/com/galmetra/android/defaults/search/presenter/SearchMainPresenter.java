/*
 * Connects the search screen to SearchMainModel. loadData shows progress and then starts the
 * search, and each model callback hides progress before passing the result or the error to the
 * view. initModel creates the model with this presenter as its callback target, and the
 * constructor binds the view with attachView.
 */
package com.galmetra.android.defaults.search.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.search.domain.SearchResult;
import com.galmetra.android.defaults.search.model.SearchMainModel;
import com.galmetra.android.defaults.search.view.SearchMainView;

public class SearchMainPresenter extends BaseMVPPresenter<SearchMainView, SearchMainModel> {

    public SearchMainPresenter(SearchMainView view) {
        super();
        attachView(view);
    }

    @Override
    protected SearchMainModel initModel() {
        return new SearchMainModel(this);
    }

    public void loadData(String keyword) {
        mView.showProgress();
        mModel.searchSourceByKeyword(keyword);
    }

    public void searchResultSuccess(SearchResult searchResultList) {
        mView.hideProgress();
        mView.showSeacrchResultList(searchResultList);
    }

    public void searchResultFailed(AppErrorInfo appErrorInfo) {
        mView.hideProgress();
        mView.showErrorMessage(appErrorInfo);
    }

}
