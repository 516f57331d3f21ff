/*
 * Finds the welcome image drawables guide_1, guide_2 and so on in the app package and returns
 * their resource ids in order.
 */
package com.galmetra.android.defaults.uc.util;

import com.galmetra.android.defaults.MainApplication;

public class HelpUtil {

	/**
	 * @description 获取欢迎界面要被展示的图片资源
	 * @return Integer[]
	 */
	public static Integer[] getWelcomeImageRes() {
		Integer[] helpImgRes = new Integer[10];
		Integer[] helpImgResId = new Integer[0];
		int i = 0;
		for (i = 0; i < helpImgRes.length; i++) {
			Integer idFlag = MainApplication.getInstance().getResources()
					.getIdentifier(getWelcomeImagePath() + (i + 1), null, null);
			if (idFlag > 0) {
				helpImgRes[i] = idFlag;
			} else {
				break;
			}
		}
		// i counts the images found. If guide_1 to guide_3 exist, the loop breaks at i = 3 and
		// three ids are returned; if guide_1 is missing, the empty array is returned.
		if (i > 0) {
			helpImgResId = new Integer[i];
			for (int j = 0; j < i; j++) {
				helpImgResId[j] = helpImgRes[j];
			}
		}
		return helpImgResId;
	}

	/**
	 * @description 获取欢迎页面图片路径
	 * @return String
	 */
	private static String getWelcomeImagePath() {
		String name = MainApplication.getInstance().getPackageName() + ":drawable/guide_";
		return name;
	}

}
