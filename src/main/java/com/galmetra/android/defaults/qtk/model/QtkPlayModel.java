/*
 * Serves a full player screen with album, track, play-record and favorite operations, each ending
 * in a call on the presenter given at construction. Album columns and track lists come from the
 * SDK's CommonRequest through IDataCallBack. Play records and favorites go through QtkService
 * Observables that pass RxJavaUtil's scheduler transformer. Both album methods take a
 * UserPlayRecord and hand it back unchanged with their result, so the presenter can chain a column
 * fetch, then a track fetch, with the same record. Saving a play record reports nothing back. None
 * of the subscriptions made here are stored.
 */
package com.galmetra.android.defaults.qtk.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.qtk.api.QtkService;
import com.galmetra.android.defaults.qtk.domain.MyFavorite;
import com.galmetra.android.defaults.qtk.domain.UserPlayRecord;
import com.galmetra.android.defaults.qtk.presenter.QtkPlayPresenter;
import com.galmetra.android.mc.character.StringUtils;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.customized.CustomizedAlbumColumnDetail;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;

public class QtkPlayModel extends BaseMVPModel {
	/**
	 * Target of every callback in this class; assigned only in the constructor.
	 */
	private QtkPlayPresenter mQtkPlayPresenter;

	public QtkPlayModel(QtkPlayPresenter qtkPlayPresenter) {
		this.mQtkPlayPresenter = qtkPlayPresenter;
	}
	
	public void getCustomizedAlbumColumns(final String category, final UserPlayRecord mUserPlayRecord) {
		// The column id is always 654 and count is always 100, and dimensions is set from category
		// even when it is null or blank.
		Map<String,String> params = new HashMap<String,String> ();
		params.put("id", "654");
		params.put("dimensions", category);
		params.put("count", "100");
		CommonRequest.getCustomizedAlbumColumDetail(params, new IDataCallBack<CustomizedAlbumColumnDetail>() {
			
			@Override
			public void onSuccess(CustomizedAlbumColumnDetail customizedAlbumColumnDetail) {
				// The record captured by the final parameter is returned untouched alongside the
				// result and is not read or changed here.
				mQtkPlayPresenter.getCustomizedAlbumColumnSuccess(customizedAlbumColumnDetail, mUserPlayRecord);
			}
			
			@Override
			public void onError(int code, String message) {
				AppErrorInfo appErrorinfo = new AppErrorInfo();
				appErrorinfo.setCause(message);
				mQtkPlayPresenter.getCustomizedAlbumColumnsTotalFailed(appErrorinfo);
			}
		});
	}
	
	public void getCustomizedAlbumColumDetail(int columnAlbumItemId, final UserPlayRecord mUserPlayRecord) {
		Map<String,String> params = new HashMap<String,String> ();
		// The integer id is sent as its decimal string, e.g. 42 becomes "42", with at most 100
		// tracks sorted by time_asc.
		params.put("album_id", String.valueOf(columnAlbumItemId));
		params.put("count", "100");
		params.put("sort", "time_asc");
		CommonRequest.getTracks(params, new IDataCallBack<TrackList>() {
			
			@Override
			public void onSuccess(TrackList customizedAlbumColumnDetail) {
				// Delivers a TrackList, not a column detail, together with the carried record.
				mQtkPlayPresenter.getCustomizedAlbumDetailSuccess(customizedAlbumColumnDetail, mUserPlayRecord);
			}
			
			@Override
			public void onError(int code, String message) {
				// The SDK error code is dropped; only the message becomes the AppErrorInfo cause.
				AppErrorInfo appErrorinfo = new AppErrorInfo();
				appErrorinfo.setCause(message);
				mQtkPlayPresenter.getCustomizedAlbumDetailTotalFailed(appErrorinfo);
			}
		});
	}
	
