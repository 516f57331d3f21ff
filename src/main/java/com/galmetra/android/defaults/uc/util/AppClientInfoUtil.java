/*
 * Builds a snapshot of this client for requests: the configured app id, device id, OS version and
 * device details, a fixed Android OS flag, the client type and the installed version name. Each
 * call creates a new object and reads device data through the application instance.
 */
package com.galmetra.android.defaults.uc.util;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.business.constants.AppConfigConstants;
import com.galmetra.android.defaults.app.utils.DeviceInfoUtil;
import com.galmetra.android.defaults.uc.domain.AppClientInfo;
import com.galmetra.android.mc.util.AppInfoUtil;

public class AppClientInfoUtil {

	/**
	 * @description 获取客户端信息
	 * @return AppClientInfo
	 */
	public static AppClientInfo getAppClientInfo() {
		AppClientInfo clientInfo = new AppClientInfo();
		clientInfo.setAppId(AppConfigConstants.APPID);
		clientInfo.setDeviceId(DeviceInfoUtil.getDeviceId(MainApplication.getInstance()));
		clientInfo.setOsVersion(DeviceInfoUtil.getPhoneOsVersion());
		clientInfo.setDeviceInfo(DeviceInfoUtil.getDeviceInfo());
		clientInfo.setOsFlag("and"); // Android系统固定写死为"and"
		clientInfo.setTerminal(DeviceInfoUtil.getClientType(MainApplication.getInstance()));
		clientInfo.setClientVersion(AppInfoUtil.getVersionName(MainApplication.getInstance()));

		return clientInfo;
	}
}
