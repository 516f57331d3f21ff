/*
 * Loads the course categories as one ElsCategory from ElsService and reports them to the presenter
 * supplied at construction. getCourseCategory applies the RxJavaUtil schedulers, subscribes, and
 * keeps the subscription in the inherited mSubscription field. Success goes to
 * getElsClassificationSuccess, and errors are converted to AppErrorInfo for
 * getElsClassificationFailed.
 */
package com.galmetra.android.defaults.els.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.els.api.ElsService;
import com.galmetra.android.defaults.els.constants.ElsCategory;
import com.galmetra.android.defaults.els.presenter.ElsClassifitionPresenter;

import rx.Observable;
import rx.Observer;

public class ElsClassificationModel extends BaseMVPModel {

    private ElsClassifitionPresenter elsClassifitionPresenter;

    public ElsClassificationModel(ElsClassifitionPresenter elsClassifitionPresenter) {
        this.elsClassifitionPresenter = elsClassifitionPresenter;
    }

    public void getCourseCategory() {

        ElsService elsService = ServiceManager.getService(ElsService.class);
        Observable<ElsCategory> ob = elsService.getCourseCategory();
        // Each call overwrites mSubscription, so after repeated calls the field refers only to the
        // newest request. The explicit type argument keeps the composed Observable typed as
        // ElsCategory.
        this.mSubscription = ob.compose(RxJavaUtil.<ElsCategory>applySchedulers())
                .subscribe(new Observer<ElsCategory>() {
                    // Nothing is done on completion; the presenter hears only through onNext or
                    // onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        elsClassifitionPresenter.getElsClassificationFailed(ThrowableUtil.throwableToAppErrorInfo(e));
                    }

                    @Override
                    public void onNext(ElsCategory elsCategory) {
                        elsClassifitionPresenter.getElsClassificationSuccess(elsCategory);
                    }
                });

    }


}
