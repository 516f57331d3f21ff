/*
 * Handles one sign-in's detail actions: filing the sign, correcting users' sign results, or both
 * in sequence, each reporting to its own pair of presenter callbacks. filedSign only sets the
 * status to SIGN_FILED. updateUserSignStatus flips each user's success flag and sends the list.
 * updateAndFiled sends the same update and files the sign only after it succeeds. The last two
 * keep their own subscription fields, while filedSign stores its subscription in the field
 * inherited from BaseMVPModel.
 */
package com.galmetra.android.defaults.tam.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.tam.api.TamSignManageService;
import com.galmetra.android.defaults.tam.domain.UserSignInfo;
import com.galmetra.android.defaults.tam.presenter.TamSignManageDetailPresenter;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Func1;

public class TamSignManageDetailModel extends BaseMVPModel {
    private TamSignManageDetailPresenter mTamSignManageDetailPresenter;
    /**
     * Subscription of the standalone result update.
     */
    private Subscription mUpdateSignSubscription;
    /**
     * Subscription of the combined update-then-file chain.
     */
    private Subscription mUpdateFiledSignSubscription;
    public TamSignManageDetailModel(TamSignManageDetailPresenter tamSignManageDetailPresenter) {
        mTamSignManageDetailPresenter = tamSignManageDetailPresenter;
    }
    @Override
    protected void detachModel() {
    }

    public void filedSign(String signId) {
        TamSignManageService tamService = ServiceManager.getService(TamSignManageService.class);
        // The status is set to the fixed value SIGN_FILED for the given sign id.
        Observable<Void> observable = tamService.updateSignInfoStatus(signId, "SIGN_FILED");
        mSubscription = observable.compose(RxJavaUtil.<Void>applySchedulers()).subscribe(new Observer<Void>() {
            @Override
            public void onCompleted() {
                
            }

            @Override
            public void onError(Throwable throwable) {
                AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(throwable);
                mTamSignManageDetailPresenter.filedSignFailed(appErrorInfo);
            }

            @Override
            public void onNext(Void aVoid) {
                mTamSignManageDetailPresenter.filedSignSuccess();
            }
        });
    }

    public void updateUserSignStatus(List<UserSignInfo> userSignInfos) {

        TamSignManageService tamService = ServiceManager.getService(TamSignManageService.class);
        Map<String, List<UserSignInfo>> mapParams = new HashMap<>();
        // Each entry is changed in place: its success flag is inverted and its create time set to
        // now, so a user marked signed becomes unsigned. The caller's objects keep these changes
        // even if the request fails, and passing the same list twice flips them back.
        for (int i = 0; i < userSignInfos.size(); i++) {
            UserSignInfo userSignInfo = userSignInfos.get(i);
            userSignInfo.setSignSuccess(!userSignInfo.getSignSuccess());
            userSignInfo.setCreateTime(new Date().getTime());
        }
        // The service receives the list under the key userSigns.
        mapParams.put("userSigns",userSignInfos);
        Observable<Void> observable = tamService.updateSignResults(mapParams);
        mUpdateSignSubscription = observable.compose(RxJavaUtil.<Void>applySchedulers()).subscribe(new Observer<Void>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(throwable);
                mTamSignManageDetailPresenter.updateSignStatusFailed(appErrorInfo);
            }

            @Override
            public void onNext(Void aVoid) {
                mTamSignManageDetailPresenter.updateSignStatusSuccess();
            }
        });

    }

    public void updateAndFiled(final String signId, List<UserSignInfo> userSignInfoList) {
        final TamSignManageService tamService = ServiceManager.getService(TamSignManageService.class);
        Map<String, List<UserSignInfo>> mapParams = new HashMap<>();
        // This applies the same in-place inversion and timestamp as updateUserSignStatus, so the
        // list must hold the current flags, not the desired ones.
        for (int i = 0; i < userSignInfoList.size(); i++) {
            UserSignInfo userSignInfo = userSignInfoList.get(i);
            userSignInfo.setSignSuccess(!userSignInfo.getSignSuccess());
            userSignInfo.setCreateTime(new Date().getTime());
        }
        mapParams.put("userSigns",userSignInfoList);
        Observable<Void> updateSignObservable = tamService.updateSignResults(mapParams);
        // flatMap makes filing wait for the update, because the filing request is made only for an
        // item the update emits. If the update fails, the sign is not filed, and an error from
        // either step reaches updateAndFiledFailed.
        mUpdateFiledSignSubscription = updateSignObservable.flatMap(new Func1<Void, Observable<Void>>() {
            @Override
            public Observable<Void> call(Void aVoid) {
                return tamService.updateSignInfoStatus(signId, "SIGN_FILED");
            }
        }).compose(RxJavaUtil.<Void>applySchedulers()).subscribe(new Observer<Void>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(throwable);
                mTamSignManageDetailPresenter.updateAndFiledFailed(appErrorInfo);
            }

            @Override
            public void onNext(Void aVoid) {
                mTamSignManageDetailPresenter.updateAndFiledSuccess();
            }
        });
    }
}
