package com.galmetra.android.defaults.tmc.api;

import com.galmetra.android.defaults.tmc.domain.StudyTask;
import com.galmetra.android.defaults.tmc.domain.TimeMicroCourse;
import com.galmetra.android.defaults.tmc.domain.TmcCourseSco;
import com.galmetra.android.defaults.tmc.domain.UserPraiseRecord;
import com.galmetra.android.mc.comp.listview.Page;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface TmcService {

    /**
     * <p> 类说明 </p> : 请求网络所需要的数据── 移除已选课程
     */
    @GET("v1/lcms/courseinfo/removeSelectedCourse.html")
    Observable<Boolean> removeSelectedCourse(@Query("courseId") String courseId);

    /**
     * <p> 类说明 </p> 请求网络所需要的数据── 课程列表
     */
    @GET("v1/els/microcourse/listTmCourseByCondition.html")
    Call<Page<TimeMicroCourse>> listTmCourseByCondition(@Query("page") Page<TimeMicroCourse> page, @Query("keyword") String keyword);

    /**
     * <p> 类说明 </p> : 请求网络所需要的数据── 热门标签
     */

    @GET("v1/els/microcourse/listHotTag.html")
    Observable<List<String>> listHotTag();


    /**
     * <p> 类说明 </p> : 请求网络所需要的数据── 我的微课
     */
    @GET("v1/els/microcourse/listAllMyTmCourse.html")
    Call<Page<TimeMicroCourse>> listAllMyTmCourse(@Query("page") Page<TimeMicroCourse> page);

    /**
     * <p> 类说明 </p> : 请求网络所需要的数据── 条件搜索
     */
    @GET("v1/els/microcourse/listTmCourseByConditionNew.html")
    Call<Page<TimeMicroCourse>> listTmCourseByConditionNew(@Query("page") Page<TimeMicroCourse> page, @Query("keyword") String keyword, @Query("courseStatus") String status);

    /**
     * <p> 类说明 </p> : 请求网络所需要的数据── 所有课程
     */
    @GET("v1/els/microcourse/listNewVersionHistoryItems.html")
    Call<List<TmcCourseSco>> listNewVersionHistoryItems(@Query("courseId") String courseId);

    /**
     * <p> 类说明 </p> : 请求网络所需要的数据── 详情界面
     */
    @GET("v1/els/microcourse/findTmCourseByCourseId.html")
    Observable<TimeMicroCourse> findTmCourseByCourseId(@Query("courseId") String courseId);

    /**
     * <p> 类说明 </p> : 请求网络所需要的数据── 最新微课
     */
    @GET("v1/mobile_idx/mobileindex/listLatestReleasedMicroCourse.html")
    Observable<List<TimeMicroCourse>> listLatestReleasedMicroCourse();

    /**
     * <p> 类说明 </p> : 请求网络所需要的数据── 添加微课
     */
    @GET("v1/lcms/courseinfo/selectMicroCourse.html")
    Observable<Void> selectMicroCourse(@Query("courseId") String courseId, @Query("startTime") Long startTime, @Query("endTime") Long endTime);

    /**
     * <p> 类说明 </p> : 请求网络所需要的数据—— 课程评价
     */
    @GET("v1/els/microcourse/courseEvaluate.html")
    Observable<Void> courseEvaluate(@Query("userPraiseRecord") UserPraiseRecord userPraiseRecord);

    /**
     * <p> 类说明 </p> : 请求网络所需要的数据— 加载当前用户积分数
     */
    @GET("v1/els/microcourse/loadUserCurrentIntegral.html")
    Observable<Double> loadUserCurrentIntegral();

    /**
     * <p> 类说明 </p> : 请求网络所需要的数据— 解锁课件
     */
    @GET("v1/els/microcourse/unlockCourseItem.html")
    Observable<String> unlockCourseItem(@Query("courseId") String courseId, @Query("unlockCredit") Double unlockCredit, @Query("itemId") String itemId);

    /**
     * <p> 类说明 </p> : 请求网络所需要的数据────我的今日任务
     */
    @GET("v1/els/microcourse/listMyToDoTasks.html")
    Observable<List<StudyTask>> listMyTodayTasks();

    /**
     * <p> 类说明 </p> : 请求网络所需要的数据— 课程评价详情
     */
    @GET("v1/els/microcourse/findPraiseCountAndPraiseStatus.html")
    Observable<UserPraiseRecord> findPraiseCountAndPraiseStatus(@Query("courseId") String courseId);

    @GET("v1/els/microcourse/saveOrUpdate.html")
    Observable<String> saveOrUpdate(@Query("record") UserPraiseRecord userPraiseRecord);
}
