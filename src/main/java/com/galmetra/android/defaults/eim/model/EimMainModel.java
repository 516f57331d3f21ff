/*
 * Keeps user display data current for the messaging main screen. getTargetUsersInfo loads contacts
 * with pinyin for a list of user ids, hands them to RyUtil to set and then refresh the user-info
 * provider, and reports load errors to the presenter. A list of sender ids is emptied after each
 * non-empty batch is applied. The subscription is not stored, so nothing here cancels it.
 */
package com.galmetra.android.defaults.eim.model;

import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.mapper.EimContacts;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.eim.presenter.EimMainPresenter;
import com.galmetra.android.defaults.eim.util.EimUtil;
import com.galmetra.android.defaults.ry.util.RyUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;

public class EimMainModel {
    private EimMainPresenter mEimMainPresenter;
    /**
     * Sender id list, created empty in the constructor and cleared after a non-empty batch has
     * been applied.
     */
    private List<String> senderIds;

    public EimMainModel(EimMainPresenter eimMainPresenter) {
        mEimMainPresenter = eimMainPresenter;
        senderIds = new ArrayList<>();
    }

    public void listenEimMessageReceived() {
    }

    //加载指定用户的联系人信息，并刷新融云的用户信息
    private void getTargetUsersInfo(List<String> userIds) {
        Observable<List<EimContacts>> observable = EimUtil.loadContactsWithPinyinByUserIds(userIds);
        observable.compose(RxJavaUtil.<List<EimContacts>>applySchedulers())
          .subscribe(new Observer<List<EimContacts>>() {
              @Override
              public void onCompleted() {

              }

              @Override
              public void onError(Throwable e) {
                  AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                  mEimMainPresenter.getTargetUsersInfoFailed(appErrorInfo);
              }

              @Override
              public void onNext(List<EimContacts> contactsList) {
                  // A null or empty result is dropped: there is no presenter callback and
                  // senderIds is left unchanged.
                  if (contactsList == null || contactsList.size() == 0) {
                      return;
                  }
                  // The provider is set with the list before it is refreshed with the same list.
                  RyUtil.setUserInfoProvider(contactsList);
                  RyUtil.refreshUserInfoProvider(contactsList);
                  senderIds.clear();
              }
          });
    }
}
