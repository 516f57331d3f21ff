/*
 * Retrofit interface for the app square endpoints. Each method sends a GET to a relative path with
 * its arguments as query parameters and returns an RxJava Observable of the parsed body. Two calls
 * list MobileApp entries, the second filtered by display place, platform and cloud version. The
 * third returns a single sign-on URL for an app id.
 */
package com.galmetra.android.defaults.square.api;

import com.galmetra.android.defaults.app.mapper.MobileApp;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface SquareService {

    /**
     * 获取所有移动端应用
     *
     * @param platform 移动端
     * @return 应用列表信息
     */
    @GET("v1/tam/tam/listMobileApp.html")
    Observable<List<MobileApp>> listMobileApp(@Query(value = "platform") String platform);

    /**
     * 获取单点登录Url
     *
     * @param appId 应用id
     * @return url
     */
    @GET("v1/tam/tam/singleSignUrl.html")
    Observable<String> singleSignUrl(@Query(value = "appId") String appId);

    /**
     * 获取用于显示的应用
     *
     * @param showWhere 在何处显示
     * @param platform  客户端平台
     * @return 应用列表信息
     */
    @GET("v1/mobile_idx/mobileindex/listMobileAppByConditionNew.html")
    Observable<List<MobileApp>> listMobileAppByConditionNew(@Query(value = "showWhere") String showWhere,
                                                    @Query(value = "platform") String platform,
                                                    @Query(value = "cloudVersion") String cloudVersion);
}
