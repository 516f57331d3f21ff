package com.galmetra.android.defaults.home.model;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.mapper.CloudSetting;
import com.galmetra.android.defaults.app.mapper.MobileApp;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.els.api.ElsService;
import com.galmetra.android.defaults.els.domain.LatestCourseInfo;
import com.galmetra.android.defaults.headline.api.HeadlineService;
import com.galmetra.android.defaults.headline.domain.DailyHeadline;
import com.galmetra.android.defaults.home.api.HomeService;
import com.galmetra.android.defaults.home.domain.DailySignInfo;
import com.galmetra.android.defaults.home.domain.PopularizeInfo;
import com.galmetra.android.defaults.home.domain.RankList;
import com.galmetra.android.defaults.home.domain.ToDoTaskInfo;
import com.galmetra.android.defaults.home.presenter.HomePresenter;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.nc.api.NcService;
import com.galmetra.android.defaults.nc.util.NcUtil;
import com.galmetra.android.defaults.square.api.SquareService;
import com.galmetra.android.defaults.square.repository.MobileAppLocalDataSource;
import com.galmetra.android.defaults.task.api.TaskService;
import com.galmetra.android.defaults.tmc.api.TmcService;
import com.galmetra.android.defaults.tmc.domain.TimeMicroCourse;
import com.galmetra.android.defaults.uc.repository.WelcomeLocalDataSource;
import com.galmetra.android.mc.util.AppInfoUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

/**
 * Home页面Model
 */
public class HomeModel extends BaseMVPModel {

    private Subscription mSignSubscription;
    private Subscription mHeadlineSubscription;
    private Subscription mCloudSettingSubscription;
    private Subscription mCommModelSubscription;
    private Subscription mTaskSubscription;
    private Subscription mMicroCourseSubscription;
    private Subscription mLatestCoursesSubscription;
    private Subscription mNoticeSubscription;

    private HomePresenter mHomePresenter;

    public HomeModel(HomePresenter presenter) {
        this.mHomePresenter = presenter;
    }

    @Override
    protected void detachModel() {
        super.detachModel();

        if (mSignSubscription != null && !mSignSubscription.isUnsubscribed()) {
            mSignSubscription.unsubscribe();
        }
        if (mHeadlineSubscription != null && !mHeadlineSubscription.isUnsubscribed()) {
            mHeadlineSubscription.unsubscribe();
        }
        if (mCloudSettingSubscription != null && !mCloudSettingSubscription.isUnsubscribed()) {
            mCloudSettingSubscription.unsubscribe();
        }
        if (mCommModelSubscription != null && !mCommModelSubscription.isUnsubscribed()) {
            mCommModelSubscription.unsubscribe();
        }
        if (mTaskSubscription != null && !mTaskSubscription.isUnsubscribed()) {
            mTaskSubscription.unsubscribe();
        }
        if (mLatestCoursesSubscription != null && !mLatestCoursesSubscription.isUnsubscribed()) {
            mLatestCoursesSubscription.unsubscribe();
        }
        if (mNoticeSubscription != null && !mNoticeSubscription.isUnsubscribed()) {
            mNoticeSubscription.unsubscribe();
        }
        if (mMicroCourseSubscription != null && !mMicroCourseSubscription.isUnsubscribed()) {
            mMicroCourseSubscription.unsubscribe();
        }
    }

