/*
 * Fetches a URL either into a file or into a fixed-size byte array, logging failures under the
 * class name instead of throwing. download streams the whole body through a 4 KB buffer into the
 * file from FileUtil.getFile, and deletes that file when reading, writing or closing fails.
 * downLoad fills at most byteSize bytes of a new array, and getUrlFileLength always returns 0.
 */
package com.galmetra.android.mc.file;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 文件下载。主要实现了从远程url下载文件并保存到指定路径上的文件
 */
public class FileDownload {

	/**
	 * 从url下载文件并保存在指定的文件上
	 * 
	 * @param url 下载路径
	 * @param saveFilePath 保存路径
	 * @return 下载成功返回true，否则false
	 */
	public static boolean download(String url, String saveFilePath) {
		boolean result = false;
		File saveFile = FileUtil.getFile(saveFilePath);
		InputStream urlClientIn = null;
		OutputStream saveFileOut = null;
		try {
			URL urlClient = new URL(url);
			urlClientIn = urlClient.openStream();
			saveFileOut = new FileOutputStream(saveFile);
			byte buffer[] = new byte[4096];
			int byteRead = -1;
			// The loop ends when read returns 0 or -1.
			while ((byteRead = urlClientIn.read(buffer)) > 0) {
				saveFileOut.write(buffer, 0, byteRead);
			}
			result = true;
		} catch (Exception e) {
			Log.e(FileDownload.class.getName(), "从(" + url + ")下载文件并保存到("
					+ saveFilePath + ")时出错", e);
			// The partly written file is removed, so a failed download leaves no truncated file
			// behind.
			FileUtil.delete(saveFile);
			result = false;
		} finally {
			try {
				if (urlClientIn != null) {
					urlClientIn.close();
				}
				if (saveFileOut != null) {
					saveFileOut.flush();
					saveFileOut.close();
				}
			} catch (Exception ex) {
				// A failure while flushing or closing also deletes the saved file.
				FileUtil.delete(saveFile);
			}
		}
		return result;
	}

	/**
	 * 下载文件在url上的前byteSize个字节并保在字节数组上
	 * 
	 * @param url
	 *            下载路径
	 * @param byteSize
	 *            字节大小
	 */
	public static byte[] downLoad(String url, int byteSize) {
		// The array is allocated up front, so unread bytes stay zero; for example, with byteSize
		// 1024 and a 300-byte body, bytes 300 to 1023 are zero. A negative byteSize throws here,
		// before the try block.
		byte[] result = new byte[byteSize];
		InputStream in = null;
		try {
			URL _url = new URL(url);
			// 打开连接
			HttpURLConnection conn = (HttpURLConnection) _url.openConnection();
			in = conn.getInputStream();
			int offset = 0;
			int count = -1;
			// Each read asks only for the space still left, so offset never passes byteSize.
			while (offset < byteSize
					&& (count = in.read(result, offset, byteSize - offset)) > 0) {
				offset += count;
			}
		} catch (MalformedURLException e) {
			Log.e(FileDownload.class.getName(), "从(" + url + ")下载文件的前"
					+ byteSize + "个字节时出错", e);
		} catch (IOException e) {
			Log.e(FileDownload.class.getName(), "从(" + url + ")下载文件的前"
					+ byteSize + "个字节时出错", e);
		} finally {
			try {
				// If the connection failed, in is still null, and the resulting exception is
				// swallowed by the empty catch.
				in.close();
			} catch (Exception e) {
			}
		}
		return result;
	}

	/**
	 * 获取url下文件的大小，目前始终返回0
	 */
	public static long getUrlFileLength(String url) {
		return 0;
	}
}
