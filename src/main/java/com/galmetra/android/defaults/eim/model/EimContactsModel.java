/*
 * Supplies the contact list for the messaging screens and adds members to a discussion group
 * through the RongIM SDK. getAllContacts first decides whether to fetch from the server or read
 * the local database. Both sources then go through the same steps: fill pinyin, sort, report and
 * save again, so they end up in the same order. Results and errors go to the presenter passed to
 * the constructor. close cancels only the contacts request, because the discussion call is not
 * held in that subscription.
 */
package com.galmetra.android.defaults.eim.model;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.mapper.EimContacts;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.eim.api.EimService;
import com.galmetra.android.defaults.eim.presenter.EimContactsPresenter;
import com.galmetra.android.defaults.eim.util.EimUtil;
import com.galmetra.android.defaults.eim.util.PinyinComparator;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.uc.repository.ContactsLocalDataSource;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Func1;

public class EimContactsModel {

    private Subscription mSubscription;
    private EimContactsPresenter mEimContactsPresenter;

    public EimContactsModel(EimContactsPresenter eimContactsPresenter) {
        mEimContactsPresenter = eimContactsPresenter;
    }

    public void getAllContacts() {
        //需要更新时从服务器加载所有联系人，否则读取本地数据库中的联系人
        Observable<Boolean> observable = Observable.just(EimUtil.isNeedToUpdateContacts());
        mSubscription = observable.flatMap(new Func1<Boolean, Observable<List<EimContacts>>>() {
            @Override
            public Observable<List<EimContacts>> call(Boolean isNeedToUpdateFromServer) {
                Observable<List<EimContacts>> observable;
                // true fetches all contacts with pinyin for the current corporation code from the
                // server; false reads the database as soon as this function runs, because just
                // takes a list that is already computed.
                if(isNeedToUpdateFromServer){
                    EimService service = ServiceManager.getService(EimService.class);
                    observable = service.loadAllContactsWithPinyin(MainApplication.getCorpCode());

                }else {
                    observable = Observable.just(ContactsLocalDataSource.getAllContacts());
                }
                return observable;
            }
        }).compose(RxJavaUtil.<List<EimContacts>>applySchedulers())
          .subscribe(new Observer<List<EimContacts>>() {
              @Override
              public void onCompleted() {

              }

              @Override
              public void onError(Throwable throwable) {
                  AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(throwable);
                  mEimContactsPresenter.getAllContactsFailed(appErrorInfo);
              }

              @Override
              public void onNext(List<EimContacts> contactsList) {
                  // Lists rejected by isNotEmptyList are reported as failures with a fixed cause
                  // instead of a success.
                  if(ListUtil.isNotEmptyList(contactsList)){
                      // Pinyin is filled before sorting, so the comparator sees filled entries;
                      // the sorted list is what both the presenter and the database receive.
                      EimUtil.fillPinYin(contactsList);
                      Collections.sort(contactsList, new PinyinComparator());
                      // The presenter is notified before the save, and the list is written back
                      // even when it was just read from the database.
                      mEimContactsPresenter.getAllContactsSuccess(contactsList);
                      //保存联系人到数据库
                      ContactsLocalDataSource.saveContactsList(contactsList);
                  } else{
                      AppErrorInfo appErrorInfo = new AppErrorInfo();
                      appErrorInfo.setCause("获取所有沟通联系人失败");
                      mEimContactsPresenter.getAllContactsFailed(appErrorInfo);
                  }
              }
          });

    }

    //讨论组添加成员后更新
    public void addMemberToDiscussion(String targetId, final List<String> memberIds) {
        // memberIds is final so the success callback can hand the same list to the presenter; on
        // error, only the SDK's message text reaches the presenter.
        RongIM.getInstance().addMemberToDiscussion(targetId, memberIds, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                mEimContactsPresenter.addMembersToDiscussionSuccess(memberIds);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                AppErrorInfo errorInfo = new AppErrorInfo();
                errorInfo.setCause(errorCode.getMessage());
                mEimContactsPresenter.addMembersToDiscussionFailed(errorInfo);
            }
        });
    }

    /**
     * Only the contacts request is cancelled; a pending addMemberToDiscussion callback can still
     * reach the presenter.
     */
    public void close() {
        if(mSubscription !=null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }
}
