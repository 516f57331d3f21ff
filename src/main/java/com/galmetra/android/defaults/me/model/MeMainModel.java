/*
 * Loads the profile screen's data and reports each outcome to the presenter passed to the
 * constructor, one success or failure callback per request. Three network calls (user info,
 * statistics, background upload) run through RxJavaUtil.applySchedulers, and each keeps its
 * Subscription in a field so close() can cancel it. getMeAppList builds the grid entries
 * synchronously from local flags, with no network call. Each request method overwrites its field,
 * so close() only cancels the most recent subscription of each kind.
 */
package com.galmetra.android.defaults.me.model;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.mapper.MobileApp;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.me.adapter.MeMainAppGridViewAdapter;
import com.galmetra.android.defaults.me.api.MeService;
import com.galmetra.android.defaults.me.domain.UserStatistics;
import com.galmetra.android.defaults.me.presenter.MeMainPresenter;
import com.galmetra.android.defaults.me.util.MeUtil;
import com.galmetra.android.defaults.ry.util.RyUtil;
import com.galmetra.android.defaults.square.util.MobileAppUtil;
import com.galmetra.android.defaults.uc.api.UcService;
import com.galmetra.android.defaults.uc.repository.LoginLocalDataSource;
import com.galmetra.android.defaults.uc.repository.WelcomeLocalDataSource;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Func1;

public class MeMainModel extends BaseMVPModel {

    /**
     * Receives every result; the model never touches views directly.
     */
    private MeMainPresenter mMeMainPresenter;
    /**
     * Each Subscription field is null until its request starts and is only read by close().
     */
    private Subscription    mScoreSubscription;
    private Subscription    mUploadSubscription;
    private Subscription    mUserSubscription;

    public MeMainModel(MeMainPresenter meMainPresenter) {
        this.mMeMainPresenter = meMainPresenter;
    }

