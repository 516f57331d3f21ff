/*
 * getFile makes sure the parent folder exists, delete removes a file or a whole folder tree
 * depth-first, and getExtensionName reads the text after the last dot.
 */
package com.galmetra.android.mc.file;

import java.io.File;

/**
 * 文件工具类
 */
public class FileUtil {

	/**
	 * 取得路径对应的文件，所在目录不存在时创建目录
	 */
	public static File getFile(String path) {
		File file = new File(path);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		return file;
	}

	/**
	 * 删除文件或目录（含目录下所有文件）
	 */
	public static boolean delete(File file) {
		if (file == null || !file.exists()) {
			return false;
		}
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				// Children go first because File.delete fails on a non-empty directory; their
				// results are ignored, so a failure shows only as false from the final delete.
				delete(child);
			}
		}
		return file.delete();
	}

	/**
	 * 取得文件的扩展名（不含"."），没有扩展名时返回空字符串
	 */
	public static String getExtensionName(String fileName) {
		if (fileName == null) {
			return "";
		}
		int dot = fileName.lastIndexOf('.');
		// For example, "a.tar.gz" gives "gz", while "name." and "name" both give "".
		if (dot < 0 || dot == fileName.length() - 1) {
			return "";
		}
		return fileName.substring(dot + 1);
	}
}
