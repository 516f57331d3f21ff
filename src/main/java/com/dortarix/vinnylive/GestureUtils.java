/*
 * Reads the default display's metrics through the activity's window manager and copies its width
 * and height in pixels into a new Screen value on each call.
 */
package com.dortarix.vinnylive;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕相关工具
 */
public class GestureUtils {

	/**
	 * 屏幕尺寸（像素）
	 */
	public static class Screen {
		public int widthPixels;
		public int heightPixels;
	}

	/**
	 * 获取当前屏幕的宽高（像素）
	 */
	public static Screen getScreenPix(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		Screen screen = new Screen();
		screen.widthPixels = metrics.widthPixels;
		screen.heightPixels = metrics.heightPixels;
		return screen;
	}
}