    /**
     * Fetches the current user and reports it through getUserBaseInfoSuccess or
     * getUserBaseInfoFailed; a null response falls back to the locally persisted login user.
     */
    public void getUserBaseInfo() {
        UcService ucService = ServiceManager.getService(UcService.class);
        Observable<UserInfo> observable = ucService.getUserInfo();
        mUserSubscription = observable.compose(RxJavaUtil.applySchedulers()).subscribe(new Observer<UserInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                mMeMainPresenter.getUserBaseInfoFailed(appErrorInfo);
            }

            @Override
            public void onNext(UserInfo userInfo) {
                // A null response is not an error here; the stored user from the last login stands
                // in for it.
                if (userInfo == null) {
                    //判断本地是否有持久化存储用户信息
                    UserInfo loginUserInfo = LoginLocalDataSource.getLastLoginUser();
                    // The presenter gets the stored record as it was, before the merge below
                    // changes what is persisted.
                    if (loginUserInfo != null) {
                        mMeMainPresenter.getUserBaseInfoSuccess(loginUserInfo);

                        //获取当前缓存的用户信息
                        UserInfo cacheUserInfo = MainApplication.getUserInfo();
                        //判断是否获取到缓存用户信息
                        if (cacheUserInfo != null) {
                            //矫正头像信息
                            cacheUserInfo.setFaceUrl(loginUserInfo.getFaceUrl());
                            // The in-memory application user replaces the stored one, keeping only
                            // the stored avatar URL, so the record saved next is the cached user
                            // with the persisted face URL.
                            loginUserInfo = cacheUserInfo;
                        }
                        //更新持久化用户信息
                        LoginLocalDataSource.saveUserInfo(loginUserInfo);

                        // Runs only on this fallback path, after the merged record has been saved.
                        RyUtil.setCurrentUserInfo();
                    } else {
                        // No server data and no stored login user leaves nothing to show, so a
                        // failure with a fixed message is reported.
                        AppErrorInfo appErrorInfo = new AppErrorInfo();
                        appErrorInfo.setCause("获取当前用户信息失败");
                        mMeMainPresenter.getUserBaseInfoFailed(appErrorInfo);
                    }
                } else {
                    mMeMainPresenter.getUserBaseInfoSuccess(userInfo);
                }
            }
        });
    }

    /**
     * Requests statistics for MainApplication.getCurrentUserId() and treats a null body as a
     * failure with a resource message rather than passing null on.
     */
    public void getUserScoreInfo() {
        MeService meService = ServiceManager.getService(MeService.class);
        Observable<UserStatistics> observable = meService.getUserStatisticsNew(MainApplication.getCurrentUserId());

        mScoreSubscription = observable.compose(RxJavaUtil.applySchedulers()).subscribe(new Observer<UserStatistics>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                mMeMainPresenter.getUserScoreInfoFailed(errorInfo);
            }

            @Override
            public void onNext(UserStatistics userStatistics) {
                if (userStatistics != null) {
                    mMeMainPresenter.getUserScoreInfoSuccess(userStatistics);
                } else {
                    AppErrorInfo appErrorInfo = new AppErrorInfo();
                    appErrorInfo.setCause(ResourcesUtils.getString(R.string.me_main_get_user_info_empty));
                    mMeMainPresenter.getUserScoreInfoFailed(appErrorInfo);
                }
            }
        });
    }

    //上传个人背景图
    public void uploadCustomBg(String filePath) {
        final UcService ucService = ServiceManager.getService(UcService.class);
        Observable<List<String>> observable = new MeUtil().getFileServerId(filePath);
        // Chains two calls: the local file is first turned into file-server ids, then the first id
        // is saved as the background.
        mUploadSubscription = observable.flatMap(new Func1<List<String>, Observable<Void>>() {
            @Override
            public Observable<Void> call(List<String> imageUrlList) {
                // Only element 0 is used. An empty list makes get(0) throw, and RxJava delivers
                // that to onError, so the presenter receives upLoadCustomBgFailed.
                return ucService.saveBgImage(imageUrlList.get(0));
            }
        }).compose(RxJavaUtil.applySchedulers()).subscribe(new Observer<Void>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(throwable);
                mMeMainPresenter.upLoadCustomBgFailed(appErrorInfo);
            }

            @Override
            public void onNext(Void list) {
                mMeMainPresenter.upLoadCustomBgSuccess();
            }
        });
    }

    /**
     * Builds the grid from MeMainAppGridViewAdapter.appCodeArr, dropping entries switched off by
     * settings or by app availability, and hands the list to the presenter synchronously.
     */
    public void getMeAppList() {
        String[] appTitleArr;
        List<MobileApp> resultList = new ArrayList<>();
        appTitleArr = new String[] { "签到中心", "我的卡券", "星辰福利社", "兑换记录", "离线下载",
            "我的收藏", "我的课程", "我的微课", "我的等级", "我的发布", "我的回复", };

        // Entries are paired by position: the code at index i gets the title at index i. Filtered
        // codes are skipped with continue instead of being removed, so the two arrays stay
        // aligned. For example, if sign_center at index 0 is disabled, the next code at index 1
        // still gets title 1.
        for (int i = 0; i < MeMainAppGridViewAdapter.appCodeArr.length; i++) {
            String appCode = MeMainAppGridViewAdapter.appCodeArr[i];
            if ("sign_center".equals(appCode) && !WelcomeLocalDataSource.getEnableSign()) {
                //过滤掉签到中心
                continue;
            }

            if ("my_level".equals(appCode) && !WelcomeLocalDataSource.getEnableCreditLevel()) {
                //过滤掉我的等级
                continue;
            }

            if ("up_my_course".equals(appCode) && !MobileAppUtil.appIsExistByAppCode(appCode)) {
                //过滤未开通的应用
                continue;
            }

            if ("els_course_center".equals(appCode) && !MobileAppUtil.appIsExistByAppCode(appCode)) {
                //过滤未开通的应用
                continue;
            }

            if ("guang_hua_fulishe".equals(appCode) && !MainApplication.isshowFuLiShe()) {
                //过滤福利社
                continue;
            }
            // These two codes are skipped unconditionally, whatever the feature flags say.
            if ("my_card".equals(appCode)) {
                //过滤福利社我的卡券
                continue;
            }
            if ("imall_exchange_record".equals(appCode)) {
                //过滤福利社兑换记录
                continue;
            }

            MobileApp mobileApp = new MobileApp();
            mobileApp.setAppCode(appCode);
            mobileApp.setAppName(appTitleArr[i]);
            resultList.add(mobileApp);
        }
        // Called even when every entry was filtered, in which case the presenter receives an empty
        // list.
        mMeMainPresenter.getGridViewAppListSuccess(resultList);
    }

    /**
     * Cancels any live request so no callback reaches the presenter afterwards; null or already
     * finished subscriptions are skipped.
     */
    public void close() {
        if (mScoreSubscription != null && !mScoreSubscription.isUnsubscribed()) {
            mScoreSubscription.unsubscribe();
        }

        if (mUploadSubscription != null && !mUploadSubscription.isUnsubscribed()) {
            mUploadSubscription.unsubscribe();
        }
        if (mUserSubscription != null && !mUserSubscription.isUnsubscribed()) {
            mUserSubscription.unsubscribe();
        }
    }
}
