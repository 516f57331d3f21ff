/*
 * Fetches the published exam materials of an activity for the test ranking screen and passes them
 * to the presenter. getTestList asks for items of type EXAM and treats an empty list the same as a
 * request error. It keeps the subscription so close can stop it.
 */
package com.galmetra.android.defaults.tam.model;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.tam.api.TamService;
import com.galmetra.android.defaults.tam.domain.ActMatRel;
import com.galmetra.android.defaults.tam.presenter.TamTestRankPresenter;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class TamTestRankModel extends BaseMVPModel {
    private Subscription mSubscription;
    private TamTestRankPresenter mTestRankPresenter;

    public TamTestRankModel(TamTestRankPresenter testRankPresenter) {
        mTestRankPresenter = testRankPresenter;
    }
    @Override
    protected void detachModel() {

    }

    public void getTestList(String activityId) {
        TamService tamService = ServiceManager.getService(TamService.class);
        // The query is limited to published relations of the EXAM type.
        Observable<List<ActMatRel>> listObservable = tamService.listPublishedActMatRel(activityId, "EXAM");
        mSubscription = listObservable.compose(RxJavaUtil.<List<ActMatRel>>applySchedulers()).subscribe(new Observer<List<ActMatRel>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(throwable);
                mTestRankPresenter.getTestListFailed(errorInfo);
            }

            @Override
            public void onNext(List<ActMatRel> actMatRels) {
                // An empty list is turned into a failure whose cause is the localized
                // empty-ranking text, so the presenter handles both cases through
                // getTestListFailed.
                if (ListUtil.isNotEmptyList(actMatRels)){
                    mTestRankPresenter.getTestListSuccess(actMatRels);
                }else {
                    AppErrorInfo appErrorInfo = new AppErrorInfo();
                    appErrorInfo.setCause(ResourcesUtils.getString(R.string.tam_test_rank_empty));
                    mTestRankPresenter.getTestListFailed(appErrorInfo);
                }
            }
        });

    }
    /**
     * Cancels only a request still in flight, so calling it before getTestList or twice in a row
     * does nothing.
     */
    public void close(){
        if (mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }
}
