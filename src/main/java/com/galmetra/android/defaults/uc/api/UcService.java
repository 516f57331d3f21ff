package com.galmetra.android.defaults.uc.api;

import com.galmetra.android.defaults.app.business.domain.AppVersion;
import com.galmetra.android.defaults.app.mapper.CloudSetting;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.home.domain.PopularizeInfo;
import com.galmetra.android.defaults.uc.domain.AppClientInfo;
import com.galmetra.android.defaults.uc.domain.MobileAppRel;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 用户中心服务接口
 */
public interface UcService {

	/**
	 * 登录
	 * @return 会话ID(eln_session_id)
	 */
	@GET("v1/uc/user/loginV2.html")
	Observable<String> loginV2(@Query("loginName") String loginName,
							   @Query("password") String password,
							   @Query("corpCode") String corpCode,
							   @Query("appCode") String appCode,
							   @Query("clientInfo") AppClientInfo clientInfo);

	// 获取当前登录用户信息
	@GET("v1/uc/user/getUserInfo.html")
	Observable<UserInfo> getUserInfo();

	// 获取用户信息(含统计数据)
	@GET("v1/uc/user/getUserWithStatistics.html")
	Observable<UserInfo> getUserWithStatistics(@Query("userId") String userId);

	// 修改个人资料
	@GET("v1/uc/user/updateUserDetail.html")
	Observable<Void> updateUserDetail(@Query("user") UserInfo userInfo);

	// 更新头像，storedFileId 为图片上传后的存储ID
	@GET("v1/uc/user/updateUserFace.html")
	Observable<Void> updateUserFace(@Query("storedFileId") String storedFileId);

	// 保存自定义背景图
	@GET("v1/uc/user/saveBgImage.html")
	Observable<Void> saveBgImage(@Query("storedFileId") String storedFileId);

	// 修改密码
	@GET("v1/uc/user/modifyUserPassword.html")
	Observable<Void> modifyUserPassword(@Query("loginName") String loginName,
										@Query("newPassword") String newPassword,
										@Query("oldPassword") String oldPassword);

	/**
	 * 获取图片上传地址
	 * @param isSystem true：系统上传地址；false：签到等业务上传地址
	 */
	@GET("v1/uc/upload/getImgUploadUrl.html")
	Observable<String> getImgUploadUrl(@Query("isSystem") boolean isSystem);

	// 获取最新版本信息
	@GET("v1/uc/appversion/getLatestAppVersion.html")
	Observable<AppVersion> getLatestAppVersion(@Query("appId") String appId,
											   @Query("osType") String osType,
											   @Query("curVersion") String curVersion);

	// 注册设备与推送token的关系
	@GET("v1/uc/mobileapprel/registerMobileAppRel.html")
	Observable<Boolean> registerMobileAppRel(@Query("mobileAppRel") MobileAppRel mobileAppRel);

	// 按类型获取启用的推广信息(启动页 STARTUP_PAGE)
	@GET("v1/uc/popularize/listEnabledInfoByType.html")
	Observable<List<PopularizeInfo>> listEnabledInfoByType(@Query("type") String type);

	// 获取云设置
	@GET("v1/uc/cloudsetting/loadCloudSetting.html")
	Observable<CloudSetting> loadCloudSetting(@Query("cloudVersion") String cloudVersion,
											  @Query("platform") String platform);

	// 是否显示福利社
	@GET("v1/uc/cloudsetting/isShowFuLiShe.html")
	Observable<Boolean> isShowFuLiShe();

	// 是否当天第一次进入应用(并加金币)
	@GET("v1/uc/user/isAppFirstInAndAddCoin.html")
	Observable<Boolean> isAppFirstInAndAddCoin(@Query("userId") String userId);

	// 获取H5链接使用的协议(http/https)
	@GET("v1/uc/cloudsetting/getH5Protocol.html")
	Observable<String> getH5Protocol();
}
