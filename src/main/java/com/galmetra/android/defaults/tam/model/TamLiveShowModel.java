/*
 * Loads the members of an activity as contacts sorted by pinyin and hands them to the presenter.
 * getMemberList first fetches the attending user ids, then chains a second request that turns
 * those ids into contacts, so the contacts call starts only once the id list arrives. An error in
 * either request, or an empty contact list, reaches getMemberListFailed. The subscription is kept
 * so close can cancel the whole chain.
 */
package com.galmetra.android.defaults.tam.model;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.mapper.EimContacts;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.eim.api.EimService;
import com.galmetra.android.defaults.eim.util.EimUtil;
import com.galmetra.android.defaults.eim.util.PinyinComparator;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.tam.api.TamService;
import com.galmetra.android.defaults.tam.presenter.TamLiveShowPresenter;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Func1;

public class TamLiveShowModel {
	private TamLiveShowPresenter mLiveShowPresenter;
	
	private  Subscription mSubscription;
	
	public TamLiveShowModel(TamLiveShowPresenter liveShowPresenter) {
		this.mLiveShowPresenter = liveShowPresenter;
	}
	
	public void getMemberList(String activityId) {
		final TamService tamService = ServiceManager.getService(TamService.class);
		Observable<List<String>> observable = tamService.loadAllAttendUserIdByActivityId(activityId);
		
		mSubscription = observable.flatMap(new Func1<List<String>, Observable<List<EimContacts>>>() {
			@Override
			public Observable<List<EimContacts>> call(List<String> userIds) {
				Map<String, List<String>>  params = new HashMap<String, List<String>>();
				EimService eimService = ServiceManager.getService(EimService.class);
				// The contacts service receives the ids under the key userIds, scoped by the
				// corporation code from the application.
				params.put("userIds",userIds);
				return eimService.loadContactsWithPinyinByUserIds(MainApplication.getCorpCode(), params);
			}
		}).compose(RxJavaUtil.<List<EimContacts>>applySchedulers())
		  .subscribe(new Observer<List<EimContacts>>() {
			@Override
			public void onCompleted() {
			}
			@Override
			public void onError(Throwable e) {
				AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
				mLiveShowPresenter.getMemberListFailed(errorInfo);
			}
			@Override
			public void onNext(List<EimContacts> contactsList) {
				if (ListUtil.isNotEmptyList(contactsList)) {
					// The list is filled with pinyin and sorted in place, and that same list
					// object is then passed to the presenter.
					EimUtil.fillPinYin(contactsList);
					Collections.sort(contactsList, new PinyinComparator());
					mLiveShowPresenter.getMemberListSuccess(contactsList);
				} else {
					// An empty result is reported as a failure with a fixed cause text rather than
					// as an empty success.
					AppErrorInfo errorInfo = new AppErrorInfo();
					errorInfo.setCause("活动成员列表为空");
					mLiveShowPresenter.getMemberListFailed(errorInfo);
				}
			}
		});
	}
	
	public void close() {
		if (mSubscription != null && !mSubscription.isUnsubscribed()){
			mSubscription.unsubscribe();
		}
	}
}
