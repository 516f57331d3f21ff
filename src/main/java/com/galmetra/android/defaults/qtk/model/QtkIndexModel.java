/*
 * Loads data for an index screen from two sources: QtkService supplies the user's latest play
 * record, and the SDK's CommonRequest supplies an album's tracks. Play-record results arrive
 * through an RxJava Observer and track results through an IDataCallBack. Each path ends in a
 * success or failed call on the presenter given at construction. The two loads share no state and
 * can be called in any order.
 */
package com.galmetra.android.defaults.qtk.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.qtk.api.QtkService;
import com.galmetra.android.defaults.qtk.domain.UserPlayRecord;
import com.galmetra.android.defaults.qtk.presenter.QtkIndexPresenter;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;

public class QtkIndexModel extends BaseMVPModel {
    
    private QtkIndexPresenter mQtkIndexPresenter;
    
    public QtkIndexModel(QtkIndexPresenter qtkIndexPresenter) {
        this.mQtkIndexPresenter = qtkIndexPresenter;
    }
    
    public void getUserPlayRecord() {
        QtkService qtkService = ServiceManager.getService(QtkService.class);
        Observable<List<UserPlayRecord>> lastPlayRecordObservable = qtkService.findLastPlayRecord(1);
        // The subscription is kept in the inherited mSubscription field; the track request below
        // leaves nothing to keep there.
        mSubscription =  lastPlayRecordObservable
            .compose(RxJavaUtil.<List<UserPlayRecord>>applySchedulers())
            .subscribe(new Observer<List<UserPlayRecord>>() {
                
                @Override
                public void onCompleted() {
                
                }
                
                @Override
                public void onError(Throwable e) {
                    mQtkIndexPresenter.getUserPlayRecordFailed(ThrowableUtil.throwableToAppErrorInfo(e));
                }
                
                @Override
                public void onNext(List<UserPlayRecord> userPlayRecords) {
                    // Passes 1 to the service and forwards only the first element; a null or empty
                    // list sends a null record to the success callback instead of reporting an
                    // error.
                    UserPlayRecord userPlayRecord = null;;
                    if(userPlayRecords != null && userPlayRecords.size()>0){
                        userPlayRecord = userPlayRecords.get(0);
                    }
                    mQtkIndexPresenter.getUserPlayRecordSuccess(userPlayRecord);
                }
            });
    }
    
    public void getTrackListById(String albumId) {
        Map<String,String> params = new HashMap<String,String> ();
        // The query always fixes count at 200 and sort at time_asc; only the album id varies
        // between calls.
        params.put("album_id", albumId);
        params.put("count", "200");
        params.put("sort", "time_asc");
        CommonRequest.getTracks(params, new IDataCallBack<TrackList>() {
            
            @Override
            public void onSuccess(TrackList customizedAlbumColumnDetail) {
                mQtkIndexPresenter.getTrackListByIdSuccess(customizedAlbumColumnDetail);
            }
            
            @Override
            public void onError(int code, String message) {
                // The SDK error code is dropped, and only the message text reaches the presenter
                // as the AppErrorInfo cause.
                AppErrorInfo appErrorinfo = new AppErrorInfo();
                appErrorinfo.setCause(message);
                mQtkIndexPresenter.getTrackListByIdFailed(appErrorinfo);
            }
        });
    }
    
    @Override
    protected void detachModel() {
        super.detachModel();
    }
}
