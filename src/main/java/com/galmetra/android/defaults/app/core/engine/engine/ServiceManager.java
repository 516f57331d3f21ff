/*
 * Builds Retrofit service implementations against the app's base URL and wraps each one in a JDK
 * dynamic proxy, so every method call goes through a handler first. Both public factories start
 * from the same builder setup, with the custom Gson converter and a freshly built OkHttp client.
 * getService adds the RxJava call adapter and getCallService does not. Nothing is cached, so each
 * call creates a new client, connection pool, Retrofit instance and proxy.
 */
package com.galmetra.android.defaults.app.core.engine.engine;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.app.core.engine.converter.gson.CustomGsonConverterFactory;
import com.galmetra.android.defaults.app.core.engine.ctrl.CallProxyHandler;
import com.galmetra.android.defaults.app.core.engine.ctrl.ProxyHandler;
import com.galmetra.android.defaults.app.core.engine.ctrl.RewritingResponseInterceptor;

import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class ServiceManager {

    private static int MAX_IDLE_CONNECTIONS = 30;
    private static int KEEP_ALIVE_DURATION_MS = 3 * 60 * 1000;

    /**
     * Timeouts are in minutes: ten to connect, sixty to write and fifteen to read. The pool uses
     * ConnectionPool's default settings.
     */
    private static OkHttpClient getOkHttpClient() {

        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new RewritingResponseInterceptor())
                .connectTimeout(10, TimeUnit.MINUTES)
                .writeTimeout(60, TimeUnit.MINUTES)
                .readTimeout(15, TimeUnit.MINUTES)
                .connectionPool(new ConnectionPool())
                .build();

        return client;
    }

    private static <T> T getRetrofit(Class<T> serviceInterface) {
        Gson gson = new GsonBuilder().create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppEnvConstants.baseUrl)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(CustomGsonConverterFactory.create(gson))
                .client(getOkHttpClient()).build();

        return retrofit.create(serviceInterface);
    }


    public static <T> T getService(Class<T> serviceInterface) {

        Retrofit.Builder builder = getDefaultCallAdapterFactoryRetrofitBuilder();

        // Without this adapter, Retrofit rejects interface methods that return Observable when
        // they are called.
        builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());

        T t = builder.build().create(serviceInterface);

        ProxyHandler proxyHandler = new ProxyHandler();

        // The handler is given the real Retrofit implementation before the proxy exists, so it is
        // in place for the first call.
        proxyHandler.setObject(t);

        ClassLoader loader = serviceInterface.getClassLoader();

        return (T) Proxy.newProxyInstance(loader, new Class<?>[]{serviceInterface}, proxyHandler);
    }

    public static <T> T getCallService(Class<T> serviceInterface) {

        Retrofit.Builder builder = getDefaultCallAdapterFactoryRetrofitBuilder();

        // No call adapter is added here, which leaves only Retrofit's built-in adapters, and those
        // handle Call return types.
        T t = builder.build().create(serviceInterface);

        CallProxyHandler proxyHandler = new CallProxyHandler();

        proxyHandler.setObject(t);

        ClassLoader loader = serviceInterface.getClassLoader();

        return (T) Proxy.newProxyInstance(loader, new Class<?>[]{serviceInterface}, proxyHandler);
    }

    /**
     * Callers may still add call adapters to the returned builder before calling build().
     */
    private static Retrofit.Builder getDefaultCallAdapterFactoryRetrofitBuilder() {

        Gson gson = new Gson();

        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(AppEnvConstants.baseUrl)
                .addConverterFactory(CustomGsonConverterFactory.create(gson))
                .client(getOkHttpClient());

        return builder;
    }
}
