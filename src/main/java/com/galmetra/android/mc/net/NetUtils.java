/*
 * Checks network reachability in two ways: one method sends an HTTP request to a URL and treats
 * any exception as unreachable, and the others ask the Android ConnectivityManager about the
 * active, Wi-Fi or mobile network. Every method is static and they share no state. Each
 * Context-taking method looks up the connectivity service again on every call.
 */
package com.galmetra.android.mc.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.HttpURLConnection;
import java.net.URL;

public class NetUtils {

	//判定指定url是否可访问
	public static boolean netAvailable(String url){
		// Delegates with a 3000 ms value, which matches the fixed connect timeout used by the
		// overload.
		return netAvailable(url, 3000);
	}
	
	/**
	 * 判定指定url是否可访问的重载方法
	 * @param timeOut 未使用，连接超时固定为3000毫秒
	 * @return
	 */
	public static boolean netAvailable(String url, int timeOut) {

		// Starts true, and only an exception thrown while parsing, opening or requesting flips it.
		// So any response that getInputStream accepts counts as reachable, while HTTP statuses of
		// 400 or above make it throw and count as unreachable.
		boolean available = true;
		HttpURLConnection connection = null;
	
		// 参数信息
		int REQUEST_TIMEOUT = 3000;
		try {
	
			// A malformed URL throws here. A scheme whose connection is not an HttpURLConnection
			// fails the cast on the next line with ClassCastException. Both are caught below and
			// return false.
			URL u = new URL(url);
			connection = (HttpURLConnection) u.openConnection();
			connection.setConnectTimeout(REQUEST_TIMEOUT);
			// Calling getInputStream is what actually sends the request; the stream itself is
			// never read.
			connection.getInputStream();
	
		} catch (Exception local) {
			available = false;
	
		}
		return available;
	}

	/**
     * 检查网络
     *
     * @param context
     * @return
     */
    public static boolean isNetworkConnected(Context context){

        ConnectivityManager connectivityManager = (ConnectivityManager) context
                                                           .getSystemService(Context.CONNECTIVITY_SERVICE);

        // Null when the device has no default network, for example in airplane mode.
        NetworkInfo mNetworkInfo = connectivityManager.getActiveNetworkInfo();

        // The null check must come first, because isAvailable cannot be called on a missing
        // network.
        return mNetworkInfo != null && mNetworkInfo.isAvailable();
    }
		
	/**
     * 检查是否可用WiFi网络
     *
     * @param context
     * @return
     */
    public static boolean isWifiConnected(Context context)
    {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo mWiFiNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // Counts a Wi-Fi link that is still connecting as usable, unlike isNetworkConnected, which
        // tests isAvailable.
        return mWiFiNetworkInfo != null && mWiFiNetworkInfo.isConnectedOrConnecting();
    }

     /**
     * 检查是否可用移动网络
     *
     * @param context
     * @return
     */
    public static boolean isMobileAvailable(Context context)
    {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo mMobileNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        return mMobileNetworkInfo != null && mMobileNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * 获取网络状态类型
     *
     * @param context
     * @return
     */
    public static String getConnectedType(Context context){

        ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();

        if (mNetworkInfo != null && mNetworkInfo.isAvailable()){
            // The type name is a label such as "WIFI" or "MOBILE".
            return mNetworkInfo.getTypeName();
        }
        // Returned both when there is no active network and when it is unavailable.
        return "NO_NET";
    }

}
