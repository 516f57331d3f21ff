/*
 * Runs the startup work behind the welcome screen. getUserInfo logs in by first getting a session
 * and then the user's profile. It saves that profile, tells the presenter, and registers this
 * device for the user. getAppData starts several independent background requests without waiting
 * for any of them. Their results go to the presenter or into static state on MainApplication.
 * Every chain uses RxJavaUtil.applySchedulers and subscribes right away. close() cancels the
 * subscriptions that were kept in fields.
 */
package com.galmetra.android.defaults.uc.model;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.business.constants.AppConfigConstants;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.business.init.InitCenter;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.SessionUtil;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.mapper.CloudSetting;
import com.galmetra.android.defaults.app.mapper.MobileApp;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.AppPathUtil;
import com.galmetra.android.defaults.app.utils.DeviceInfoUtil;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.home.domain.PopularizeInfo;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.live.api.VHallLiveService;
import com.galmetra.android.defaults.square.api.SquareService;
import com.galmetra.android.defaults.square.repository.MobileAppLocalDataSource;
import com.galmetra.android.defaults.square.util.MobileAppUtil;
import com.galmetra.android.defaults.uc.api.UcService;
import com.galmetra.android.defaults.uc.domain.MobileAppRel;
import com.galmetra.android.defaults.uc.presenter.IWelcomePresenter;
import com.galmetra.android.defaults.uc.repository.LoginLocalDataSource;
import com.galmetra.android.defaults.uc.repository.WelcomeLocalDataSource;
import com.galmetra.android.mc.character.DesEncrypt;
import com.galmetra.android.mc.storage.TbcSharedpreferences;
import com.galmetra.android.mc.util.AppInfoUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Func1;

/**
 * Each instance serves one IWelcomePresenter, and most results come back through its success and
 * failure callbacks.
 */
public class WelcomeModel {

    /**
     * Static, so it is shared by every instance and by the static methods. getUserInfo,
     * canShowImall and getIsFirstLogin each overwrite it, so close() only reaches whichever of
     * them ran last.
     */
    private static Subscription mSubscription;
    private Subscription mCloudSettingSubscription;
    /**
     * Holds the app-list request started by getMobileAppList, so that close() can cancel it.
     */
    private Subscription mMobileAppSubscription;
    private IWelcomePresenter mIWelcomePresenter;
    private String tokenFlag;

    public WelcomeModel(IWelcomePresenter welcomePresenter) {
        mIWelcomePresenter = welcomePresenter;
    }

