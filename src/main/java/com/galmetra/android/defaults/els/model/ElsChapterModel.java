/*
 * Loads the SCO list of one course and hands the outcome to the presenter given at construction.
 * getCourseScoList looks up ElsService, applies the shared RxJavaUtil schedulers and subscribes. A
 * delivered list goes to getElsChapterSuccess, while any error is first turned into an
 * AppErrorInfo and passed to getElsChapterFailed.
 */
package com.galmetra.android.defaults.els.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.mapper.ElsScoInfo;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.els.api.ElsService;
import com.galmetra.android.defaults.els.presenter.ElsChapterPresenter;

import java.util.List;

import rx.Observable;
import rx.Observer;

public class ElsChapterModel extends BaseMVPModel {
    /**
     * Receives every callback of each request and is set only in the constructor, so it must not
     * be null.
     */
    private ElsChapterPresenter elsChapterPresenter;

    public ElsChapterModel(ElsChapterPresenter elsChapterPresenter) {
        this.elsChapterPresenter = elsChapterPresenter;
    }

    public void getCourseScoList(String courseId) {
        ElsService elsService = ServiceManager.getService(ElsService.class);
        Observable<List<ElsScoInfo>> ob = elsService.getCourseScoList(courseId);
        // The subscription returned here is not kept, so this model holds no handle to cancel the
        // request.
        ob.compose(RxJavaUtil.applySchedulers()).subscribe(new Observer<List<ElsScoInfo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                final AppErrorInfo error = ThrowableUtil.throwableToAppErrorInfo(e);
                elsChapterPresenter.getElsChapterFailed(error);
            }

            @Override
            public void onNext(List<ElsScoInfo> elsScoInfoList) {
                elsChapterPresenter.getElsChapterSuccess(elsScoInfoList);
            }
        });

    }
}
