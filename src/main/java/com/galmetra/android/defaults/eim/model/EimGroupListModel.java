/*
 * Fetches the list of group chats and, separately, the activity linked to a given group, and
 * reports each result to the presenter through its own pair of callbacks. The two requests keep
 * separate handles: the group list uses the inherited mSubscription and the activity lookup uses
 * mActSubscription, so starting one does not lose track of the other. detachModel runs the base
 * class cleanup first and then cancels the activity request.
 */
package com.galmetra.android.defaults.eim.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.eim.api.EimService;
import com.galmetra.android.defaults.eim.domain.EimGroupInfo;
import com.galmetra.android.defaults.eim.presenter.EimGroupListPresenter;
import com.galmetra.android.defaults.tam.domain.ActInfo;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class EimGroupListModel extends BaseMVPModel{
    private EimGroupListPresenter mEimGroupListPresenter;
    /**
     * Handle for the latest getActInfo request; a new lookup overwrites it, so only the most
     * recent one is cancelled on detach.
     */
    private Subscription mActSubscription;
    public EimGroupListModel(EimGroupListPresenter eimGroupListPresenter) {
        mEimGroupListPresenter = eimGroupListPresenter;
    }

    @Override
    protected void detachModel() {
        // The base implementation runs first; only the activity subscription is handled in this
        // override.
        super.detachModel();
        if(mActSubscription!=null && !mActSubscription.isUnsubscribed()){
            mActSubscription.unsubscribe();
        }
    }

    public void getGroupList() {
        EimService service = ServiceManager.getService(EimService.class);
        Observable<EimGroupInfo> observable = service.listGroup();
        mSubscription = observable.compose(RxJavaUtil.<EimGroupInfo>applySchedulers())
          .subscribe(new Observer<EimGroupInfo>() {
              @Override
              public void onCompleted() {

              }

              @Override
              public void onError(Throwable e) {
                  AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                  mEimGroupListPresenter.getGroupListFailed(appErrorInfo);
              }

              @Override
              public void onNext(EimGroupInfo eimGroupInfos) {
                  // The EimGroupInfo from the service is passed through unchanged, with no check
                  // here.
                  mEimGroupListPresenter.getGroupListSuccess(eimGroupInfos);
              }
          });
    }

    //获取群对应的活动信息
    public void getActInfo(final String groupId, final String groupName) {
        // groupId and groupName are final so the observer can send them back with the result,
        // which tells the presenter which group the activity belongs to.
        EimService eimService = ServiceManager.getService(EimService.class);
        Observable<ActInfo> observable =  eimService.loadActivityInfoByGroupId(groupId);
        mActSubscription = observable.compose(RxJavaUtil.<ActInfo>applySchedulers())
          .subscribe(new Observer<ActInfo>() {
              @Override
              public void onCompleted() {

              }

              @Override
              public void onError(Throwable e) {
                  AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                  // A failed lookup carries no group id, unlike the success callback.
                  mEimGroupListPresenter.getActInfoFailed(appErrorInfo);
              }

              @Override
              public void onNext(ActInfo actInfo) {
                  mEimGroupListPresenter.getActInfoSuccess(groupId,groupName,actInfo);
              }
          });
    }

}
