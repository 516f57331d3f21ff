package com.galmetra.android.defaults.ry.api;

import com.galmetra.android.defaults.eim.domain.EimGroup;
import com.galmetra.android.defaults.ry.domain.RyHttpResult;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface RyService {
	
	
	/**
	 * 获取RongYun Token
	 * @return
	 */
	@GET("v1/rys/ryhttp/getToken.html")
	Observable<RyHttpResult> getToken();

	/**
	 * 根据opfGroupId查询获取群
	 * @return
	 */
	@GET("v1/rys/ryhttp/queryGroupUserIdsByGroupId.html")
	Observable<EimGroup> queryGroupUserIdsByGroupId(@Query("groupId") String groupId);

	/**
	 * 禁言 
	 * @param userId
	 * @param groupId
	 * @param minute
	 * @return
	 */
	@GET("v1/rys/ryhttp/gagUser.html")
	Observable<Void> gagUser(@Query("userId") String userId, @Query("groupId") String groupId, @Query("minute") String minute);

	/**
	 * 解除禁言
	 * @param userId
	 * @param groupId
	 * @return
	 */
	@GET("v1/rys/ryhttp/unGagUser.html")
	Observable<Void> unGagUser(@Query("userId") String userId, @Query("groupId") String groupId);

	/**
	 * 用户被禁言情况查询
	 * @param userId
	 * @param groupId
	 * @return
	 */
	@GET("v1/rys/ryhttp/isUserBeGaged.html")
	Observable<Boolean> isUserBeGaged(@Query("userId") String userId, @Query("groupId") String groupId);
}
