package com.galmetra.android.defaults.me.api;

import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.me.constants.MeQueryCondition;
import com.galmetra.android.defaults.me.domain.MyCourseStudy;
import com.galmetra.android.defaults.me.domain.UserStatistics;
import com.galmetra.android.mc.comp.listview.Page;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 我的服务接口
 */
public interface MeService {
	
    //获取用户统计数据
	@GET("v1/uc/user/getUserStatisticsNew.html")
	Observable<UserStatistics> getUserStatisticsNew(
			@Query("userId") String userId
	);

	//是否为首次完善个人信息
	@GET("v1/imall/accountcoin/isFirstImprovePersonalData.html")
	Observable<Boolean> isFirstImprovePersonalData(@Query("accountId") String accountId, @Query("appCode") String appCode);

	//获取继续学习课程信息
	@GET("v1/lcms/courseinfo/getLastStudyCourses.html")
	Call<List<ElsCourseInfo>> getLastStudyCourses(
			@Query("number") Integer number
	);
	
	// 我的课程列表信息接口
	@GET("v1/els/studyrecord/myStudyCourseList.html")
	Call<Page<MyCourseStudy>> myStudyCourseList(
			@Query("page") Page<MyCourseStudy> page, 
			@Query("queryCondition") MeQueryCondition meQueryCondition
	);
	
}
