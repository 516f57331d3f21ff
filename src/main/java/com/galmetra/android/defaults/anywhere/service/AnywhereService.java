/*
 * Retrofit interface for the beacon activity query, which returns an RxJava Observable of matching
 * activities.
 */
package com.galmetra.android.defaults.anywhere.service;

import com.galmetra.android.defaults.anywhere.domain.BeaconActivityInfo;
import com.galmetra.android.defaults.anywhere.domain.BeaconDeviceInfo;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface AnywhereService {

	/**
	 * For a List argument, Retrofit repeats the deviceInfoList query key once per element,
	 * converting each element to a string.
	 */
	@GET("v1/anywhere/activityinfo/listActivityInfoByCondition.html")
	Observable<List<BeaconActivityInfo>> listActivityInfoByCondition(@Query("userId") String userId, @Query("entryType") String entryType,
																	 @Query("deviceInfoList") List<BeaconDeviceInfo> temp);
}
