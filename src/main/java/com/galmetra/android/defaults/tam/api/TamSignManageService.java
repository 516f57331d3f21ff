/*
 * Sign-in management endpoints for an activity: extending a sign's effective time, changing its
 * status, and reading and updating sign results. Each is an HTTP GET with query parameters. The
 * two reads return a Call, and the three writes return an Observable of Void that reports only
 * completion or error.
 */
package com.galmetra.android.defaults.tam.api;

import com.galmetra.android.defaults.tam.domain.LaunchSignInfo;
import com.galmetra.android.defaults.tam.domain.UserSignInfo;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface TamSignManageService {
    @GET("v1/tam/tam/delaySignEffectiveTime.html")
    Observable<Void> delaySignEffectiveTime(@Query("signInfo") LaunchSignInfo launchSignInfo);
    @GET("v1/tam/tam/updateSignInfoStatus.html")
    Observable<Void> updateSignInfoStatus(@Query("signId") String signId, @Query("status") String status);
    @GET("v1/tam/tam/loadSignResults.html")
    Call<LaunchSignInfo> loadSignResults(@Query("activityId") String activityId, @Query("signId") String signId);

    @GET("v1/tam/tam/loadSignInfos.html")
    Call<List<LaunchSignInfo>> loadSignInfos(@Query("activityId") String activityId);

    /**
     * Each map key becomes a query parameter name, and its list value is converted to a single
     * string. Retrofit throws if the map holds a null key or a null value.
     */
    @GET("v1/tam/tam/updateSignResults.html")
    Observable<Void> updateSignResults(@QueryMap Map<String, List<UserSignInfo>> signResults);


}
