/*
 * Adds a teacher-given score for one user in an activity and tells the presenter whether it
 * worked. addScore wraps the user and reason in a one-entry map and sends it as score type
 * TEACHER_ADD_SCORE with no material id. It keeps the subscription so close can cancel the
 * request.
 */
package com.galmetra.android.defaults.tam.model;

import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.tam.api.TamService;
import com.galmetra.android.defaults.tam.presenter.TamLiveShowAddScorePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class TamLiveShowAddScoreModel  {
	
	private TamLiveShowAddScorePresenter mPresenter;
	private  Subscription mSubscription;
	
	public TamLiveShowAddScoreModel(TamLiveShowAddScorePresenter presenter) {
		mPresenter = presenter;
	}
	

	public void addScore(String activityId, Integer scoreValue,String userId,String  reason){
		TamService tamService = ServiceManager.getService(TamService.class);
		// The map is keyed by user id with the reason as value, so this call scores exactly one
		// user.
		Map<String, String> map = new HashMap<String, String>();
		map.put(userId, reason);
		// The Integer score is sent as a double, so 5 becomes 5.0. The returned list is ignored,
		// and any emission counts as success.
		Observable<List<String>> observable = tamService.addUserScoreItem(activityId, null,scoreValue.doubleValue(),
				"TEACHER_ADD_SCORE", map);
		mSubscription = observable
				.compose(RxJavaUtil.<List<String>>applySchedulers())
				.subscribe(new Observer<List<String>>() {

					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable throwable) {
						AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(throwable);
						mPresenter.addScoreFailed(appErrorInfo);
					}

					@Override
					public void onNext(List<String> strings) {
						mPresenter.addScoreSuccess();
					}

				});
	}
	
	public void close() {
		if (mSubscription != null && !mSubscription.isUnsubscribed()){
			mSubscription.unsubscribe();
		}
	}
}
