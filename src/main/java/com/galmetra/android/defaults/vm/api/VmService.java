package com.galmetra.android.defaults.vm.api;

import com.galmetra.android.defaults.vm.domain.VmGroup;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * 视频会议服务接口
 */
public interface VmService {

	/**
	 * 获取我的视频会议，按会议日期分组
	 */
	@GET("v1/vm/meeting/getMettingGroupList.html")
	Call<List<VmGroup>> getMettingGroupListCall();
}
