/*
 * Declares the Retrofit endpoints for training activities: activity and material lists, sign-in,
 * photo wall, micro-activity publishing, scores and contacts. Every annotated method sends an HTTP
 * GET and passes its arguments only as query parameters. Domain objects passed as arguments are
 * turned into strings by whatever string converter the Retrofit instance was built with. Paged
 * lists return a Call that the caller must execute or enqueue. Most other endpoints return an
 * RxJava 1 Observable, which works only if a matching call adapter is registered on the Retrofit
 * instance.
 */
package com.galmetra.android.defaults.tam.api;

import com.galmetra.android.defaults.app.mapper.EimContacts;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.tam.domain.ActInfo;
import com.galmetra.android.defaults.tam.domain.ActMatRel;
import com.galmetra.android.defaults.tam.domain.ActStage;
import com.galmetra.android.defaults.tam.domain.LaunchSignInfo;
import com.galmetra.android.defaults.tam.domain.MaterialInfo;
import com.galmetra.android.defaults.tam.domain.PhotoWall;
import com.galmetra.android.defaults.tam.domain.PhotoWallComment;
import com.galmetra.android.defaults.tam.domain.TamPlusReason;
import com.galmetra.android.defaults.tam.domain.TestResultInfo;
import com.galmetra.android.defaults.tam.domain.UserScoreInfo;
import com.galmetra.android.defaults.tam.domain.UserScoreItem;
import com.galmetra.android.defaults.tam.domain.UserSignInfo;
import com.galmetra.android.mc.comp.listview.Page;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface TamService {
    /**
     * The whole Page object goes out as one query parameter named page in its converted string
     * form, and the response body is decoded into a Page of the same element type.
     */
    @GET("v1/tam/tam/loadMyActivities.html")
    Call<Page<ActInfo>> loadMyActivities(@Query("page") Page<ActInfo> page);

    /**
     * A null keyword is left out of the URL, because Retrofit skips query parameters whose value
     * is null.
     */
    @GET("v1/tam/tam/loadMyCollectedMaterials.html")
    Call<Page<MaterialInfo>> loadMyCollectedMaterials(@Query("page") Page<MaterialInfo> page, @Query("keyword") String keyword);

    @GET("v1/uc/user/getUserWithStatistics.html")
    Call<UserInfo> getUserWithStatistics(@Query("userId")String userId);

    @GET("v1/tam/tam/listPublishedActMatRel.html")
    Observable<List<ActMatRel>> listPublishedActMatRel(@Query("activityId") String activityId, @Query("sourceType") String sourceType);

    /**
     * Any of the three ids may be null, and each null id is simply omitted from the query string
     * rather than sent empty.
     */
    @GET("v1/tam/tam/findUserSign.html")
    Observable<UserSignInfo> findUserSign(@Query("activityId") String activityId, @Query("signId") String signId, @Query("userId") String userId);


    @GET("v1/tam/tam/getCurrentValidSignInfo.html")
    Observable<LaunchSignInfo> getCurrentValidSignInfo(@Query("activityId") String activityId);

    /**
     * The entire LaunchSignInfo travels in the single signInfo parameter of a GET. Its converted
     * string form is what the server receives, and URL length limits how large it can be.
     */
    @GET("v1/tam/tam/publishSignInfoV2.html")
    Observable<String> publishSignInfoV2(@Query("signInfo") LaunchSignInfo launchSignInfo);

    @GET("v1/tam/tam/listAllPlusReason.html")
    Observable<List<TamPlusReason>> listAllPlusReason();

    /**
     * Emits the UserSignInfo decoded from the response, which is a separate object from the one
     * passed in.
     */
    @GET("v1/tam/tam/saveSignResultV2.html")
    Observable<UserSignInfo> saveSignResultV2(@Query("userSign") UserSignInfo userSignInfo);


    @GET("v1/tam/tam/loadAllAttendUserIdByActivityId.html")
    Observable<List<String>> loadAllAttendUserIdByActivityId(@Query("activityId") String activityId);

    @GET("v1/tam/tam/getTmsActivityPicTransferType.html")
    Observable<String> getTmsActivityPicTransferType(@Query("activityId") String activityId, @Query("signId") String signId, @Query("userId") String userId);


    /**
     * A separate path from loadAllAttendUserIdByActivityId; both take only an activityId and emit
     * user id strings.
     */
    @GET("v1/tam/tam/listAttendUserIdByActivtityId.html")
    Observable<List<String>> listAttendUserIdByActivtityId(@Query("activityId") String activityId);

    /**
     * The same path is declared again as a Call just below, for code that executes the request
     * directly; a change to the path or parameters has to be made in both.
     */
    @GET("v1/mobile_idx/mobileindex/loadContactsUserList.html")
    Observable<List<EimContacts>> loadContactsUserList(@Query("activityId") String activityId);

    @GET("v1/mobile_idx/mobileindex/loadContactsUserList.html")
    Call<List<EimContacts>> loadContactsUserListCall(@Query("activityId") String activityId);


    @GET("v1/tam/tam/findActivityInfoForSendMessage.html")
    Observable<ActInfo> findActivityInfoForSendMessage(@Query("activityId") String activityId);


    @GET("v1/tam/tam/createPublicNotice.html")
    Observable<Map<String, String>> createPublicNotice(@Query("activityId") String activityId, @Query("content")String content);

    /**
     * Because praise is a primitive boolean, it is always sent. Void means the Observable only
     * signals completion or error and carries no body.
     */
    @GET("v1/tam/tam/praisePhotoWall.html")
    Observable<Void> praisePhotoWall(@Query("photoWallId") String photoWallId, @Query("praise") boolean praise);

    @GET("v1/tam/tam/deletePhotoWallById.html")
    Observable<Integer> deletePhotoWallById(@Query("photoWallId") String photoWallId);

    @GET("v1/tam/tam/deletePhotoWallCommentById.html")
    Observable<Integer> deletePhotoWallCommentById(@Query("commentId") String commentId);

    /**
     * Paged like the other Call endpoints. activityId narrows the photo wall to one activity, and
     * a null activityId is omitted.
     */
    @GET("v1/tam/tam/listAllPhotoWall.html")
    Call<Page<PhotoWall>> listAllPhotoWall(@Query("page") Page<PhotoWall> page, @Query("activityId") String activityId);

    @GET("v1/tam/tam/savePhotoWall.html")
    Observable<String> savePhotoWall(@Query("photoWall") PhotoWall photoWall);

    @GET("v1/tam/tam/savePhotoWallComment.html")
    Observable<String> savePhotoWallComment(@Query("photoWallComment") PhotoWallComment comment);

    @GET("v1/tam/tam/markPublishedMicroActivityImportantType.html")
    Observable<Void> markPublishedMicroActivityImportantType(@Query("actMatRelId") String actMatRelId, @Query("importantType") String importantType);

    @GET("v1/tam/tam/publishMicroActivity.html")
    Observable<Void> publishMicroActivity(@Query("actMatRelId") String actMatRelId);

    @GET("v1/tam/tam/loadUserScoreInfoByIds.html")
    Observable<UserScoreInfo> loadUserScoreInfoByIds(@Query("activityId") String activityId, @Query("userId") String userId);
    @GET("v1/tam/tam/listUserScoreInfoByActivityId.html")
    Call<Page<UserScoreInfo>> listUserScoreInfoByActivityId(@Query("page") Page<UserScoreInfo> page, @Query("activityId") String activityId);

    /**
     * Three ids narrow the ranking page; any that is null is dropped from the query.
     */
    @GET("v1/tam/tam/userExamRankPage.html")
    Call<Page<TestResultInfo>> userExamRankPage(@Query("page") Page<TestResultInfo> page, @Query("activityId") String activityId, @Query("materialId") String materialId, @Query("actMatId") String actMatId);
    @GET("v1/tam/tam/userScorePage.html")
    Call<Page<UserScoreItem>> userScorePage(@Query("page") Page<UserScoreItem> page, @Query("activityId") String activityId, @Query("userId") String userId);

    @GET("v1/tam/tam/addUserScoreItem.html")
    Observable<List<String>> addUserScoreItem(@Query("activityId")String activityId, @Query("actMatId")String actMatId, @Query("scoreValue")Double scoreValue, @Query("sourceType")String sourceType, @Query("objMap")Map<String, String> objMap);

    List<ActMatRel> loadAllMicroActivities(String activityId);


    /**
     * collected is a boxed Boolean, so passing null drops the parameter instead of sending false.
     */
    @GET("v1/tam/tam/markMaterialCollected.html")
    Observable<Void> markMaterialCollected(@Query("materialId") String materialId, @Query("collected") Boolean collected);

    @GET("v1/tam/tam/loadActMatRelByActivityId.html")
    Observable<List<ActStage>> loadActMatRelByActivityId(@Query("activityId") String activityId);

    /**
     * Call form of the path declared again below as an Observable; both decode a list of
     * ActMatRel.
     */
    @GET("v1/tam/tam/loadPublishedMicroActivities.html")
    Call<List<ActMatRel>> loadPublishedMicroActivitiesCall(@Query("activityId") String activityId);

    @GET("v1/tam/tam/loadPublishedMicroActivities.html")
    Observable<List<ActMatRel>> loadPublishedMicroActivities(@Query("activityId") String activityId);

    ActInfo getActivityInfoById(String activityId);
}
