/*
 * Drives the favorites screen. It loads the favorite track ids and album ids together, then
 * resolves ids into full track or album objects through the Ximalaya SDK, and removes single
 * favorites. getMyFavoriteIdList runs first. Its two id lists are what the caller later feeds to
 * getBatchTracks and getBatch. The presenter receives every result through callbacks;
 * getDataSuccess takes tracks in its first argument and albums in its second, with the other left
 * null.
 */
package com.galmetra.android.defaults.qtk.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.qtk.api.QtkService;
import com.galmetra.android.defaults.qtk.domain.FavoriteIdList;
import com.galmetra.android.defaults.qtk.presenter.QtkFavoritePresenter;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.album.BatchAlbumList;
import com.ximalaya.ting.android.opensdk.model.track.BatchTrackList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.functions.Func2;

public class QtkFavoriteModel extends BaseMVPModel {

    private QtkFavoritePresenter mQtkFavoritePresenter;

    public QtkFavoriteModel(QtkFavoritePresenter qtkFavoritePresenter) {
        this.mQtkFavoritePresenter = qtkFavoritePresenter;
    }

    //获取我喜欢的列表id
    public void getMyFavoriteIdList() {
        final Observable<List<String>> myFavoriteTrackObservable =
                getMyFavoriteTrackIdList();
        final Observable<List<String>> myFavoriteAlbumObservable =
                getMyFavoriteAlbumIdList();
        // zip waits for both id requests and emits one FavoriteIdList. If either request fails,
        // onError fires once and no list is delivered.
        Observable<FavoriteIdList> combineObservable = Observable.zip(myFavoriteTrackObservable,
                myFavoriteAlbumObservable,
                new Func2<List<String>, List<String>, FavoriteIdList>() {
                    @Override
                    public FavoriteIdList call(List<String> myFavoriteTrackIdList,
                                               List<String> myFavoriteAlbumIdList) {
                        FavoriteIdList favoriteIdList = new FavoriteIdList();
                        favoriteIdList.setTrackIdList(myFavoriteTrackIdList);
                        favoriteIdList.setAlbumIdList(myFavoriteAlbumIdList);
                        return favoriteIdList;
                    }
                });
        // Each inner request was already composed with applySchedulers, and the zipped stream is
        // composed again before subscribing.
        combineObservable.compose(RxJavaUtil.<FavoriteIdList>applySchedulers())
                .subscribe(new Observer<FavoriteIdList>() {
                    @Override public void onCompleted() {

                    }

                    @Override public void onError(Throwable e) {
                        mQtkFavoritePresenter
                                .getMyFavoriteIdListFailed(ThrowableUtil.throwableToAppErrorInfo(e));
                    }

                    @Override public void onNext(FavoriteIdList favoriteIdList) {
                        mQtkFavoritePresenter.getMyFavoriteIdListSuccess(favoriteIdList);
                    }
                });
    }

    private Observable<List<String>> getMyFavoriteTrackIdList() {
        final Observable<List<String>> myFavoriteTrackIdObservable =
                getMyFavoriteIdList("AUDIO");
        return myFavoriteTrackIdObservable.compose(RxJavaUtil.<List<String>>applySchedulers());
    }

    private Observable<List<String>> getMyFavoriteAlbumIdList() {
        final Observable<List<String>> myFavoriteAlbumIdObservable =
                getMyFavoriteIdList("ALBUM");
        return myFavoriteAlbumIdObservable.compose(RxJavaUtil.<List<String>>applySchedulers());
    }

    private Observable<List<String>> getMyFavoriteIdList(String referType) {
        QtkService qtkService = ServiceManager.getService(QtkService.class);
        // Returns the Observable without subscribing; the zip subscription in getMyFavoriteIdList
        // triggers the request.
        Observable<List<String>> observable = qtkService.listReferIdByCondition(referType);
        return observable;
    }

    //获取音频列表
    public void getBatchTracks(List<String> trackIds) {
        StringBuilder sb = new StringBuilder();
        // Joins the ids with commas and no trailing separator; ["12", "34", "56"] becomes
        // "12,34,56". A null or empty list leaves the builder empty, so "ids" is sent as an empty
        // string.
        if (trackIds != null && trackIds.size() > 0) {
            for (int i = 0; i < trackIds.size(); i++) {
                sb.append(trackIds.get(i));
                if (i < trackIds.size() - 1) {
                    sb.append(",");
                }
            }
        }
        Map<String, String> map = new HashMap<>();
        map.put("ids", sb.toString());
        CommonRequest.getBatchTracks(map, new IDataCallBack<BatchTrackList>() {
            @Override
            public void onSuccess(BatchTrackList batchTrackList) {
                if (batchTrackList != null) {
                    // Tracks go in the first argument and albums stay null, which lets the
                    // presenter tell this result from the one getBatch delivers.
                    mQtkFavoritePresenter
                            .getDataSuccess(batchTrackList.getTracks(), null);
                } else {
                    // A null response is reported through the track-specific failure callback with
                    // a fixed message.
                    mQtkFavoritePresenter.getBatchTracksFailed("数据源错误");
                }
            }

            @Override
            public void onError(int i, String message) {
                mQtkFavoritePresenter.getBatchTracksFailed(message);
            }
        });
    }

    //获取专辑列表
    public void getBatch(List<String> albumIds) {
        StringBuilder sb = new StringBuilder();
        // Same comma joining as getBatchTracks; for example ["7"] becomes "7".
        if (albumIds != null && albumIds.size() > 0) {
            for (int i = 0; i < albumIds.size(); i++) {
                sb.append(albumIds.get(i));
                if (i < albumIds.size() - 1) {
                    sb.append(",");
                }
            }
        }
        Map<String, String> map = new HashMap<>();
        map.put("ids", sb.toString());
        CommonRequest.getBatch(map, new IDataCallBack<BatchAlbumList>() {
            @Override
            public void onSuccess(BatchAlbumList albumList) {
                if (albumList != null) {
                    // Albums go in the second argument, the mirror image of getBatchTracks.
                    mQtkFavoritePresenter.getDataSuccess(null, albumList.getAlbums());
                } else {
                    mQtkFavoritePresenter.getBatchFailed("数据源错误");
                }
            }

            @Override
            public void onError(int i, String message) {
                mQtkFavoritePresenter.getBatchFailed(message);
            }
        });
    }

    //取消喜欢
    public void removeMyFavorite(String userId, final String referId) {
        QtkService qtkService = ServiceManager.getService(QtkService.class);
        Observable<Integer> observable = qtkService.removeMyFavorite(userId, referId);
        observable.compose(RxJavaUtil.<Integer>applySchedulers()).subscribe(new Observer<Integer>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mQtkFavoritePresenter.removeMyFavoriteFailed(
                        ThrowableUtil.throwableToAppErrorInfo(e));
            }

            @Override
            public void onNext(Integer integer) {
                // A non-zero count means the entry was removed, for example 1. The referId
                // captured by the final parameter is then passed back so the presenter knows which
                // item to drop. A count of 0 or null is reported as a failure.
                if (integer != null && integer != 0) {
                    mQtkFavoritePresenter.removeMyFavoriteSuccess(referId);
                } else {
                    AppErrorInfo errorInfo = new AppErrorInfo();
                    errorInfo.setCause("取消喜欢失败");
                    mQtkFavoritePresenter.removeMyFavoriteFailed(errorInfo);
                }
            }
        });
    }

    @Override
    protected void detachModel() {
        super.detachModel();
    }

}
