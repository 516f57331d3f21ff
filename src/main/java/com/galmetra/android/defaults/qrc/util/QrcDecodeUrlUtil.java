/*
 * Parses a URL string into its protocol and its query parameters by plain string splitting, with
 * no decoding. getUrlParams uses getUrlParamStr to take the query text, then splits that text into
 * key-value pairs.
 */
package com.galmetra.android.defaults.qrc.util;

import com.galmetra.android.mc.character.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码解析url工具类
 */
public class QrcDecodeUrlUtil {

	/**
	 * 通过url获取解析协议
	 * 
	 * @param url
	 * @return
	 */
	public static String getUrlProtocol(String url) {
		String protocol = null;
		// For "app:x?id=1" the protocol is "app"; a url with no colon comes back whole.
		String[] urlArr = url.split(":");
		if (urlArr != null && urlArr.length > 0) {
			protocol = urlArr[0];
		}
		return protocol;
	}

	/**
	 * 拆分url参数
	 * 
	 * @param url
	 * @return
	 */
	public static Map<String, String> getUrlParams(String url) {
		Map<String, String> resultMap = null;
		String paramStr = getUrlParamStr(url);
		if (StringUtils.isBlank(paramStr)) {
			// Returns null, not an empty map, when there is no query text.
			return resultMap;
		}
		String[] keyValueArr = paramStr.split("[&]");
		if (keyValueArr != null && keyValueArr.length > 0) {
			Map<String, String> paramMap = new HashMap<String, String>(
					(int) Math.ceil(keyValueArr.length / 0.7));
			String[] keyValueSplit;
			for (String string : keyValueArr) {
				// A pair like "a=b=c" keeps only "b", and a repeated key overwrites the earlier
				// value.
				keyValueSplit = string.split("[=]");
				if (keyValueSplit != null && keyValueSplit.length > 1) {
					paramMap.put(keyValueSplit[0], keyValueSplit[1]);
				} else {
					// A bare key such as "flag" maps to an empty string.
					paramMap.put(keyValueSplit[0], "");
				}
			}
			resultMap = paramMap;
		}
		return resultMap;
	}

	private static String getUrlParamStr(String url) {
		String paramString = null;
		if (StringUtils.isNotBlank(url)) {
			// Keeps only the text between the first and second question marks.
			String[] urlSplitArr = url.trim().split("[?]");
			if (urlSplitArr != null && urlSplitArr.length > 1) {
				paramString = urlSplitArr[1];
			}
		}
		return paramString;
	}
}
