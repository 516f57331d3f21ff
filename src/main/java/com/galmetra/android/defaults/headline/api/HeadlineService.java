/*
 * Retrofit declaration of the headline endpoints, each a GET on a path relative to the base URL of
 * whatever ServiceManager.getService builds it with. Channel and latest-content lists return
 * Observables for Rx chains, while paged contents and a second latest-content variant return Calls
 * that the caller executes or enqueues itself.
 */
package com.galmetra.android.defaults.headline.api;

import com.galmetra.android.defaults.headline.domain.DailyHeadline;
import com.galmetra.android.defaults.headline.domain.HeadlineChannel;
import com.galmetra.android.mc.comp.listview.Page;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * For getAvailableContents, the whole Page object is sent as the page query value, so its string
 * conversion decides what the server receives.
 */
public interface HeadlineService {
    /**
     * 获取启用的信息频道
     *
     * @return 启用的信息频道
     */
    @GET("v1/mobile_idx/mobileindex/listFirstChannel.html")
    Observable<List<HeadlineChannel>> listFirstChannel();

    /**
     * 获取最新的信息内容
     *
     * @return 最新的信息内容
     */
    @GET("v1/mobile_idx/mobileindex/listLatestInfoContent.html")
    Observable<List<DailyHeadline>> listLatestInfoContent();

    /**
     * 分页获取信息频道中发布的信息
     * @param page 当前页签的页面信息
     * @param channelId 频道ID
     * @return  当前页签的页面信息
     */
    @GET("v1/mobile_idx/mobileindex/getAvailableContents.html")
    Call<Page<DailyHeadline>> getAvailableContents(@Query("page") Page<DailyHeadline> page, @Query("channelId") String channelId);

    /**
     * 获取最新的信息内容（Call形式）
     *
     * @return 最新的信息内容
     */
    @GET("v1/mobile_idx/mobileindex/listLatestInfoContent.html")
    Call<List<DailyHeadline>> listLatestInfoContentCall();



}
