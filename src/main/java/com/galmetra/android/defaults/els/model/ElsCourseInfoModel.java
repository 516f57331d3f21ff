/*
 * Runs two independent course requests through ElsService and routes each result to its own pair
 * of callbacks on the presenter given at construction. getCourseDetailsById fetches an
 * ElsCourseInfo, and checkUserCanLoadCourse fetches an ElsCourseVerification. Both apply the
 * RxJavaUtil schedulers and convert any Throwable to AppErrorInfo before reporting failure. The
 * two calls share no state besides the presenter, so they can be issued in either order.
 */
package com.galmetra.android.defaults.els.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.els.api.ElsService;
import com.galmetra.android.defaults.els.domain.ElsCourseVerification;
import com.galmetra.android.defaults.els.presenter.ElsCourseInfoPresenter;

import rx.Observable;
import rx.Observer;

public class ElsCourseInfoModel extends BaseMVPModel {

    private ElsCourseInfoPresenter elsCourseInfoPresenter;

    public ElsCourseInfoModel(ElsCourseInfoPresenter elsCourseInfoPresenter) {
        this.elsCourseInfoPresenter = elsCourseInfoPresenter;
    }

    public void getCourseDetailsById(String courseId) {
        ElsService elsService = ServiceManager.getService(ElsService.class);
        Observable<ElsCourseInfo> ob = elsService.getCourseByIdForApp(courseId);
        // onNext hands the course straight to getCourseInfoSuccess without inspecting it; checking
        // its contents is left to the presenter.
        ob.compose(RxJavaUtil.applySchedulers()).subscribe(new Observer<ElsCourseInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                final AppErrorInfo error = ThrowableUtil.throwableToAppErrorInfo(e);
                elsCourseInfoPresenter.getCourseInfoFailed(error);
            }

            @Override
            public void onNext(ElsCourseInfo elsCourseInfo) {
                elsCourseInfoPresenter.getCourseInfoSuccess(elsCourseInfo);
            }
        });

    }

    /**
     * isCheckExamUser and courseId are passed to the service unchanged; this method applies no
     * rule of its own to decide whether the user may load the course.
     */
    public void checkUserCanLoadCourse(boolean isCheckExamUser, String courseId) {
        ElsService elsService = ServiceManager.getService(ElsService.class);
        Observable<ElsCourseVerification> ob = elsService.checkUserCanLoadCourse(isCheckExamUser, courseId);
        ob.compose(RxJavaUtil.applySchedulers()).subscribe(new Observer<ElsCourseVerification>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                final AppErrorInfo error = ThrowableUtil.throwableToAppErrorInfo(e);
                elsCourseInfoPresenter.getcheckUserCanLoadCourseFailed(error);
            }

            // The verification result goes to the presenter as received, without being inspected
            // here.
            @Override
            public void onNext(ElsCourseVerification elsCourseInfo) {
                elsCourseInfoPresenter.getcheckUserCanLoadCourseSuccess(elsCourseInfo);
            }
        });
    }


}
