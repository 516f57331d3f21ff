/*
 * Sends a request to create a public notice for an activity and reports the outcome to the
 * presenter given at construction. launchPublicNotice gets the service from the service locator,
 * subscribes to the request, and keeps the subscription so close can cancel it. A result map is
 * turned into success arguments, and any throwable is converted to an AppErrorInfo for the failure
 * callback.
 */
package com.galmetra.android.defaults.tam.model;

import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.tam.api.TamService;
import com.galmetra.android.defaults.tam.presenter.TamLaunchPublicNoticePresenter;

import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class TamLaunchPublicNoticeModel {
	
	private TamLaunchPublicNoticePresenter mPublicNoticePresenter;
	
	/**
	 * Holds only the most recent request, so a second launchPublicNotice call replaces it and
	 * close then cancels just that one.
	 */
	private  Subscription mSubscription;
	
	public TamLaunchPublicNoticeModel(
			TamLaunchPublicNoticePresenter publicNoticePresenter) {
		mPublicNoticePresenter = publicNoticePresenter;
	}
	
	public void launchPublicNotice(String activityId,final String content) {
		final TamService tamService = ServiceManager.getService(TamService.class);
		Observable<Map<String, String>>  observable = tamService.createPublicNotice(activityId, content);
		mSubscription = observable
				.compose(RxJavaUtil.<Map<String, String>>applySchedulers())
				.subscribe(new Observer<Map<String, String>>() {

					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
						mPublicNoticePresenter.launchNoticeFailed(appErrorInfo);
					}

					@Override
					public void onNext(Map<String, String> resultMap) {
						// Both ids are read by fixed keys, and a missing key yields null, which is
						// passed on unchanged together with the content the caller sent.
						String noticeId = resultMap.get("publicNoticeId");
						String actMatId = resultMap.get("actMatId");
						mPublicNoticePresenter.launchNoticeSuccess(noticeId,actMatId,content);
					}
				});
	}
	

	public void close() {
		if (mSubscription != null && !mSubscription.isUnsubscribed()){
			mSubscription.unsubscribe();
		}
	}
}
