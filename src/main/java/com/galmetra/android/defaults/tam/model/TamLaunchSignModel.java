/*
 * Publishes a sign-in for an activity and reports the outcome to its presenter. launchSign builds
 * a LaunchSignInfo whose time window starts now, sends it, and keeps the subscription for close.
 * Errors are split in two: one whose cause matches a known resource message goes to
 * launchSignFailed as plain text, and any other goes to launchSignError as a full AppErrorInfo.
 */
package com.galmetra.android.defaults.tam.model;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.tam.api.TamService;
import com.galmetra.android.defaults.tam.domain.LaunchSignInfo;
import com.galmetra.android.defaults.tam.presenter.TamLaunchSignPresenter;
import com.galmetra.android.mc.character.StringUtils;

import java.util.Calendar;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class TamLaunchSignModel {
	
	
	private TamLaunchSignPresenter mLaunchSignPresenter;
	
	private  Subscription mSubscription;

	

	public TamLaunchSignModel(TamLaunchSignPresenter launchSignPresenter) {
		mLaunchSignPresenter = launchSignPresenter;
	}
	
	public void launchSign(String activityId,final int effectiveTime,int score ,boolean enablePic) {
		final TamService tamService = ServiceManager.getService(TamService.class);
		LaunchSignInfo launchSignInfo = getLaunchSignInfo(activityId, effectiveTime, score, enablePic);
		Observable<String>  observable = tamService.publishSignInfoV2(launchSignInfo);
		mSubscription = observable.compose(RxJavaUtil.<String>applySchedulers()).subscribe(new Observer<String>() {

			@Override
			public void onCompleted() {
				
			}

			@Override
			public void onError(Throwable e) {
				AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
				// Comparing against the localized resource text picks out the known sign failure
				// case, and every other cause is reported as a general error.
				if(appErrorInfo.getCause().equals(ResourcesUtils.getString(R.string.tam_launch_sign_error))){
					mLaunchSignPresenter.launchSignFailed(appErrorInfo.getCause());
				}else {
					mLaunchSignPresenter.launchSignError(appErrorInfo);
				}
			}

			@Override
			public void onNext(String result) {
				// Only a non-empty result triggers success; otherwise the presenter gets no
				// callback for that response.
				if(StringUtils.isNotEmpty(result)){
					mLaunchSignPresenter.launchSignSuccess(result,effectiveTime);
				}
				
			}
		});
	}
	
	private LaunchSignInfo getLaunchSignInfo(String activityId, int effectiveTime, int score , boolean enablePic) {
		LaunchSignInfo launchSignInfo = new LaunchSignInfo();
		launchSignInfo.setActivityId(activityId);
		launchSignInfo.setEffectiveTime(effectiveTime);
		launchSignInfo.setScore(score);
		launchSignInfo.setEnablePic(enablePic);
		// The window runs from the current time to effectiveTime minutes later. For example,
		// effectiveTime 10 gives an end time 600000 ms after the start.
		Calendar c = Calendar.getInstance();
		launchSignInfo.setStartTime(c.getTimeInMillis());
		c.add(Calendar.MINUTE, effectiveTime);
		launchSignInfo.setEndTime(c.getTimeInMillis());
		return launchSignInfo;
	}
	
	public void close() {
		if (mSubscription != null && !mSubscription.isUnsubscribed()){
			mSubscription.unsubscribe();
		}
	}

}
