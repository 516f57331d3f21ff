/*
 * Holds one decoded video frame: the pixel bytes with their used size, the frame dimensions, a
 * timestamp and a media format code.
 */
package com.dortarix.vinnylive;

/**
 * 直播数据的观察对象
 */
public class LiveObs {

	/**
	 * 一帧解码后的视频（VideoDecoder.GetDecodeVideoFrame 填写）
	 */
	public static class DecodeVideoInfo {
		public byte[] data;
		public int size;
		public int width;
		public int height;
		public long ts;
		public int mediaFormat;
	}
}
