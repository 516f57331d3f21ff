/*
 * Reads the SIM card state from TelephonyManager. hasSim and the description method both call
 * getSimState, so each call queries the service again.
 */
package com.galmetra.android.mc.net;

import android.content.Context;
import android.telephony.TelephonyManager;

public class SimUtils {
		
	public static boolean hasSim(Context context){
		//初始化是否有sim卡
		boolean hasSim=true;
		// Only SIM_STATE_ABSENT means no SIM. Unknown and locked states still count as present.
		if(getSimState(context)==TelephonyManager.SIM_STATE_ABSENT){
			hasSim=false;
		}
		return hasSim;
	}
	
	// 获取卡的状况
	public static int getSimState(Context context) {
		TelephonyManager mTelephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		int simState = mTelephonyManager.getSimState();
		return simState;
	}

	// 根据卡的状况汉化描述
	public static String getSimStateDescription(Context context) {
		int simState = getSimState(context);
		String mString = null;
		// A state not listed below, such as one added in a newer platform level, leaves the result
		// null.
		switch (simState) {
		case TelephonyManager.SIM_STATE_UNKNOWN:
			mString = "未知状态" ;
			break;

		case TelephonyManager.SIM_STATE_ABSENT:
			mString= "无卡";
			break;

		case TelephonyManager.SIM_STATE_PIN_REQUIRED:
			mString= "需要PIN解锁";
			break;

		case TelephonyManager.SIM_STATE_PUK_REQUIRED:
			mString= "需要PUN解锁";
			break;

		case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
			mString= "需要NetworkPIN解锁";
			break;

		case TelephonyManager.SIM_STATE_READY:
			mString= "良好";
			break;
		}
		return mString;
	}
}
