/*
 * Callbacks a home-screen presenter uses to drive its view. They fill the banner, the points rank
 * list, latest courses, daily headlines, common modules and today's tasks. They also toggle the
 * sign-in feature, the AR feature and the sign button, pass unread message and unfinished task
 * counts, and open the micro-course detail or practice screens. Most content areas come as a
 * show/hide pair for the layout plus a separate call that supplies the list. Every method returns
 * void, so data only flows from presenter to view.
 */
package com.galmetra.android.defaults.home.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.MobileApp;
import com.galmetra.android.defaults.els.domain.LatestCourseInfo;
import com.galmetra.android.defaults.headline.domain.DailyHeadline;
import com.galmetra.android.defaults.home.domain.PopularizeInfo;
import com.galmetra.android.defaults.home.domain.RankList;
import com.galmetra.android.defaults.home.domain.StudyTask;
import com.galmetra.android.defaults.tmc.domain.TimeMicroCourse;

import java.util.List;

/**
 * The interface also inherits whatever BaseMVPView declares. getEimNoticeCount and
 * getDefaultNoticeCount receive a count to display rather than returning one.
 */
public interface HomeView extends BaseMVPView {

    /**
     * 展示顶部广告福利信息
     */
    void showBannerBoard(List<PopularizeInfo> mPopularizeInfoList);

    /**
     * 报错弹窗
     */
    void showRankListMessageError(AppErrorInfo appErrorInfo);

    /**
     * 显示积分排行榜信息
     */
    void showRankListMessage(List<RankList> rankList);

    /**
     * 设置签到按钮可用
     */
    void setSignBtnEnable();

    /**
     * 设置签到按钮不可用
     */
    void setSignBtnDisable();

    /**
     * 签到成功
     */
    void showSignSuccessToast(String mMessage);


    /**
     * 开启签到功能
     */
    void openSignFunction();

    /**
     * 关闭签到功能
     */
    void closeSignFunction();

    /**
     * 开启AR功能
     */
    void openARFunction();

    /**
     * 关闭AR功能
     */
    void closeARFunction();

    /**
     * 展示Eim未读消息
     *
     * @param messageCount 未读消息数量
     */
    void getEimNoticeCount(int messageCount);

    /**
     * 展示Default未读消息
     *
     * @param messageCount 未读消息数量
     */
    void getDefaultNoticeCount(int messageCount);

    /**
     * 显示最新课程布局
     */
    void showLatestCoursesLayout();

    /**
     * 隐藏最新课程布局
     */
    void hideLatestCoursesLayout();

    /**
     * 展示最新课程信息
     */
    void showLatestCoursesList(List<LatestCourseInfo> latestCourseInfo);

    /**
     * 隐藏每日头条布局
     */
    void hideDailyHeadlineLayout();

    /**
     * 展示每日头条布局
     */
    void showDailyHeadlineLayout();

    /**
     * 展示每日头条信息
     */
    void showHeadlineList(List<DailyHeadline> dailyHeadlineList);

    /**
     * 隐藏任务阅读更多按钮
     */
    void hideTaskReadMore();

    /**
     * 显示任务阅读更多按钮
     */
    void showTaskReadMore();

    /**
     * 展示通用模块列表信息
     */
    void showCommModel(List<MobileApp> commListList);


    /**
     * 隐藏今日任务布局
     */
    void hideTodayTaskLayout();

    /**
     * 展示今日任务布局
     */
    void showTodayTaskLayout();

    /**
     * 展示今日任务列表
     */
    void showTodayTaskList(List<StudyTask> unfinishedStudyTaskList);

    /**
     * 跳转时长微课播放详情页面
     *
     * @param timeMicroCourse 时长微课
     */
    void navigationToTmcCourseMultitaskAndDetailsActivity(TimeMicroCourse timeMicroCourse);

    /**
     * 跳转时长微课练习页面
     *
     * @param timeMicroCourse 时长微课
     */
    void navigationToTmcActionReviewActivity(TimeMicroCourse timeMicroCourse);

    /**
     * 展示未完成的任务数量
     *
     * @param sum 任务数量
     */
    void showUncompleteTaskCount(int sum);
}
