/*
 * Backs a floating player's favorite controls by calling QtkService and reporting each outcome to
 * the presenter passed at construction. Each public method gets an Observable from the service,
 * runs it through RxJavaUtil's shared scheduler transformer, and turns the emitted value or error
 * into a success or failed call on the presenter. Rx errors are converted by ThrowableUtil into
 * AppErrorInfo, while null, blank or zero results are turned into failures with a fixed cause
 * text. The methods share no state beyond the presenter reference.
 */
package com.galmetra.android.defaults.qtk.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.qtk.api.QtkService;
import com.galmetra.android.defaults.qtk.domain.MyFavorite;
import com.galmetra.android.defaults.qtk.presenter.QtkFloatPlayPresenter;
import com.galmetra.android.mc.character.StringUtils;

import rx.Observable;
import rx.Observer;

public class QtkFloatPlayModel extends BaseMVPModel {
	
	/**
	 * Receives every success and failure callback; it is set once in the constructor and never
	 * replaced.
	 */
	private QtkFloatPlayPresenter mQtkFloatPlayPresenter;
	
	public QtkFloatPlayModel(QtkFloatPlayPresenter mQtkFloatPlayPresenter) {
		this.mQtkFloatPlayPresenter = mQtkFloatPlayPresenter;
	}
	
	public void checkIsExistByReferId(final String soundId){
		QtkService qtkService = ServiceManager.getService(QtkService.class);
		Observable<Boolean> observable = qtkService.checkIsExistByReferId(soundId);
		// Only this method stores its subscription in the inherited mSubscription field; the add
		// and remove calls below keep no reference to theirs.
		mSubscription =  observable
				.compose(RxJavaUtil.<Boolean>applySchedulers())
				.subscribe(new Observer<Boolean>() {
					
					@Override
					public void onCompleted() {
						
					}
					
					@Override
					public void onError(Throwable e) {
						mQtkFloatPlayPresenter.checkIsExistByReferIdFailed(ThrowableUtil.throwableToAppErrorInfo(e));
					}
					
					@Override
					public void onNext(Boolean result) {
						// A null emission is reported as false, so the presenter always receives a
						// non-null flag.
						if(result != null){
							mQtkFloatPlayPresenter.checkIsExistByReferIdSuccess(result);
						} else {
							mQtkFloatPlayPresenter.checkIsExistByReferIdSuccess(false);
						}
					}
				});
	}
	
	public void addMyFavorite(String referId, String referName, String albumId,String dimension) {
		MyFavorite myFavorite = new MyFavorite();
		// Favorites made here always carry the fixed type AUDIO; the other four fields are copied
		// from the arguments.
		myFavorite.setReferType("AUDIO");
		myFavorite.setReferId(referId);
		myFavorite.setReferName(referName);
		myFavorite.setAlbumId(albumId);
		myFavorite.setDimension(dimension);
		
		QtkService qtkService = ServiceManager.getService(QtkService.class);
		Observable<String> observable = qtkService.addMyFavorite(myFavorite);

		observable
				.compose(RxJavaUtil.<String>applySchedulers())
				.subscribe(new Observer<String>() {
					
					@Override
					public void onCompleted() {
						
					}
					
					@Override
					public void onError(Throwable e) {
						mQtkFloatPlayPresenter.addMyFavoriteFailed(ThrowableUtil.throwableToAppErrorInfo(e));
					}
					
					@Override
					public void onNext(String result) {
						// Any non-blank returned string counts as success; a null, empty or
						// whitespace-only result becomes a failure with a fixed cause message
						// rather than an error.
						if(StringUtils.isNotBlank(result)){
							mQtkFloatPlayPresenter.addMyFavoriteSuccess();
						} else {
							AppErrorInfo error = new AppErrorInfo();
							error.setCause("添加喜欢失败");
							mQtkFloatPlayPresenter.addMyFavoriteFailed(error);
						}
					}
				});
	}
	
	public void removeMyFavorite(String userId, String referId){
		QtkService qtkService = ServiceManager.getService(QtkService.class);
		Observable<Integer> observable = qtkService.removeMyFavorite(userId, referId);
		
		observable
			.compose(RxJavaUtil.<Integer>applySchedulers())
			.subscribe(new Observer<Integer>() {
				
				@Override
				public void onCompleted() {
					
				}
				
				@Override
				public void onError(Throwable e) {
					mQtkFloatPlayPresenter.removeMyFavoriteFailed(ThrowableUtil.throwableToAppErrorInfo(e));
				}
				
				@Override
				public void onNext(Integer result) {
					// Success needs a non-null, non-zero count, so 1 succeeds while 0 or null is
					// reported as a failure.
					if(result != null && result.intValue() != 0){
						mQtkFloatPlayPresenter.removeMyFavoriteSuccess();
					} else {
						AppErrorInfo error = new AppErrorInfo();
						error.setCause("取消喜欢失败");
						mQtkFloatPlayPresenter.removeMyFavoriteFailed(error);
					}
				}
			});
	}
	
	@Override
	protected void detachModel() {
		super.detachModel();
	}

}
