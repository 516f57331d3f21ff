/*
 * Loads the full list of category dimensions from QtkService and passes it to the category
 * presenter. Errors are passed on as AppErrorInfo.
 */
package com.galmetra.android.defaults.qtk.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.qtk.api.QtkService;
import com.galmetra.android.defaults.qtk.domain.CategoryDimensionInfo;
import com.galmetra.android.defaults.qtk.presenter.QtkCategoryPresenter;

import java.util.List;

import rx.Observable;
import rx.Observer;

public class QtkCategoryModel extends BaseMVPModel {

    private QtkCategoryPresenter mQtkCategoryPresenter;

    public QtkCategoryModel(QtkCategoryPresenter qtkCategoryPresenter) {
        this.mQtkCategoryPresenter = qtkCategoryPresenter;
    }

    public void getCategoryList(){
        QtkService qtkService = ServiceManager.getService(QtkService.class);
        Observable<List<CategoryDimensionInfo>> observable = qtkService.listAllDimensionInfo();
        // Runs the request under RxJavaUtil.applySchedulers; the subscription is not stored.
        observable.compose(RxJavaUtil.<List<CategoryDimensionInfo>>applySchedulers())
                .subscribe(new Observer<List<CategoryDimensionInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mQtkCategoryPresenter.getCategoryListFailed(
                                ThrowableUtil.throwableToAppErrorInfo(e));
                    }

                    @Override
                    public void onNext(List<CategoryDimensionInfo> categoryDimensionInfos) {
                        // The list is handed over as received; it may be empty or null.
                        mQtkCategoryPresenter.getCategoryListSuccess(categoryDimensionInfos);
                    }
                });
    }

    @Override
    protected void detachModel() {
        super.detachModel();
    }

}
