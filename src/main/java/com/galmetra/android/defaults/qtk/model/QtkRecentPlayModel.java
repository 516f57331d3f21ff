/*
 * Builds a recent-play list in two steps. It first gets up to the requested number of play records
 * from QtkService, then asks the SDK's CommonRequest for the matching tracks in one batch. The
 * presenter receives the records from the first step, and its caller is expected to pass them back
 * into the batch lookup. Track failures reach the presenter as a plain message string rather than
 * AppErrorInfo.
 */
package com.galmetra.android.defaults.qtk.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.qtk.api.QtkService;
import com.galmetra.android.defaults.qtk.domain.UserPlayRecord;
import com.galmetra.android.defaults.qtk.presenter.QtkRecentPlayPresenter;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.track.BatchTrackList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;

public class QtkRecentPlayModel extends BaseMVPModel {
	
	private QtkRecentPlayPresenter mQtkRecentPlayPresenter;
	
	public QtkRecentPlayModel(QtkRecentPlayPresenter qtkRecentPlayPresenter) {
		this.mQtkRecentPlayPresenter = qtkRecentPlayPresenter;
	}
	
	public void getUserPlayRecord() {
		QtkService qtkService = ServiceManager.getService(QtkService.class);
		// Passes 20 and forwards the list as received, including null or empty lists.
		Observable<List<UserPlayRecord>> lastPlayRecordObservable = qtkService.findLastPlayRecord(20);
		lastPlayRecordObservable
			.compose(RxJavaUtil.<List<UserPlayRecord>>applySchedulers())
			.subscribe(new Observer<List<UserPlayRecord>>() {
				
				@Override
				public void onCompleted() {
				
				}
				
				@Override
				public void onError(Throwable e) {
					mQtkRecentPlayPresenter.getUserPlayRecordFailed(ThrowableUtil.throwableToAppErrorInfo(e));
				}
				
				@Override
				public void onNext(List<UserPlayRecord> userPlayRecords) {
					mQtkRecentPlayPresenter.getUserPlayRecordSuccess(userPlayRecords);
				}
			});
	}
	
	public void getBatchTracks(List<UserPlayRecord> userPlayRecordList) {
		StringBuilder sb = new StringBuilder();
		// Joins sound ids with commas and no trailing comma, e.g. ids 11, 12, 13 give "11,12,13";
		// a null or empty list leaves the builder empty, and the request is still sent with an
		// empty ids value.
		if(userPlayRecordList != null && userPlayRecordList.size()>0){
			for (int i = 0; i < userPlayRecordList.size(); i++) {
				UserPlayRecord userPlayRecord = userPlayRecordList.get(i);
				sb.append(userPlayRecord.getSoundId());
				if(i<(userPlayRecordList.size()-1)){
					sb.append(",");
				}
			}
		}
		Map<String,String> params = new HashMap<String,String> ();
		params.put("ids", sb.toString());
		CommonRequest.getBatchTracks(params, new IDataCallBack<BatchTrackList>() {
			
			@Override
			public void onSuccess(BatchTrackList batchTrackList) {
				// A null batch result reaches the presenter as a null track list, not as a
				// failure.
				if(batchTrackList != null){
					mQtkRecentPlayPresenter.getBatchTracksSuccess(batchTrackList.getTracks());
				} else {
					mQtkRecentPlayPresenter.getBatchTracksSuccess(null);
				}
			}

			@Override
			public void onError(int code, String message) {
				// The error code is discarded; only the message text is forwarded.
				mQtkRecentPlayPresenter.getBatchTracksFailed(message);
			}
		});
	}
	
	@Override
	protected void detachModel() {
		super.detachModel();
	}
}
