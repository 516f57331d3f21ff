/*
 * Declares the Retrofit GET endpoints for the discover screen: the operational activity list, the
 * unread count with the last face, and publishing a colleague message. Results come back as RxJava
 * Observables, except for one Call variant.
 */
package com.galmetra.android.defaults.dis.api;

import com.galmetra.android.defaults.dis.domain.WorkmateCircle;
import com.galmetra.android.defaults.tam.domain.ActInfo;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface DiscoverService {

    /**
     * @Depict: 获取运营位列表
     */
    @GET("v1/mobile_idx/mobileindex/listOperationalActivityInfo.html")
    Observable<List<ActInfo>> listOperationalActivityInfo();
    
    
    /**
     * This hits the same URL as listOperationalActivityInfo but returns a Call, so the caller can
     * execute or enqueue it itself.
     */
    @GET("v1/mobile_idx/mobileindex/listOperationalActivityInfo.html")
    Call<List<ActInfo>> listOperationalActivityInfoCall();
    
    /**
     * @description:获取未读数与最后头像
     */    
    @GET("v1/im/message/getUnReadCountAndLastFace.html")
    Observable<WorkmateCircle> getUnReadCountAndLastFace(@Query("userId") String userId);
    
    
    /**
     * The content and the map entries are both sent as URL query parameters of a GET, not as a
     * request body.
     */
    @GET("v1/im/message/publishColleagueMessage.html")
    Observable<Boolean> publishColleagueMessage(@Query("content") String content, @QueryMap Map<String,List<String>> storeFileIdList);

    
    
}
