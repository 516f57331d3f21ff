/*
 * Builds a new mutable list of four fixed app code strings on each call, always in the same order.
 */
package com.galmetra.android.defaults.nc.util;

import java.util.ArrayList;
import java.util.List;

public class NcUtil {

	public static List<String> getNoticeAppCodes() {
		List<String> appCodes = new ArrayList<>();
		appCodes.add("im_information_center");
		appCodes.add("ems_my_exam");
		appCodes.add("qsm_user");
		appCodes.add("oem_user");
		return appCodes;
	}

}
