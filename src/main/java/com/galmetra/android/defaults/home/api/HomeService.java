package com.galmetra.android.defaults.home.api;

import com.galmetra.android.defaults.app.mapper.CloudSetting;
import com.galmetra.android.defaults.app.mapper.MobileApp;
import com.galmetra.android.defaults.home.domain.DailySignInfo;
import com.galmetra.android.defaults.home.domain.RankList;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * @Description: 首页请求接口
 */
public interface HomeService {

    /**
     * 获取更新信息
     */
    @GET("v1/tam/tam/loadNewCloudSetting.html")
    Observable<CloudSetting> loadCloudSetting(@Query("version") String version, @Query("mobileType") String mobileType);

    /**
     * 查询签到信息
     */
    @GET("v1/mobile_idx/mobileindex/getWeekSignInfoByUserId.html")
    Observable<List<DailySignInfo>> getWeekSignInfoByUserId(@Query("userId") String userId);

    /**
     * 点击签到
     */
    @GET("v1/mobile_idx/mobileindex/saveSign.html")
    Observable<DailySignInfo> saveSign(@Query("userId") String userId);

    /**
     * 获取应用列表
     */
    @GET("v1/tam/tam/listMobileApp.html")
    Observable<List<MobileApp>> listMobileApp(@Query("platform") String platform);

    /**
     * 获取排行榜前三名
     */
     @GET("v1/rfs/ranksnap/getTopThreeRanksByType.html")
     Observable<List<RankList>> getTopThreeRanksByType(@Query("timeRange") String timeRange);
}
