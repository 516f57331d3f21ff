/*
 * Runs the combined keyword search for the search screen and reports the outcome to its presenter.
 * A call builds a first-page request and subscribes to the service Observable on the schedulers
 * from RxJavaUtil. It then forwards either the emitted SearchResult or the error, converted to
 * AppErrorInfo, to SearchMainPresenter.
 */
package com.galmetra.android.defaults.search.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.search.api.SearchService;
import com.galmetra.android.defaults.search.domain.SearchResult;
import com.galmetra.android.defaults.search.presenter.SearchMainPresenter;
import com.galmetra.android.mc.comp.listview.Page;

import rx.Observable;
import rx.Observer;

public class SearchMainModel extends BaseMVPModel {

    private SearchMainPresenter mSearchMainPresenter;

    public SearchMainModel(SearchMainPresenter presenter) {
        mSearchMainPresenter = presenter;
    }

    public void searchSourceByKeyword(String keyword) {
        SearchService service = ServiceManager.getService(SearchService.class);
        Page<SearchResult> page = new Page<>();
        // Requests page 1 with a size of 4; nothing here asks for further pages.
        page.setPageNo(1);
        page.setPageSize(4);
        // Asks for all four result kinds in one request, separated by '|'.
        String appType = "KM|COURSE|MICRO|SUBJECT";
        Observable<SearchResult> searchResultListObservable =
                service.searchByKeyword(page, keyword, appType);
        mSubscription =
                searchResultListObservable.compose(RxJavaUtil.applySchedulers()).subscribe(
                        new Observer<SearchResult>() {

                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Errors reach the presenter as AppErrorInfo, and the presenter
                                // then hides progress and shows the message.
                                mSearchMainPresenter.searchResultFailed(ThrowableUtil
                                        .throwableToAppErrorInfo(e));
                            }

                            @Override
                            public void onNext(SearchResult searchResult) {
                                // Each emitted result goes straight to the presenter, while
                                // onCompleted adds nothing.
                                mSearchMainPresenter.searchResultSuccess(searchResult);
                            }
                        });
    }
    

    @Override
    protected void detachModel() {
        super.detachModel();
    }

}
