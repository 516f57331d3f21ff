/*
 * Shared file I/O settings: a 4096-byte buffer size and the UTF-8 charset name.
 */
package com.galmetra.android.mc.util;

public class CommonContexts {
	// 文件读写缓存
	public static final int fileBuffer = 4096;

	// 文件编码
	public static final String encode = "UTF-8";
}