	public void getUserPlayRecord() {
		QtkService qtkService = ServiceManager.getService(QtkService.class);
		Observable<List<UserPlayRecord>> lastPlayRecordObservable = qtkService.findLastPlayRecord(1);
		
		lastPlayRecordObservable
			.compose(RxJavaUtil.<List<UserPlayRecord>>applySchedulers())
			.subscribe(new Observer<List<UserPlayRecord>>() {
				
				@Override
				public void onCompleted() {
				
				}
				
				@Override
				public void onError(Throwable e) {
					mQtkPlayPresenter.getUserPlayRecordFailed(ThrowableUtil.throwableToAppErrorInfo(e));
				}
				
				@Override
				public void onNext(List<UserPlayRecord> userPlayRecords) {
					// Keeps only the first element of the list requested with 1; null or empty
					// input sends a null record to the success callback.
					UserPlayRecord userPlayRecord = null;;
					if(userPlayRecords != null && userPlayRecords.size()>0){
						userPlayRecord = userPlayRecords.get(0);
					}
					mQtkPlayPresenter.getUserPlayRecordSuccess(userPlayRecord);
				}
			});
	}
	
	public void saveUserPlayRecord(UserPlayRecord mUserPlayRecord){
		QtkService qtkService = ServiceManager.getService(QtkService.class);
		Observable<String> saveOrUpdateUserPlayRecord = qtkService.saveOrUpdateUserPlayRecord(mUserPlayRecord);
		// All three observer methods are empty, so neither success nor failure of the save reaches
		// the presenter.
		saveOrUpdateUserPlayRecord
				.compose(RxJavaUtil.<String>applySchedulers())
				.subscribe(new Observer<String>() {
					
					@Override
					public void onCompleted() {
						
					}
					
					@Override
					public void onError(Throwable e) {
						
					}
					
					@Override
					public void onNext(String result) {
						
					}
				});
	}
	
	public void checkIsExistByReferId(final String soundId){
		QtkService qtkService = ServiceManager.getService(QtkService.class);
		Observable<Boolean> observable = qtkService.checkIsExistByReferId(soundId);
		observable
				.compose(RxJavaUtil.<Boolean>applySchedulers())
				.subscribe(new Observer<Boolean>() {
					
					@Override
					public void onCompleted() {
						
					}
					
					@Override
					public void onError(Throwable e) {
						mQtkPlayPresenter.checkIsExistByReferIdFailed(ThrowableUtil.throwableToAppErrorInfo(e));
					}
					
					@Override
					public void onNext(Boolean result) {
						// A null flag is reported to the presenter as false.
						if(result != null){
							mQtkPlayPresenter.checkIsExistByReferIdSuccess(result);
						} else {
							mQtkPlayPresenter.checkIsExistByReferIdSuccess(false);
						}
					}
				});
	}
	
	public void addMyFavorite(String referId, String referName,String albumId, String dimension) {
		MyFavorite myFavorite = new MyFavorite();
		// The reference type is always AUDIO; the other fields come from the arguments.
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
						mQtkPlayPresenter.addMyFavoriteFailed(ThrowableUtil.throwableToAppErrorInfo(e));
					}
					
					@Override
					public void onNext(String result) {
						// A blank or null result becomes a failure carrying a fixed cause text.
						if(StringUtils.isNotBlank(result)){
							mQtkPlayPresenter.addMyFavoriteSuccess();
						} else {
							AppErrorInfo error = new AppErrorInfo();
							error.setCause("添加喜欢失败");
							mQtkPlayPresenter.addMyFavoriteFailed(error);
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
						mQtkPlayPresenter.removeMyFavoriteFailed(ThrowableUtil.throwableToAppErrorInfo(e));
					}
					
					@Override
					public void onNext(Integer result) {
						// Only a non-null, non-zero count is a success; 0 and null both fail with
						// a fixed cause text.
						if(result != null && result.intValue() != 0){
							mQtkPlayPresenter.removeMyFavoriteSuccess();
						} else {
							AppErrorInfo error = new AppErrorInfo();
							error.setCause("取消喜欢失败");
							mQtkPlayPresenter.removeMyFavoriteFailed(error);
						}
					}
				});
	}
	
	@Override
	protected void detachModel() {
		super.detachModel();
	}
	
}
