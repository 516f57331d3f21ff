/*
 * Declares the Retrofit endpoints for the user's favorites, play records and category dimensions,
 * each returning an RxJava 1 Observable that emits the parsed response. The model classes fetch an
 * implementation through ServiceManager.getService and subscribe to these Observables. Every
 * endpoint is a GET, including the ones that add, save or remove data, so all inputs travel as
 * query parameters.
 */
package com.galmetra.android.defaults.qtk.api;

import com.galmetra.android.defaults.qtk.domain.CategoryDimensionInfo;
import com.galmetra.android.defaults.qtk.domain.MyFavorite;
import com.galmetra.android.defaults.qtk.domain.UserPlayRecord;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface QtkService {

    @GET("v1/ucm/myfavorite/listReferIdByCondition.html")
    Observable<List<String>> listReferIdByCondition(@Query("referType") String type);

    @GET("v1/ucm/userplayrecord/findLastPlayRecord.html")
    Observable<List<UserPlayRecord>> findLastPlayRecord(@Query("recordNum") Integer recordNum);

    @GET("v1/ucm/myfavorite/checkIsExistByReferId.html")
    Observable<Boolean> checkIsExistByReferId(@Query("referId") String referId);

    @GET("v1/ucm/myfavorite/addMyFavorite.html")
    Observable<String> addMyFavorite(@Query("record") MyFavorite myFavorite);

    @GET("v1/ucm/myfavorite/removeMyFavorite.html")
    Observable<Integer> removeMyFavorite(@Query("userId") String userId, @Query("referId") String referId);

    @GET("v1/ucm/userplayrecord/saveOrUpdateUserPlayRecord.html")
    Observable<String> saveOrUpdateUserPlayRecord(@Query("record") UserPlayRecord userPlayRecord);

    @GET("v1/ucm/userdimensioncontentrel/listMyDimensionParam.html")
    Observable<List<String>> listMyDimensionParam();

    @GET("v1/ucm/userdimensioncontentrel/batchAddUserDimensionContentRel.html")
    Observable<List<String>> batchAddUserDimensionContentRel(@QueryMap Map<String, List<String>> dimensionContentParentIds);

    @GET("v1/ucm/dimensioninfo/listAllDimensionInfo.html")
    Observable<List<CategoryDimensionInfo>> listAllDimensionInfo();

    @GET("v1/ucm/dimensioncontent/listAllDimensionContent.html")
    Observable<List<String>> listAllDimensionContent();

}
