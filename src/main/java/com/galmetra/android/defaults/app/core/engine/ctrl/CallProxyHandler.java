package com.galmetra.android.defaults.app.core.engine.ctrl;

/**
 * 返回Call的接口服务的动态代理：调用方同步执行Call，服务端错误在execute()时以AppOpenException抛出
 */
public class CallProxyHandler extends ProxyHandler {
}