    public void getDailySignInfo() {
        HomeService homeService = ServiceManager.getService(HomeService.class);
        Observable<List<DailySignInfo>> observable = homeService.getWeekSignInfoByUserId(
                MainApplication.getCurrentUserId());

        mSubscription = observable.compose(RxJavaUtil.<List<DailySignInfo>>applySchedulers())
                .subscribe(new Observer<List<DailySignInfo>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mHomePresenter.getDailySignInfoFailed(appErrorInfo);
                    }

                    @Override
                    public void onNext(List<DailySignInfo> dailySignInfos) {
                        mHomePresenter.getDailySignInfoSuccess(dailySignInfos);
                    }
                });

    }

    public void getTopThreeRanksByType() {
        Observable<List<RankList>> observable = ServiceManager.getService(HomeService.class)
                .getTopThreeRanksByType("WEEK");
        mSubscription = observable.compose(RxJavaUtil.<List<RankList>>applySchedulers())
                .subscribe(new Observer<List<RankList>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mHomePresenter.getTopThreeRanksByTypeFailed(appErrorInfo);
                    }

                    @Override
                    public void onNext(List<RankList> rankLists) {
                        mHomePresenter.getTopThreeRanksByTypeSuccess(rankLists);
                    }
                });
    }

    public void goToSign() {
        HomeService homeService = ServiceManager.getService(HomeService.class);
        Observable<DailySignInfo> observable = homeService.saveSign(MainApplication.getCurrentUserId());
        mSignSubscription = observable.compose(RxJavaUtil.<DailySignInfo>applySchedulers())
                .subscribe(
                        new Observer<DailySignInfo>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                AppErrorInfo appErrorInfo = ThrowableUtil
                                        .throwableToAppErrorInfo(e);
                                mHomePresenter.signFailed(appErrorInfo);
                            }

                            @Override
                            public void onNext(DailySignInfo dailySignInfo) {
                                if (null != dailySignInfo) {
                                    mHomePresenter.signSuccess(dailySignInfo.getSignCredit());
                                } else {
                                    AppErrorInfo appErrorInfo = new AppErrorInfo();
                                    appErrorInfo.setCause(ResourcesUtils.getString(
                                            R.string.home_sign_to_sign_failed));
                                    mHomePresenter.signFailed(appErrorInfo);
                                }

                            }
                        }

                );
    }

    public void getDailyHeadlineList() {
        HeadlineService headlineService = ServiceManager.getService(HeadlineService.class);
        Observable<List<DailyHeadline>> observable = headlineService.listLatestInfoContent();
        mHeadlineSubscription = observable
                .compose(RxJavaUtil.<List<DailyHeadline>>applySchedulers())
                .subscribe(new Observer<List<DailyHeadline>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mHomePresenter.getDailyHeadlineListFailed(appErrorInfo);
                    }

                    @Override
                    public void onNext(List<DailyHeadline> dailyHeadlines) {
                        mHomePresenter.getDailyHeadlineListSuccess(dailyHeadlines);
                    }
                });

    }


    public void getExtenstionInfo() {
        HomeService homeService = ServiceManager.getService(HomeService.class);
        Observable<CloudSetting> observable = homeService
                .loadCloudSetting(AppInfoUtil.getVersionName(MainApplication.getInstance()),
                        "android");
        mCloudSettingSubscription = observable
                .compose(RxJavaUtil.<CloudSetting>applySchedulers())
                .subscribe(new Observer<CloudSetting>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mHomePresenter.getBannerInfoFailed(errorInfo);
                    }

                    @Override
                    public void onNext(CloudSetting cloudSetting) {

                        if (cloudSetting != null) {
                            List<PopularizeInfo> cyclePopularizeInfos = new ArrayList<>();
                            List<PopularizeInfo> popularizeList = cloudSetting.getPopularizeList();
                            if (ListUtil.isNotEmptyList(popularizeList) && 1 != popularizeList
                                    .size()) {
                                cyclePopularizeInfos.addAll(popularizeList);
                                //添加首图
                                cyclePopularizeInfos
                                        .add(cyclePopularizeInfos.size(), popularizeList.get(0));

                                //添加尾图
                                cyclePopularizeInfos
                                        .add(0, popularizeList.get(popularizeList.size() - 1));
                                mHomePresenter.getBannerInfoSuccess(cyclePopularizeInfos);
                            } else {
                                mHomePresenter.getBannerInfoSuccess(popularizeList);
                            }
                        }
                    }
                });
    }

    public void getSignSettingStatus() {
        boolean isEnabled = WelcomeLocalDataSource.getEnableSign();
        mHomePresenter.getSignSettingStatusSuccess(isEnabled);
    }

    public void getARSettingStatus() {
        boolean isEnabled = WelcomeLocalDataSource.getEnableAR();
        mHomePresenter.getARSettingStatusSuccess(isEnabled);
    }

    public void getCommonModelList() {
        SquareService squareService = ServiceManager.getService(SquareService.class);
        Observable<List<MobileApp>> observable = squareService
                .listMobileAppByConditionNew("HOME_PAGE",
                        "android", AppInfoUtil.getVersionName(MainApplication.getInstance()));
        mCommModelSubscription = observable.compose(RxJavaUtil.<List<MobileApp>>applySchedulers())
                .subscribe(new Observer<List<MobileApp>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mHomePresenter.getCommonModelListFailed(errorInfo);
                    }

                    @Override
                    public void onNext(List<MobileApp> mobileApps) {
                        mHomePresenter.getCommonModelListSuccess(
                                MobileAppLocalDataSource.getFilterMobileApps(mobileApps));
                    }
                });
    }

    public void getTodayTaskList() {
        TaskService taskService = ServiceManager.getService(TaskService.class);
        Observable<ToDoTaskInfo> observable = taskService
                .listMyToDoTasks(4);
        mTaskSubscription = observable.compose(RxJavaUtil.<ToDoTaskInfo>applySchedulers())
                .subscribe(new Observer<ToDoTaskInfo>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mHomePresenter.getTodayTaskListFailed(appErrorInfo);
                    }

                    @Override
                    public void onNext(ToDoTaskInfo tasks) {
                        mHomePresenter.getTodayTaskListSuccess(tasks);
                    }
                });
    }

    public void getMultitaskCourse(String courseId) {
        TmcService tmcService = ServiceManager.getService(TmcService.class);
        Observable<TimeMicroCourse> observable = tmcService.findTmCourseByCourseId(courseId);
        this.mMicroCourseSubscription = observable
                .compose(RxJavaUtil.<TimeMicroCourse>applySchedulers())
                .subscribe(new Observer<TimeMicroCourse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mHomePresenter.getMultitaskCourseError(appErrorInfo);
                    }

                    @Override
                    public void onNext(TimeMicroCourse timeMicroCourse) {
                        if (timeMicroCourse != null && ListUtil
                                .isNotEmptyList(timeMicroCourse.getCourseItems())) {
                            mHomePresenter.getMultitaskCourseSuccess(timeMicroCourse);
                        } else {
                            mHomePresenter.getMultitaskCourseFailed();
                        }

                    }
                });
    }

    public void getgetLatestCourses() {
        ElsService elsService = ServiceManager.getService(ElsService.class);
        Observable<List<LatestCourseInfo>> observable = elsService
                .listLatestCourse(6);
        mLatestCoursesSubscription = observable
                .compose(RxJavaUtil.<List<LatestCourseInfo>>applySchedulers())
                .subscribe(new Observer<List<LatestCourseInfo>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mHomePresenter.getLatestCoursesFailed(appErrorInfo);
                    }

                    @Override
                    public void onNext(List<LatestCourseInfo> elsCourseInfos) {
                        mHomePresenter.getLatestCoursesSuccess(elsCourseInfos);
                    }
                });
    }

    public void getAppNoticeInfo() {
        NcService msgNoticeService = ServiceManager.getService(NcService.class);
        Map<String, List<String>> map = new HashMap<>();
        map.put("appCodes", NcUtil.getNoticeAppCodes());
        Observable<Map<String, Long>> observable = msgNoticeService.loadReminderByAppCode(map);
        mNoticeSubscription = observable
                .compose(RxJavaUtil.<Map<String, Long>>applySchedulers())
                .subscribe(new Observer<Map<String, Long>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mHomePresenter.getAppNoticeInfoFailed(appErrorInfo);
                    }

                    @Override
                    public void onNext(Map<String, Long> msgNoticeInfo) {
                        mHomePresenter.getAppNoticeInfoSuccess(msgNoticeInfo);
                    }
                });
    }

    public void getCurrentEimBadgeCount() {
        Conversation.ConversationType[] conversationTypes = {
                Conversation.ConversationType.PRIVATE,
                Conversation.ConversationType.DISCUSSION, Conversation.ConversationType.GROUP,
                Conversation.ConversationType.SYSTEM,
                Conversation.ConversationType.PUBLIC_SERVICE,
                Conversation.ConversationType.APP_PUBLIC_SERVICE};
        if (RongIM.getInstance() != null) {
            mHomePresenter.getEimNoticeCountSuccess(RongIM.getInstance()
                    .getUnreadCount(conversationTypes));
        } else {
            mHomePresenter.getEimNoticeCountFailed();
        }
    }
}
