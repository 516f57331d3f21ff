/*
 * Decodes an image resource straight from its raw stream in a smaller pixel format, closes the
 * stream on every path, and turns any failure into null.
 */
package com.galmetra.android.defaults.uc.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * 图片工具类
 */
public class BitmapUtil {

	/**
	 * 以省内存的方式读取本地资源图片(引导页大图)
	 * @param context 上下文
	 * @param resId 图片资源ID
	 * @return 图片，读取失败时为 null
	 */
	public static Bitmap getBitmapFromRes(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 uses two bytes per pixel instead of four and has no alpha, so transparent areas
		// are not kept.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		InputStream is = null;
		try {
			is = context.getResources().openRawResource(resId);
			return BitmapFactory.decodeStream(is, null, opt);
		} catch (Exception e) {
			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					// ignore
				}
			}
		}
	}
}
