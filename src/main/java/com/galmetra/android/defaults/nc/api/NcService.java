package com.galmetra.android.defaults.nc.api;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * 消息通知服务接口
 */
public interface NcService {

    /**
     * 按应用编码获取未读提醒数
     * @param appCodes key 为 "appCodes"，值为应用编码列表
     * @return 应用编码与其未读提醒数
     */
    @GET("v1/nc/reminder/loadReminderByAppCode.html")
    Observable<Map<String, Long>> loadReminderByAppCode(@QueryMap Map<String, List<String>> appCodes);
}
