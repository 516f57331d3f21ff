/*
 * Provides one reusable Transformer for compose(), which moves subscription work to the io
 * scheduler and delivers results on the Android main thread.
 */
package com.galmetra.android.defaults.app.utils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * RxJava 线程调度工具
 */
public class RxJavaUtil {

    /**
     * 在io线程订阅（执行网络、数据库等耗时操作），在Android主线程观察结果
     */
    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // observeOn moves only the operators after it, so composing this last keeps
                // everything up to subscribe on the main thread.
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
