package com.ximalaya.ting.android.opensdk.datatrasfer;

/**
 * Stand-in for the Ximalaya open SDK's request callback: the answer of a {@link CommonRequest}.
 */
public interface IDataCallBack<T> {
	void onSuccess(T object);

	void onError(int code, String message);
}
