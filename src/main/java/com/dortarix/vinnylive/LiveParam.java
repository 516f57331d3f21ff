/*
 * Maps a video quality type to a frame size: 2 gives 1280x720, 3 gives 1920x1080, and 1 or any
 * other value, such as 0 or 4, gives 640x480.
 */
package com.dortarix.vinnylive;

/**
 * 直播参数：视频质量（pixel类型）对应的视频帧大小
 */
public class LiveParam {

	/**
	 * 视频帧的宽；pixel类型取值1、2、3，其他值按1处理
	 */
	public static int getVideoWidth(int pixelType) {
		switch (pixelType) {
			case 2:
				return 1280;
			case 3:
				return 1920;
			default:
				return 640;
		}
	}

	/**
	 * 视频帧的高；pixel类型取值1、2、3，其他值按1处理
	 */
	public static int getVideoHeight(int pixelType) {
		switch (pixelType) {
			case 2:
				return 720;
			case 3:
				return 1080;
			default:
				return 480;
		}
	}
}
