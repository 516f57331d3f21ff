package com.galmetra.android.defaults.eim.api;

import com.galmetra.android.defaults.app.mapper.EimContacts;
import com.galmetra.android.defaults.eim.domain.EimGroupInfo;
import com.galmetra.android.defaults.tam.domain.ActInfo;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * 即时通讯服务接口
 */
public interface EimService {

    /**
     * @param corpCode 机构编码
     */
    @GET("v1/qx/qx/loadAllContactsWithPinyin.html")
    Observable<List<EimContacts>> loadAllContactsWithPinyin(@Query("corpCode") String corpCode);

    /**
     * @param corpCode 机构编码
     * @param userIds  contact来源交流的id
     */
    @GET("v1/qx/qx/loadContactsWithPinyinByUserIds.html")
    Observable<List<EimContacts>> loadContactsWithPinyinByUserIds(@Query("corpCode") String corpCode,
                                                                  @QueryMap Map<String, List<String>> userIds);

    /**
     * 根据userIds加载通讯录
     *
     * @param corpCode 机构编码
     * @param userIds  contact来源交流的id
     */
    @GET("v1/qx/qx/loadContactsWithPinyinByUserIds.html")
    Call<List<EimContacts>> loadContactsWithPinyinByUserIdsCall(@Query("corpCode") String corpCode,
                                                                @QueryMap Map<String, List<String>> userIds);

    /**
     * 根据Id加载通讯录
     *
     * @param corpCode 机构编码
     * @param userId   用户id
     * @return 用户信息
     */
    @GET("v1/qx/qx/loadUserWithPinyinById.html")
    Observable<EimContacts> loadUserWithPinyinById(@Query("corpCode") String corpCode,
                                                   @Query("userId") String userId);


    /**
     * 获取所有群组
     *
     * @return 群组信息
     */
    @GET("v1/rys/ryhttp/listGroup.html")
    Observable<EimGroupInfo> listGroup();

    /**
     * 根据groupId获取act详情
     *
     * @param groupId 群组Id
     * @return act详情
     */
    @GET("v1/rys/ryhttp/loadActivityInfoByGroupId.html")
    Observable<ActInfo> loadActivityInfoByGroupId(@Query("groupId") String groupId);
}
