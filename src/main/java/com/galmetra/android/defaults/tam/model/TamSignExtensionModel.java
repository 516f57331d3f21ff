/*
 * Extends an existing sign-in by sending its id and a new effective time through the sign
 * management service, then tells the presenter whether it worked. The request's subscription is
 * stored in the field inherited from BaseMVPModel. detachModel does no cleanup of its own.
 */
package com.galmetra.android.defaults.tam.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.tam.api.TamSignManageService;
import com.galmetra.android.defaults.tam.domain.LaunchSignInfo;
import com.galmetra.android.defaults.tam.presenter.TamSignExtensionPresenter;

import rx.Observable;
import rx.Observer;

public class TamSignExtensionModel extends BaseMVPModel {
	private TamSignExtensionPresenter mTamSignExtensionPresenter;
	public TamSignExtensionModel(TamSignExtensionPresenter tamSignExtensionPresenter) {
		mTamSignExtensionPresenter = tamSignExtensionPresenter;
	}
	
	@Override
	protected void detachModel() {
		
	}

	public void extensionSign(String signId, int effectiveTime) {
		TamSignManageService tamSignManageService = ServiceManager.getService(TamSignManageService.class);
		// Only signId and effectiveTime are set on the LaunchSignInfo; unlike launching a sign, no
		// start or end time is computed here.
		LaunchSignInfo launchSignInfo = new LaunchSignInfo();
		launchSignInfo.setSignId(signId);
		launchSignInfo.setEffectiveTime(effectiveTime);
		Observable<Void> observable = tamSignManageService.delaySignEffectiveTime(launchSignInfo);
		mSubscription = observable.compose(RxJavaUtil.<Void>applySchedulers()).subscribe(new Observer<Void>() {
			@Override
			public void onCompleted() {
				
			}
			
			@Override
			public void onError(Throwable throwable) {
				AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(throwable);
				mTamSignExtensionPresenter.extensionSignFaied(appErrorInfo);
			}
			
			@Override
			public void onNext(Void aVoid) {
				// Success is signaled for each emitted item, while completion alone triggers no
				// callback.
				mTamSignExtensionPresenter.extensionSignSuccess();
			}
		});
		
	}
	
}
