/*
 * Fetches the shake-triggered beacon activities for the current user and hands the outcome to the
 * presenter that created this model. getBeaconAction turns the beacon list held by
 * BeaconDeviceManager into device infos and asks AnywhereService for matching SHAKE_SHAKE
 * activities. It subscribes with the schedulers from RxJavaUtil, sending each result to
 * getBeaconActivitySuccess and each error to getBeaconActivityFailed.
 */
package com.galmetra.android.defaults.anywhere.model;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.anywhere.constants.BeaconActionType;
import com.galmetra.android.defaults.anywhere.ctrl.BeaconDeviceManager;
import com.galmetra.android.defaults.anywhere.domain.BeaconActivityInfo;
import com.galmetra.android.defaults.anywhere.domain.BeaconDeviceInfo;
import com.galmetra.android.defaults.anywhere.presenter.AnyWhereShakePresenter;
import com.galmetra.android.defaults.anywhere.service.AnywhereService;
import com.galmetra.android.defaults.anywhere.util.AnyWhereUtil;
import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.ck.util.CkEventColectionUtil;
import com.galmetra.android.defaults.home.util.ListUtil;

import java.util.List;

import rx.Observable;
import rx.Observer;

public class AnyWhereShakeModel extends BaseMVPModel {

	private AnyWhereShakePresenter mAnyWhereShakePresenter;
	public AnyWhereShakeModel(AnyWhereShakePresenter anyWhereShakePresenter){
		mAnyWhereShakePresenter = anyWhereShakePresenter;
	}
	
	@Override
	protected void detachModel() {

	}
	
	/**
	 * The from tag only labels the event pushed after a non-empty result; it does not affect the
	 * query.
	 */
	public void getBeaconAction(final String from){
		AnywhereService anywhereService = ServiceManager.getService(AnywhereService.class);
		List<BeaconDeviceInfo> beaconDeviceInfoList = AnyWhereUtil.parseToBeaconDeviceInfo(BeaconDeviceManager.sBeaconList);
		Observable<List<BeaconActivityInfo>> observable = anywhereService.
				listActivityInfoByCondition(MainApplication.getCurrentUserId(), BeaconActionType.SHAKE_SHAKE, beaconDeviceInfoList);
		// The subscription goes into the inherited mSubscription field, so each call overwrites
		// the reference from the previous one.
		mSubscription = observable.compose(RxJavaUtil.applySchedulers())
				.subscribe(new Observer<List<BeaconActivityInfo>>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						// Errors are turned into AppErrorInfo here, so the presenter never handles
						// a raw Throwable.
						AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
						mAnyWhereShakePresenter.getBeaconActivityFailed(appErrorInfo);
					}

					@Override
					public void onNext(List<BeaconActivityInfo> beaconActivityInfos) {
						// The presenter is told first, even for an empty list. The entrance event
						// is pushed only when at least one activity came back, and it uses the
						// first activity's URL.
						mAnyWhereShakePresenter.getBeaconActivitySuccess(beaconActivityInfos);
						if (ListUtil.isNotEmptyList(beaconActivityInfos)){
							new CkEventColectionUtil().pushEntranceShakeData(from, beaconActivityInfos.get(0).getUrl());
						}
					}
				});
	}
}
