/*
 * Retrofit declarations of GET endpoints under v1/live/vhall for recordings, users, accounts,
 * access tokens and live activities. Every argument travels as a query parameter. Most methods
 * return an RxJava Observable, which runs the request when subscribed. Object arguments such as
 * VHallUser, VHallActivityInfo and Page go into the URL through Retrofit's string conversion.
 */
package com.galmetra.android.defaults.live.api;

import com.galmetra.android.defaults.live.domain.VHallActivityInfo;
import com.galmetra.android.defaults.live.domain.VHallUser;
import com.galmetra.android.mc.comp.listview.Page;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Most calls take corpCode to identify the tenant, and several also take the user id of the acting
 * teacher.
 */
public interface VHallLiveService {

    /**
     * 创建微吼云截录播数据
     *
     * @param activityId     活动id
     * @param subject        截录播名字 默认存空
     * @param startCutSecond 截录播开始时间(直播开始时间)
     * @param endCutSecond   截录播结束时间(直播结束时间)
     * @return 是否创建成功 异常会throw
     */
    @GET("v1/live/vhall/generateRecord.html")
    Observable<String> generateRecord(
        @Query("activityId") String activityId, @Query("subject") String subject,
        @Query("startCutSecond") String startCutSecond, @Query("endCutSecond") String endCutSecond);

    /**
     * 清除录播缓存数据
     *
     * @param roomId    发起录播直播ID
     * @param userId    发起录播老师他的user_id
     * @param corpCode  租户Code
     * @return 是否清理成功 异常会throw
     */
    @GET("v1/live/vhall/removeCloudAppData.html")
    Observable<Void> removeCloudAppData(@Query("roomId") String roomId,
        @Query("userId") String userId, @Query("corpCode") String corpCode);

    /**
     * 保存微吼应用的录播
     *
     * @param roomId    发起录播直播ID
     * @param userId    发起录播老师他的user_id
     * @param corpCode 租户Code
     * @return 是否保存录播信息成功 异常会throw
     */
    @GET("v1/live/vhall/recordCloudAppData.html")
    Observable<Void> recordCloudAppData(@Query("roomId") String roomId,
        @Query("userId") String userId, @Query("corpCode") String corpCode);

    /**
     * 更新微吼user
     */
    @GET("v1/live/vhall/updateUser.html")
    Observable<Void> updateUser(@Query("openVHallUser") VHallUser openVHallUser,
        @Query("corpCode") String corpCode);

    /**
     * 创建第三方账号
     */
    @GET("v1/live/vhall/createThirdAccount.html")
    Observable<String> createThirdAccount(@Query("userId") String userId,
        @Query("platform") String platform,
        @Query("corpCode") String corpCode);

    /**
     * 创建直播
     */
    @GET("v1/live/vhall/createActivity.html")
    Observable<VHallActivityInfo> createActivity(
        @Query("openVHallActivity") VHallActivityInfo openVHallActivityInfo,
        @Query("userId") String userId, @Query("corpCode") String corpCode);

    /**
     * The app key and secret key are sent as query values, and the token string comes back as the
     * emitted body.
     */
    @GET("v1/live/vhall/getAccessTokenStr.html")
    Observable<String> getAccessTokenStr(@Query("corpCode") String corpCode,
        @Query("appKey") String appKey, @Query("secretKey") String secretKey);

    /**
     * 判断当前账号是否可以创建直播
     */
    @GET("v1/live/vhall/canCreateActivity.html")
    Observable<Boolean> canCreateActivity(@Query("userId") String userId,
        @Query("corpCode") String corpCode);

    /**
     * Returns a Call rather than an Observable, so the caller runs it with execute or enqueue. The
     * status and page are passed together with the user and tenant.
     */
    @GET("v1/live/vhall/loadActivityInfo.html")
    Call<Page<VHallActivityInfo>> loadActivityInfo(@Query("status") String status,
        @Query("page") Page<VHallActivityInfo> page, @Query("userId") String userId,
        @Query("corpCode") String corpCode);

    /**
     * 加载微吼活动映射信息
     *
     * @param activityInfoId 活动信息ID
     * @param fields         返回字段
     * @return 活动映射信息
     */
    @GET("v1/live/vhall/loadVHallActivityInfo.html")
    VHallActivityInfo loadVHallActivityInfo(@Query("activityInfoId") String activityInfoId,
        @Query("fields") String fields);

}
