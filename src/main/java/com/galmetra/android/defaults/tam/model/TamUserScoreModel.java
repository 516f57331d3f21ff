/*
 * Fetches one user's score details for an activity through the TamService obtained from
 * ServiceManager, and passes the result to the presenter given at construction. getUserScoreInfo
 * starts the request and keeps its Subscription in a field. close cancels that subscription if it
 * is still active, so callers should call it when the screen goes away. Success and failure both
 * reach the presenter through the ITamUserScorePresenter callbacks.
 */
package com.galmetra.android.defaults.tam.model;

import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.tam.api.TamService;
import com.galmetra.android.defaults.tam.domain.UserScoreInfo;
import com.galmetra.android.defaults.tam.presenter.ITamUserScorePresenter;
import com.galmetra.android.defaults.tam.presenter.TamUserScorePresenter;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

/**
 * 选手新心详情model
 */
public class TamUserScoreModel {
	/**
	 * Holds only the latest request's subscription: a second call to getUserScoreInfo overwrites
	 * it, so close cancels only the most recent one.
	 */
	private Subscription mSubscription; 
	private ITamUserScorePresenter mITamUserScorePresenter;
	
	/**
	 * 初始化方法 
	 * 
	 * @param tamUserScorePresenter
	 */
	public TamUserScoreModel(TamUserScorePresenter tamUserScorePresenter) {
		mITamUserScorePresenter = tamUserScorePresenter;
	}
	
	/**
	* <p>Description: 初始化用户信息</p>
	* @param activityId : 当前tamID
	* @param userId : 用户ID
	 */
	public void getUserScoreInfo(String activityId, String userId) {
		TamService tamService = ServiceManager.getService(TamService.class);
		Observable<UserScoreInfo> observable = tamService.loadUserScoreInfoByIds(activityId, userId);
		mSubscription = observable.compose(RxJavaUtil.applySchedulers()).subscribe(new Observer<UserScoreInfo>() {
			@Override
			public void onCompleted() {				
			}

			@Override
			public void onError(Throwable e) {
				// The Throwable is converted to AppErrorInfo by ThrowableUtil first, so the
				// presenter never handles the raw exception.
				mITamUserScorePresenter.getUserScoreInfoFailure(ThrowableUtil.throwableToAppErrorInfo(e));
			}

			@Override
			public void onNext(UserScoreInfo userScoreInfo) {
				mITamUserScorePresenter.getUserScoreInfoSuccess(userScoreInfo);
			}
		});
	}
	
	
	public void close() {
		// The guard makes close do nothing when no request has started or the subscription has
		// already ended, so it can be called more than once.
		if (mSubscription != null && !mSubscription.isUnsubscribed()) {
			mSubscription.unsubscribe();
		}
	}
}