    /**
     * Completes in two steps. The session observable must emit before the profile request is made
     * through UcService. The profile is then enriched, stored and reported in onNext, and any
     * failure in either step ends in loginFailure.
     */
    public void getUserInfo( final String corpCode,final String loginName,final String passWord){

       Observable<String>  sessionIdOb= SessionUtil.getSessionId(corpCode, loginName, passWord);
       mSubscription =( sessionIdOb.flatMap(new Func1<String, Observable<UserInfo>>() {
            @Override
            public Observable<UserInfo> call(String s) {
                // The session id string s is not passed to the profile call. The flatMap only
                // makes sure the profile request is issued after the session step has emitted.
                UcService ucService = ServiceManager.getService(UcService.class);
                return ucService.getUserInfo();
            }}))
            .compose(RxJavaUtil.<UserInfo>applySchedulers())
            .subscribe(new Observer<UserInfo>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // Errors from both the session step and the profile step arrive here as one
                    // AppErrorInfo.
                    AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                    mIWelcomePresenter.loginFailure(appErrorInfo);
                }

                @Override
                public void onNext(UserInfo userInfo) {

                    // The password is kept in encrypted form on the profile object before it is
                    // stored, not as the user typed it.
                    String desPassword = DesEncrypt.encrypt(passWord, "tbc");
                    userInfo.setPassword(desPassword);
                    // The last login time is recorded as epoch milliseconds from the device clock.
                    userInfo.setLastLoginTime(new Date().getTime());

                    // The profile is set in memory and persisted, and auto-login is turned on, all
                    // before loginSuccess. This way the presenter sees a logged-in user when it
                    // reacts.
                    MainApplication.setUserInfo(userInfo);
                    LoginLocalDataSource.saveUserInfo(userInfo);
                    LoginLocalDataSource.updateAutoLoginSp(true);
                    mIWelcomePresenter.loginSuccess();
                    // Runs after setUserInfo, because setMobileInfo reads the current user id and
                    // corp code from MainApplication.
                    registerMobileAppRel(setMobileInfo());
                }
            });
    }

    /**
     * Fire-and-forget: the returned subscription is not kept and the Boolean result and errors are
     * ignored, so close() cannot cancel this call.
     */
    public  void registerMobileAppRel(MobileAppRel app){

        UcService ucService = ServiceManager.getService(UcService.class);
        Observable<Boolean> observable = ucService.registerMobileAppRel(app);
        observable.compose(RxJavaUtil.<Boolean>applySchedulers())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {


                    }
                });

    }

    /**
     * Builds the registration record only from app-wide state: the configured app id, the current
     * user and corp, the device id and the stored device token.
     */
    private MobileAppRel setMobileInfo() {

        tokenFlag = "umeng";

        MobileAppRel app = new MobileAppRel();
        app.setAppId(AppConfigConstants.APPID);
        app.setUserId(MainApplication.getCurrentUserId());
        app.setOsFlag("and");
        app.setDeviceId(DeviceInfoUtil.getDeviceId(MainApplication.getInstance()));
        app.setToken(MainApplication.device_token);
        app.setCorpCode(MainApplication.getCorpCode());
        return app;
    }

    /**
     * Starts five tasks back to back with no ordering between their results. Only getCloudSetting
     * and getMobileAppList report to the presenter, and InitCenter.initAfterLogin runs on the
     * calling thread.
     */
    public void getAppData() {
        getCloudSetting();
        getMobileAppList();
        InitCenter.initAfterLogin(MainApplication.getInstance());
        registerVhallUser();
        getLinkHttps();

    }

    /**
     * 获取云字段
     */
    public void getCloudSetting() {
        // Asks for the enabled entries of type STARTUP_PAGE. Only the first entry of the list is
        // used below.
        Observable<List<PopularizeInfo>> objects = ServiceManager.getService(UcService.class).listEnabledInfoByType("STARTUP_PAGE");
        Observable<Void> listObservable =
                 objects.map(new Func1<List<PopularizeInfo>, Void>() {

                     @Override
                     public Void call(List<PopularizeInfo> popularizeInfoList) {
                         // A null or empty list skips the ad step, but the map still emits, so the
                         // cloud setting is loaded either way.
                         if (popularizeInfoList != null && popularizeInfoList.size() > 0) {
                             PopularizeInfo popularizeInfo = popularizeInfoList.get(0);
                             // The image path and the second sub-file name are joined with a
                             // slash, for example "img" and "a.jpg" give "img/a.jpg".
                             String adImgUrl = popularizeInfo.getImagePath()+"/"+popularizeInfo.getSubFileName2();
                             // The three ad keys are saved before the download, so they are stored
                             // even when fetching the image fails.
                             TbcSharedpreferences.save("AD_IMG_URL", adImgUrl);
                             TbcSharedpreferences.save("AD_CONTENT_URL", popularizeInfo.getLinkUrl());
                             TbcSharedpreferences.save("AD_CONTENT_TITLE", popularizeInfo.getLinkTitle());

                             try {
                                 URL url = new URL(adImgUrl);
                                 HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                                 conn.setConnectTimeout(6 * 1000);
                                 // Only status 200 writes the file. Any other code throws, and the
                                 // catch below swallows it with the other exceptions, so a failed
                                 // download never reaches onError.
                                 if (conn.getResponseCode() == 200) {
                                     InputStream inSream = conn.getInputStream();
                                     // Written to a fixed name, welcome.jpg, in the image disk
                                     // cache directory. A later successful download replaces the
                                     // earlier file.
                                     readAsFile(inSream, new File(AppPathUtil.getImageDiskCacheDir(MainApplication.getInstance()).getPath(), "welcome.jpg"));
                                 } else {
                                     throw new RuntimeException("请求url失败");
                                 }
                             } catch (Exception e) {
                                 e.printStackTrace();
                             }
                         }
                         // The Void map can only emit null. It serves to order the steps, so the
                         // cloud setting request starts after the ad work is done.
                         return null;
                     }
                 });

     listObservable.flatMap(new Func1<Void, Observable<CloudSetting>>() {
                    @Override
                    public Observable<CloudSetting> call(Void aVoid) {
                        UcService ucService = ServiceManager.getService(UcService.class);
                        // The request carries the installed version name and the fixed platform
                        // string "android".
                        return ucService.loadCloudSetting(AppInfoUtil.getVersionName(MainApplication.getInstance()), "android");
                    }
                })
                .flatMap(new Func1<CloudSetting, Observable<CloudSetting>>() {
                    @Override
                    public Observable<CloudSetting> call(CloudSetting cloudSetting) {
                        // A setting that comes back without an id takes the current user id as its
                        // id.
                        if (cloudSetting != null && cloudSetting.getSettingId() == null) {
                            cloudSetting.setSettingId(MainApplication.getCurrentUserId());
                        }
                        // Persisting happens inside the chain, before the observer runs, so
                        // loadNecessaryDataSuccess means the setting is already stored.
                        WelcomeLocalDataSource.saveCloudSetting(cloudSetting);
                        return Observable.just(cloudSetting);
                    }
                })
                .compose(RxJavaUtil.<CloudSetting>applySchedulers())
                .subscribe(new Observer<CloudSetting>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                       mIWelcomePresenter.loadNecessaryDataFailed(errorInfo);
                    }

                    @Override
                    public void onNext(CloudSetting cloudSetting) {
                        // A null setting triggers neither success nor failure, so the presenter
                        // gets no callback in that case.
                        if (cloudSetting != null) {
                            mIWelcomePresenter.loadNecessaryDataSuccess();
                        }
                    }
                });

    }

    /**
     * Copies the stream into the file in 1024-byte chunks until read returns -1. FileOutputStream
     * creates or truncates the file, and both streams are closed after the loop ends.
     */
    public static void readAsFile(InputStream inSream, File file) throws Exception {
        FileOutputStream outStream = new FileOutputStream(file);
        byte[] buffer = new byte[1024];
        int len = -1;
        while ((len = inSream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        inSream.close();
    }

    /**
     * Stores in MainApplication whether the feature behind isShowFuLiShe should be shown. Any
     * error sets it to false.
     */
    public static void canShowImall() {
        UcService ucService = ServiceManager.getService(UcService.class);
        Observable<Boolean> observable = ucService.isShowFuLiShe();
        mSubscription = observable.compose(RxJavaUtil.<Boolean>applySchedulers())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        MainApplication.setIsshowFuLiShe(false);                           }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // The result is also printed to standard output.
                        System.out.print(aBoolean + ">>>>>>>>>>>>>>");
                        MainApplication.setIsshowFuLiShe(aBoolean);
                    }
                });
    }

    /**
     * 获取移动端应用列表
     */
    public void getMobileAppList() {
        // Asks SquareService for the app list of the ANDROID platform.
        Observable<List<MobileApp>> listObservable = ServiceManager.getService(SquareService.class).listMobileApp("ANDROID");
        mMobileAppSubscription =   listObservable.flatMap(new Func1<List<MobileApp>, Observable<List<MobileApp>>>() {
            @Override
            public Observable<List<MobileApp>> call(List<MobileApp> appList) {
                // The list is saved to local storage before it reaches the observer, so
                // subscribers work with data that is already stored.
                MobileAppUtil.saveMaterialInfo(appList);
                MobileAppLocalDataSource.saveMobileAppList(appList);
                return Observable.just(appList);
            }
        }).compose(RxJavaUtil.<List<MobileApp>>applySchedulers())
                .subscribe(new Observer<List<MobileApp>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mIWelcomePresenter.loadUnnecessaryDataFailed(errorInfo);
                    }

                    @Override
                    public void onNext(List<MobileApp> appList) {
                        // A null or empty list is reported as a failure with a custom error code
                        // and cause. A non-empty list triggers no presenter callback at all.
                        if (ListUtil.isEmptyList(appList)) {
                            AppErrorInfo errorInfo = new AppErrorInfo();
                            errorInfo.setErrorCode("data is null");
                            errorInfo.setCause("应用列表数据为空");
                            mIWelcomePresenter.loadUnnecessaryDataFailed(errorInfo);
                        }
                    }
                });
    }
    /**
     * 获取app的登录情况
     */
    public static void getIsFirstLogin(String userId) {
        // Checks whether this is the user's first launch for the given user id. The Boolean result
        // is only printed and errors are ignored.
        UcService ucService = ServiceManager.getService(UcService.class);
        Observable<Boolean> observable = ucService.isAppFirstInAndAddCoin(userId);
        mSubscription =observable.compose(RxJavaUtil.<Boolean>applySchedulers())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        System.out.print(aBoolean);
                    }
                });

    }

    /**
     *  注册微吼直播间 生成用户账户
     */
    public  void registerVhallUser(){
        // Asks the live-streaming service to create a third-party account for the current user and
        // corp. The result and any error are ignored.
        Observable<String> vhallObservable = ServiceManager.getService(VHallLiveService.class)
                .createThirdAccount(MainApplication.getCurrentUserId(), "VHALL", MainApplication.getCorpCode());
        vhallObservable.compose(RxJavaUtil.<String>applySchedulers())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String s) {
                    }
                });

    }
    /**
     * Stores the returned H5 protocol link string on MainApplication. On error the previously
     * stored value stays unchanged.
     */
    public static void getLinkHttps(){
        UcService ucService = ServiceManager.getService(UcService.class);
        Observable<String> observable =
                ucService.getH5Protocol();
        observable.compose(RxJavaUtil.<String>applySchedulers())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(String s) {
                        MainApplication.setLinkHttps(s);
                    }
                });
    }

    /**
     * Each field is cancelled only when it is set and still subscribed, so calling close() twice
     * does nothing more. Because mSubscription is static, this can also cancel a request started
     * by another instance or by a static method.
     */
    public void close(){
        if (mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }

        if (mCloudSettingSubscription != null && !mCloudSettingSubscription.isUnsubscribed()){
            mCloudSettingSubscription.unsubscribe();
        }

        if (mMobileAppSubscription != null && !mMobileAppSubscription.isUnsubscribed()){
            mMobileAppSubscription.unsubscribe();
        }
    }
}
