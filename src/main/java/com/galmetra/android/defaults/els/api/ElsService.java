/*
 * Declares the Retrofit HTTP endpoints for the course service: the category tree, latest courses
 * and subjects, paged course lists, discussion, enrollment and removal, study-record and course
 * sync, SCO lists, collection, sharing, coin updates and access checks. Every method is a GET, so
 * all arguments travel as query parameters. Retrofit turns each non-string value, such as Page,
 * QueryCondition, a List or AddCoinAmount, into text through a string converter registered on the
 * Retrofit instance, or through toString() otherwise. Observable methods need an RxJava 1 call
 * adapter on that instance and send nothing until subscribed. Call methods run on execute() or
 * enqueue().
 */
package com.galmetra.android.defaults.els.api;

import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.mapper.ElsCourseStudyRecord;
import com.galmetra.android.defaults.app.mapper.ElsScoInfo;
import com.galmetra.android.defaults.els.constants.ElsCategory;
import com.galmetra.android.defaults.els.domain.AddCoinAmount;
import com.galmetra.android.defaults.els.domain.CourseSubjectInfo;
import com.galmetra.android.defaults.els.domain.ElsCourseCommentReply;
import com.galmetra.android.defaults.els.domain.ElsCourseVerification;
import com.galmetra.android.defaults.els.domain.ElsMobileCourseSyncResult;
import com.galmetra.android.defaults.els.domain.LatestCourseInfo;
import com.galmetra.android.defaults.els.domain.OpenPhoneCourseStudyRecord;
import com.galmetra.android.defaults.els.domain.QueryCondition;
import com.galmetra.android.mc.comp.listview.Page;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Retrofit builds the implementation at runtime from these annotations. A null passed to a
 * Query-annotated parameter is left out of the URL, but the primitive long and boolean parameters
 * of selectCourse, applyCourse and checkUserCanLoadCourse are always sent. In syncForApp each
 * QueryMap entry becomes one parameter named by its key, and a null key or value makes Retrofit
 * throw.
 */
public interface ElsService {

    /**
     * 获取所有课程类别
     */
    @GET("v1/lcms/category/getCourseCategory.html")
    Observable<ElsCategory> getCourseCategory();

    /** 
     * 获取最新课程. <br/>
     */
    @GET("v1/mobile_idx/mobileindex/listLatestCourse.html")
    Observable<List<LatestCourseInfo>> listLatestCourse(@Query("number")Integer number);

    /**
     * 获取专题. <br/>
     */
    @GET("v1/mobile_idx/mobileindex/listLatestSubject.html")
    Observable<List<CourseSubjectInfo>> listLatestSubject(@Query("number")Integer number);

    /**
     * 查询网络精品课程
     * @param page
     */
    @GET("v1/lcms/courseinfo/listExcellentCourse.html")
    Call<Page<ElsCourseInfo>> listExcellentCourse(@Query("openPage")Page<ElsCourseInfo> page);

    /**
     *  查询热门课程.
     * @param processType
     */
    @GET("v1/lcms/courseinfo/loadHotRankCourseList.html")
    Call<List<ElsCourseInfo>> loadHotRankCourseList(@Query("processType")String processType);

    /**
     * 获取所有可学习的课程. <br/>
     */
    @GET("v1/lcms/courseinfo/listMyCanSelectCourse.html")
    Call<Page<ElsCourseInfo>> listMyCanSelectCourse(@Query("openPage")Page<ElsCourseInfo> page,
                                                    @Query("queryCondition")QueryCondition queryCondition,@Query("keywords")String keywords);

    /**
     * Loads one page of discussion replies for a course. Unlike the other paged calls, the page
     * goes out under the name page rather than openPage. The returned Call runs only once, so a
     * retry needs clone() before a second execute() or enqueue().
     */
    @GET("v1/dsc/discuss/loadDiscuss.html")
    Call<Page<ElsCourseCommentReply>> loadDiscuss(@Query("page")Page<ElsCourseCommentReply>  page, @Query("courseId")String courseId);

    /**
     * 根据课程Id获取课程
     * @param courseId
     */
    @GET("v1/lcms/courseinfo/getCourseById.html")
    Observable<ElsCourseInfo>  getCourseById(@Query("courseId")String courseId);

    /**
     * 根据课程Id获取课程
     * @param courseId
     */
    @GET("v1/lcms/courseinfo/getCourseByIdForApp.html")
    Observable<ElsCourseInfo>  getCourseByIdForApp(@Query("courseId")String courseId);

    /**
     * 选课
     */
    @GET("v1/lcms/courseinfo/selectCourse.html")
    Observable<OpenPhoneCourseStudyRecord> selectCourse(@Query("courseId")String courseId ,@Query("startTime")long startTime, @Query("endTime")long endTime);

    /**
     * 增加人员课程
     * @param courseId
     */
    @GET("v1/lcms/courseinfo/applyCourse.html")
    Observable<Void>  applyCourse(@Query("courseId")String courseId,@Query("timeLimit")String timeLimit,@Query("startDate")long startDate, @Query("endDate")long endDate);

    /**
     * 移除课程
     * @param courseId
     */
    @GET("v1/lcms/courseinfo/removeSelectedCourse.html")
    Observable<Boolean> removeSelectedCourse(@Query("courseId")String courseId);

    /**
     * 手机端上传学习记录
     * @param courseStudyRecord
     */

    @GET("v1/els/phonecoursestudyrecord/syncForApp.html")
    Observable<List<ElsCourseStudyRecord>> syncForApp(@QueryMap Map<String,List<ElsCourseStudyRecord>> courseStudyRecord, @Query("singleSync")Boolean singleSync, @Query("needScoInfo")Boolean needScoInfo, @Query("allSync")Boolean allSync);

    /**
     * 收藏/取消收藏课程
     * @param objectId
     * @param objectType
     */
    @GET("v1/lcms/courseinfo/collectionOrCancelCourse.html")
    Observable<Boolean> collectionOrCancelCourse(@Query("courseId")String objectId, @Query("handleType") String objectType);


    /**
     * 课程分享到微博
     * @param objectId
     * @param content
     */
    @GET("v1/lcms/courseinfo/shareCourseToWb.html")
    Observable<Boolean> shareCourseToWb(@Query("courseId")String objectId, @Query("shareContent") String content,@Query("clientType") String clientType);

    /**
     * 同步课程信息
     * @param courses
     */
    @GET("v1/lcms/courseinfo/syncCourseV2.html")
    Observable<ElsMobileCourseSyncResult> syncCourseV2(@Query("clientCourses") List<ElsCourseInfo> courses);


    /**
     * 获取课程SCO列表
     * @param courseId
     */
    @GET("v1/lcms/courseinfo/getCourseScoList.html")
    Observable<List<ElsScoInfo>> getCourseScoList(@Query("courseId") String courseId);

    /**
     * 增加学习币
     * @param mcCoinLog
     */
    @GET("v1/mc/mcaccount/updateCoinAmount.html")
    Observable<Boolean> updateCoinAmount(@Query("mcCoinLog") AddCoinAmount mcCoinLog);

    /**
     * 判断用户是否可以加载课程详情
     * @param isStudy
     * @param courseId
     */
    @GET("v1/lcms/courseinfo/checkUserCanLoadCourse.html")
    Observable<ElsCourseVerification> checkUserCanLoadCourse(@Query("alreadyChoose") boolean isStudy,@Query("courseId") String courseId);

}
