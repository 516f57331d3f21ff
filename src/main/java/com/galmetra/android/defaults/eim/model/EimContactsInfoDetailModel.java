/*
 * Loads one user's profile with statistics from the user-center service and reports the result to
 * the presenter that created this model. getUserInfo subscribes through the shared scheduler
 * transformer and keeps the subscription, which detachModel cancels so that a late response is not
 * delivered after detaching. A null payload is reported as a failure, not passed on as a success.
 */
package com.galmetra.android.defaults.eim.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.eim.presenter.EimContactsInfoDetailPresenter;
import com.galmetra.android.defaults.uc.api.UcService;

import rx.Observable;
import rx.Observer;

public class EimContactsInfoDetailModel extends BaseMVPModel{
    private EimContactsInfoDetailPresenter mEimContactsInfoDetailPresenter;
    public EimContactsInfoDetailModel(EimContactsInfoDetailPresenter eimContactsInfoDetailPresenter) {
        mEimContactsInfoDetailPresenter = eimContactsInfoDetailPresenter;
    }
    @Override
    protected void detachModel() {
        // The null check covers the case where no request has been started yet.
        if(mSubscription !=null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

    public void getUserInfo(String userId) {
        UcService ucService = ServiceManager.getService(UcService.class);
        Observable<UserInfo> observable =  ucService.getUserWithStatistics(userId);
        // Reassigning the field replaces the handle of any earlier request, so detachModel only
        // cancels the latest call.
        mSubscription = observable.compose(RxJavaUtil.<UserInfo>applySchedulers())
          .subscribe(new Observer<UserInfo>() {
              @Override
              public void onCompleted() {

              }

              @Override
              public void onError(Throwable throwable) {
                  AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(throwable);
                  mEimContactsInfoDetailPresenter.loadDataFailed(appErrorInfo);
              }

              @Override
              public void onNext(UserInfo userInfo) {
                  // A null user goes to loadDataFailed with a fixed cause, so loadDataSuccess
                  // never receives null from here.
                  if(userInfo!=null){
                      mEimContactsInfoDetailPresenter.loadDataSuccess(userInfo);
                  }else {
                      AppErrorInfo appErrorInfo = new AppErrorInfo();
                      appErrorInfo.setCause("用户信息为空");
                      mEimContactsInfoDetailPresenter.loadDataFailed(appErrorInfo);
                  }
              }
          });


    }
}
