/*
 * Compares dotted version strings segment by segment, as numbers, to tell whether a server version
 * is newer.
 */
package com.galmetra.android.defaults.me.util;

/**
 * 版本号工具类
 */
public class VersionUtil {

	/**
	 * 比较版本号(如 1.2.10 与 1.2.9)，判断服务端是否有更新的版本
	 * @param curVersion 当前版本
	 * @param latestVersion 服务端最新版本
	 * @return 最新版本高于当前版本时为 true
	 */
	public static boolean checkHasUpdate(String curVersion, String latestVersion) {
		if (latestVersion == null || latestVersion.trim().length() == 0) {
			return false;
		}
		if (curVersion == null || curVersion.trim().length() == 0) {
			return true;
		}
		// Missing segments count as 0, so "1.2" equals "1.2.0"; checkHasUpdate("1.2.9", "1.2.10")
		// first differs at 9 versus 10 and returns true.
		String[] curParts = curVersion.trim().split("\\.");
		String[] latestParts = latestVersion.trim().split("\\.");
		int length = Math.max(curParts.length, latestParts.length);
		for (int i = 0; i < length; i++) {
			int cur = i < curParts.length ? parseNumber(curParts[i]) : 0;
			int latest = i < latestParts.length ? parseNumber(latestParts[i]) : 0;
			if (latest != cur) {
				return latest > cur;
			}
		}
		return false;
	}

	// 取版本段开头的数字部分，如 "3beta" 为 3
	private static int parseNumber(String part) {
		// Stops at the first non-digit, so a segment with no leading digit gives 0.
		int value = 0;
		for (int i = 0; i < part.length() && Character.isDigit(part.charAt(i)); i++) {
			value = value * 10 + (part.charAt(i) - '0');
		}
		return value;
	}
}
