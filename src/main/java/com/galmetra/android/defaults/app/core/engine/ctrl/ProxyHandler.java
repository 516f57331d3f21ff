/*
 * Invocation handler that forwards every proxied call to the object given to setObject, so
 * setObject must be called before the first call.
 */
package com.galmetra.android.defaults.app.core.engine.ctrl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 接口服务的动态代理：把调用转给retrofit生成的服务对象（返回Observable的接口）
 */
public class ProxyHandler implements InvocationHandler {

    private Object mObject;

    public void setObject(Object object) {
        mObject = object;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(mObject, args);
        } catch (InvocationTargetException e) {
            // Rethrows the target method's own exception instead of the reflection wrapper, so
            // callers see the original error type.
            throw e.getCause();
        }
    }
}
