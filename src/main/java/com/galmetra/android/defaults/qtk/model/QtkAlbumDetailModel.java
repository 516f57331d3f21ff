/*
 * Backs the album detail screen. It loads album metadata through the Ximalaya SDK and checks, adds
 * or removes the album as a favorite through QtkService. Each method starts one asynchronous
 * request and reports the result only through callbacks on the presenter passed to the
 * constructor. No state is shared between calls apart from that presenter. SDK results arrive
 * through IDataCallBack. Service results arrive on an Observer after RxJavaUtil.applySchedulers.
 */
package com.galmetra.android.defaults.qtk.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.qtk.api.QtkService;
import com.galmetra.android.defaults.qtk.domain.MyFavorite;
import com.galmetra.android.defaults.qtk.presenter.QtkAlbumDetailPresenter;
import com.galmetra.android.mc.character.StringUtils;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.album.BatchAlbumList;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Observer;

public class QtkAlbumDetailModel extends BaseMVPModel {

    /**
     * Every result and failure of this model goes to this presenter; it is never cleared here.
     */
    private QtkAlbumDetailPresenter mQtkAlbumDetailPresenter;

    public QtkAlbumDetailModel(QtkAlbumDetailPresenter qtkAlbumDetailPresenter) {
        this.mQtkAlbumDetailPresenter = qtkAlbumDetailPresenter;
    }

    //获取专辑详情
    public void getAlbumDetail(String albumId) {
        Map<String, String> map = new HashMap<>();
        // The batch endpoint takes a comma-separated "ids" value; passing one id fetches a list
        // holding just this album.
        map.put("ids", albumId);
        CommonRequest.getBatch(map, new IDataCallBack<BatchAlbumList>() {
            @Override
            public void onSuccess(BatchAlbumList albumList) {
                // A null result is reported as a failure, so the presenter's success path always
                // receives the album list from a non-null response.
                if (albumList != null) {
                    mQtkAlbumDetailPresenter.getAlbumDetailSuccess(albumList.getAlbums());
                } else {
                    mQtkAlbumDetailPresenter.getAlbumDetailFailed("数据源错误");
                }
            }

            @Override
            public void onError(int code, String message) {
                // SDK errors are passed on as their plain message text, unlike the service methods
                // below, which wrap errors in AppErrorInfo.
                mQtkAlbumDetailPresenter.getAlbumDetailFailed(message);
            }
        });
    }

    //判断专辑是否已被添加到“我喜欢的“
    public void checkIsExistByReferId(final String albumId) {
        QtkService qtkService = ServiceManager.getService(QtkService.class);
        Observable<Boolean> observable = qtkService.checkIsExistByReferId(albumId);
        // The subscription is not stored, so detachModel does not cover this request.
        observable.compose(RxJavaUtil.<Boolean>applySchedulers()).subscribe(new Observer<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mQtkAlbumDetailPresenter.checkIsExistByReferIdFailed(
                        ThrowableUtil.throwableToAppErrorInfo(e));
            }

            @Override
            public void onNext(Boolean aBoolean) {
                // A null body counts as "not a favorite", so the presenter always gets a plain
                // boolean.
                if (aBoolean != null) {
                    mQtkAlbumDetailPresenter.checkIsExistByReferIdSuccess(aBoolean);
                } else {
                    mQtkAlbumDetailPresenter.checkIsExistByReferIdSuccess(false);
                }
            }
        });
    }

    //添加专辑到“我喜欢的“
    public void addMyFavorite(String albumId, String albumTitle, String dimension) {
        MyFavorite myFavorite = new MyFavorite();
        // Marks the entry as an album; the other fields come straight from the caller.
        myFavorite.setReferType("ALBUM");
        myFavorite.setReferId(albumId);
        myFavorite.setReferName(albumTitle);
        myFavorite.setDimension(dimension);
        QtkService qtkService = ServiceManager.getService(QtkService.class);
        Observable<String> observable = qtkService.addMyFavorite(myFavorite);
        observable.compose(RxJavaUtil.<String>applySchedulers()).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mQtkAlbumDetailPresenter.addMyFavoriteFailed(
                        ThrowableUtil.throwableToAppErrorInfo(e));
            }

            @Override
            public void onNext(String s) {
                // The service answers with a string, and only a non-blank one counts as a
                // successful add. For example, an empty or whitespace-only reply is turned into a
                // failure with its own cause text.
                if (StringUtils.isNotBlank(s)) {
                    mQtkAlbumDetailPresenter.addMyFavoriteSuccess();
                } else {
                    AppErrorInfo errorInfo = new AppErrorInfo();
                    errorInfo.setCause("添加喜欢失败");
                    mQtkAlbumDetailPresenter.addMyFavoriteFailed(errorInfo);
                }
            }
        });
    }

    //取消专辑喜欢
    public void removeMyFavorite(String userId, String albumId) {
        QtkService qtkService = ServiceManager.getService(QtkService.class);
        Observable<Integer> observable = qtkService.removeMyFavorite(userId, albumId);
        observable.compose(RxJavaUtil.<Integer>applySchedulers()).subscribe(new Observer<Integer>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mQtkAlbumDetailPresenter.removeMyFavoriteFailed(
                        ThrowableUtil.throwableToAppErrorInfo(e));
            }

            @Override
            public void onNext(Integer integer) {
                // The result is treated as the number of removed rows: 1 means success, while 0 or
                // null becomes a failure with its own cause text.
                if (integer != null && integer != 0) {
                    mQtkAlbumDetailPresenter.removeMyFavoriteSuccess();
                } else {
                    AppErrorInfo errorInfo = new AppErrorInfo();
                    errorInfo.setCause("取消喜欢失败");
                    mQtkAlbumDetailPresenter.removeMyFavoriteFailed(errorInfo);
                }
            }
        });
    }

    @Override
    protected void detachModel() {
        super.detachModel();
    }

}
