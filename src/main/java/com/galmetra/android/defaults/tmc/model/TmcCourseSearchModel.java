/*
 * Loads the hot search tags for the course-search screen from TmcService on the schedulers from
 * RxJavaUtil. It reports either the tag list or an AppErrorInfo to the presenter. detachModel does
 * nothing, and the subscription is not stored.
 */
package com.galmetra.android.defaults.tmc.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.tmc.api.TmcService;
import com.galmetra.android.defaults.tmc.presenter.TmcCourseSearchPresenter;

import java.util.List;

import rx.Observable;
import rx.Observer;

public class TmcCourseSearchModel extends BaseMVPModel {

    private TmcCourseSearchPresenter mTmcCourseSearchPresenter;

    public TmcCourseSearchModel(TmcCourseSearchPresenter tmcCourseSearchPresenter) {
        mTmcCourseSearchPresenter = tmcCourseSearchPresenter;
    }

    @Override
    protected void detachModel() {
        //暂无操作
    }

    /**
     * description:获取热点标签. <br>
     */
    public void getHotTags() {
        TmcService tmcService = ServiceManager.getService(TmcService.class);
        Observable<List<String>> observable = tmcService.listHotTag();
        observable.compose(RxJavaUtil.<List<String>>applySchedulers()).subscribe(new Observer<List<String>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                mTmcCourseSearchPresenter.getHotTagsFailed(appErrorInfo);
            }

            @Override
            public void onNext(List<String> strings) {
                // A list that ListUtil reports as empty goes to getHotTagsFailed with a fixed
                // cause text instead of to the success callback, so getHotTagsSuccess only
                // receives lists that passed that check. A request error reaches the same failure
                // callback through ThrowableUtil.
                if (ListUtil.isNotEmptyList(strings)) {
                    mTmcCourseSearchPresenter.getHotTagsSuccess(strings);
                } else {
                    AppErrorInfo appErrorInfo = new AppErrorInfo();
                    appErrorInfo.setCause("获取热门标签为空");
                    mTmcCourseSearchPresenter.getHotTagsFailed(appErrorInfo);
                }
            }
        });
    }

}
