/*
 * Backs the personal detail screen: it reads the cached login user, uploads a new avatar image,
 * sends edited profile data, records an uploaded image as the user's face and asks whether this is
 * the first profile completion. Each network request runs through RxJavaUtil.applySchedulers and
 * keeps its Subscription in its own field, so close can cancel whichever requests are still live
 * when the screen goes away. Most results go back to the presenter given at construction, but
 * updateUserFace reports errors as a toast instead. The storeId that getHeadImgServerUrl reports
 * is the value updateUserFace takes.
 */
package com.galmetra.android.defaults.me.model;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.business.domain.FileUploadResult;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.me.api.MeService;
import com.galmetra.android.defaults.me.presenter.MeDetailInfoPresenter;
import com.galmetra.android.defaults.me.util.MeUtil;
import com.galmetra.android.defaults.ry.util.RyUtil;
import com.galmetra.android.defaults.uc.api.UcService;
import com.galmetra.android.defaults.uc.repository.LoginLocalDataSource;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class MeDetailInfoModel extends BaseMVPModel {

    /**
     * Receives every success and failure callback except those of updateUserFace and
     * isFirstImprovePersonalData; it is set once in the constructor.
     */
    private MeDetailInfoPresenter mMeDetailInfoPresenter;

    /**
     * Each field holds only the latest subscription of one request kind, so calling the same
     * method twice overwrites it and close then cancels only the newer request.
     */
    private Subscription mUploadSubscription;
    private Subscription mModifySubscription;
    private Subscription mUpdateFaceSubscription;
    private Subscription mFirstImproveSubscription;

    public MeDetailInfoModel(MeDetailInfoPresenter meDetailInfoPresenter) {
        mMeDetailInfoPresenter = meDetailInfoPresenter;
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        // Reads the locally saved user with no network call, so the result comes back
        // synchronously; a null user becomes a failure carrying a localized "empty" message.
        UserInfo user = LoginLocalDataSource.getLastLoginUser();
        if(user != null) {
            mMeDetailInfoPresenter.getUserInfoSuccess(user);
        } else {
            AppErrorInfo appErrorInfo = new AppErrorInfo();
            appErrorInfo.setCause(ResourcesUtils.getString(R.string.me_main_get_user_info_empty));
            mMeDetailInfoPresenter.getUserInfoFailed(appErrorInfo);
        }
    }

    /**
     * Uploads the file at filePath through MeUtil and reports a display URL plus the stored file
     * id; upload errors are converted to AppErrorInfo before reaching the presenter.
     */
    public void getHeadImgServerUrl(String filePath) {

        MeUtil meUtil = new MeUtil();
        final Observable<List<FileUploadResult>> fileResult = meUtil.getFileResult(filePath);
        mUploadSubscription = fileResult.compose(RxJavaUtil.<List<FileUploadResult>>applySchedulers()).subscribe(new Observer<List<FileUploadResult>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                mMeDetailInfoPresenter.getHeadImgServerPathFailed(appErrorInfo);
            }

            @Override
            public void onNext(List<FileUploadResult> fileUploadResult) {
                String url;
                //服务器路径
                FileUploadResult uploadResult = fileUploadResult.get(0);
                // The reported URL is the signed URL with "/tiny" appended, so a signed URL S
                // becomes S + "/tiny".
                url = uploadResult.getSignedUrl() + "/tiny";
                String storeId = uploadResult.getStoredFileId();
                mMeDetailInfoPresenter.getHeadImgServerPathSuccess(url, storeId);
            }
        });
    }

    /**
     * 是否是首次完善个人信息
     */
    public void isFirstImprovePersonalData(){
        // Sent as the appCode query parameter along with the current user's id.
        String accountType = "cloudStudy";
        MeService meService = ServiceManager.getService(MeService.class);
        Observable<Boolean> observable = meService.isFirstImprovePersonalData(MainApplication.getCurrentUserId(),accountType);
        mFirstImproveSubscription = observable.compose(RxJavaUtil.<Boolean>applySchedulers())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean firstFlag) {
                        System.out.print(firstFlag);
                    }
                });
    }

    /**
     * 上传用户修改后信息
     */
    public void upLoadUserInfo(final UserInfo userInfo) {
        UcService ucService = ServiceManager.getService(UcService.class);
        Observable<Void> updateObservable = ucService.updateUserDetail(userInfo);

        // The server must accept the update before anything local changes, so a failed request
        // leaves the in-memory and saved user untouched.
        mModifySubscription = updateObservable.compose(RxJavaUtil.<Void>applySchedulers()).subscribe(new Observer<Void>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                mMeDetailInfoPresenter.upLoadUserInfoFailed(appErrorInfo);
            }

            @Override
            public void onNext(Void aVoid) {
                // The steps run in a set order: refresh the in-memory user, persist it, refresh
                // RyUtil's copy, and only then tell the presenter, so the screen sees the new data
                // everywhere.
                MainApplication.setUserInfo(userInfo);
                LoginLocalDataSource.saveUserInfo(userInfo);
                RyUtil.refreshCurrentUserInfo();
                mMeDetailInfoPresenter.upLoadUserInfoSuccess();
            }
        });
    }

    /**
     * 更新用户头像显示地址(云平台服务端存放地址)
     * @param storeId 图片上传后获取到的storeId
     */
    public void updateUserFace(String storeId) {
        UcService ucService = ServiceManager.getService(UcService.class);
        Observable<Void> updFaceObservable = ucService.updateUserFace(storeId);
        // Success needs no action here, and a failure is shown as a short toast using the
        // application context rather than being passed to the presenter.
        mUpdateFaceSubscription = updFaceObservable.compose(RxJavaUtil.<Void>applySchedulers()).subscribe(new Observer<Void>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                ActivityUtils.showShortToast(MainApplication.getInstance(), appErrorInfo.getCause());
            }

            @Override
            public void onNext(Void aVoid) {

            }
        });
    }

    /**
    *
    * 取消所有请求
    */
    public void close() {
        // The null checks cover requests that were never started, and the isUnsubscribed checks
        // skip requests that were already cancelled.
        if (mUploadSubscription != null && !mUploadSubscription.isUnsubscribed()) {
            mUploadSubscription.unsubscribe();
        }
        if (mModifySubscription != null && !mModifySubscription.isUnsubscribed()) {
            mModifySubscription.unsubscribe();
        }
        if (mUpdateFaceSubscription != null && !mUpdateFaceSubscription.isUnsubscribed()) {
            mUpdateFaceSubscription.unsubscribe();
        }
        if(mFirstImproveSubscription != null && !mFirstImproveSubscription.isUnsubscribed()){
            mFirstImproveSubscription.unsubscribe();
        }
    }
}
