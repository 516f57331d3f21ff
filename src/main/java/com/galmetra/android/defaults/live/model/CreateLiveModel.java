/*
 * Creates a live activity in three steps and reports the outcome to the presenter given at
 * construction. The cover image upload feeds createActivity through flatMap, while the access
 * token request runs as a second stream. Zip waits for one item from each and attaches the token
 * to the created activity. The combined result is moved onto the schedulers from RxJavaUtil and
 * delivered to createLiveActivitySuccess, or any failure to createLiveActivityFailed.
 */
package com.galmetra.android.defaults.live.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.business.domain.FileUploadResult;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.utils.FileUploadUtil;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.live.api.VHallLiveService;
import com.galmetra.android.defaults.live.domain.VHallActivityInfo;
import com.galmetra.android.defaults.live.presenter.CreateLivePresenter;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;
import rx.functions.Func2;

public class CreateLiveModel extends BaseMVPModel {

    private CreateLivePresenter mCreateLivePresenter;

    public CreateLiveModel(CreateLivePresenter createLivePresenter) {
        mCreateLivePresenter = createLivePresenter;
    }

    /**
     * Nothing starts until subscribe at the end, and the caller's openVHallActivity is mutated,
     * gaining the uploaded file id as its poster before it is sent.
     */
    public void createLiveActivity(String coverLocalPath, final String userId, final String corpCode,
                                   final VHallActivityInfo openVHallActivity,
                                   String appKey, String secretKey) {
        // 1、上传封面
        Observable<FileUploadResult> fileUploadResultObservable = FileUploadUtil.upLoadSignGetFileResult(coverLocalPath);
        Observable<VHallActivityInfo> vHallActivityInfoObservable = fileUploadResultObservable.flatMap(new Func1<FileUploadResult, Observable<VHallActivityInfo>>() {
            @Override
            public Observable<VHallActivityInfo> call(FileUploadResult fileUploadResult) {
                // 2、创建活动
                String storedFileId = fileUploadResult.getStoredFileId();
                // Stores the id on the caller's object so createActivity receives it together with
                // the other settings.
                openVHallActivity.setPosterUrl(storedFileId);
                VHallLiveService vHallLiveService = ServiceManager.getService(VHallLiveService.class);
                return vHallLiveService.createActivity(openVHallActivity, userId, corpCode);
            }
        });
        // 3、获取token
        VHallLiveService vHallLiveService = ServiceManager.getService(VHallLiveService.class);
        // Built independently of the upload chain, so the token request does not wait for the
        // cover upload; zip subscribes to both streams.
        Observable<String> accessTokenStrObservable = vHallLiveService.getAccessTokenStr(corpCode, appKey, secretKey);
        // Zip pairs the first item of each stream, and if either stream errors the pair never
        // forms and onError fires instead. The token lands on the object returned by the service,
        // which need not be openVHallActivity.
        Observable.zip(vHallActivityInfoObservable, accessTokenStrObservable, new Func2<VHallActivityInfo, String, VHallActivityInfo>() {
            @Override
            public VHallActivityInfo call(VHallActivityInfo hallActivityInfo, String accessTokenStr) {
                hallActivityInfo.setAccessToken(accessTokenStr);
                return hallActivityInfo;
            }
        }).flatMap(new Func1<VHallActivityInfo, Observable<VHallActivityInfo>>() {
            @Override
            public Observable<VHallActivityInfo> call(VHallActivityInfo hallActivityInfo) {
                return Observable.just(hallActivityInfo);
            }

        })
                .compose(RxJavaUtil.applySchedulers())
                .subscribe(new Observer<VHallActivityInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Converts any upload, creation or token error into AppErrorInfo before
                        // handing it to the presenter.
                        AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mCreateLivePresenter.createLiveActivityFailed(appErrorInfo);
                    }

                    @Override
                    public void onNext(VHallActivityInfo info) {
                        mCreateLivePresenter.createLiveActivitySuccess(info);
                    }
                });
    }

    @Override
    protected void detachModel() {
        super.detachModel();
    }
}
