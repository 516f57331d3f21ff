/*
 * Converts dp to pixels and reads the screen width from the display metrics.
 */
package com.galmetra.android.mc.util;

import android.content.Context;

/**
 * 屏幕尺寸和单位换算
 */
public class DensityUtils {

	/**
	 * dp转为px
	 */
	public static int dpToPx(Context context, float dp) {
		// Adding 0.5 rounds positive values to the nearest pixel: 3 dp at density 1.5 is 4.5,
		// which gives 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 屏幕宽度（px）
	 */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
