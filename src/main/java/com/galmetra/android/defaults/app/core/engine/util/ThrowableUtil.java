/*
 * Turns a network Throwable into an AppErrorInfo holding a cause text and an error code. It checks
 * connectivity first, then known exception types, and falls back to the full stack-trace text.
 * Outside debug mode, causes that look technical are replaced with a generic network-failure
 * message before the result is returned.
 */
package com.galmetra.android.defaults.app.core.engine.util;

import android.util.Log;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.business.domain.AppOpenException;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.mc.net.NetUtils;
import com.galmetra.android.mc.storage.TbcSharedpreferences;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.net.SocketTimeoutException;

/**
 * 网络请求发生异常时候，异常对象转异常处理对象
 */
public class ThrowableUtil {

    public static AppErrorInfo throwableToAppErrorInfo(Throwable throwable) {
        AppErrorInfo appErrorInfo = new AppErrorInfo();
        //判断网络是否可用
        if (!NetUtils.isNetworkConnected(MainApplication.getInstance())) {
            appErrorInfo.setCause("网络不可用");
            appErrorInfo.setErrorCode("network is disable");
        } else if (throwable instanceof AppOpenException) {
            appErrorInfo.setErrorCode(((AppOpenException) throwable).getErrorCode());
            appErrorInfo.setCause(((AppOpenException) throwable).getErrorCause());
        } else if (throwable instanceof SocketTimeoutException) {
            appErrorInfo.setCause("请求超时");
            appErrorInfo.setErrorCode("SocketTimeoutException");
        } else {
            // This long trace text is what the non-debug check below searches for the word
            // Exception.
            appErrorInfo.setCause(getThrowableInfo(throwable));
            appErrorInfo.setErrorCode("unknown error");
        }

        LogUtil.debug("appErrorInfo------>" + appErrorInfo.getCause());

        // Debug mode is read from stored preferences under DEBUG_CONFIG and defaults to false when
        // unset.
        boolean isDebug = TbcSharedpreferences.get("DEBUG_CONFIG", false);

        //是否非调试环境
        if (!isDebug) {
            // A cause is replaced if it contains Exception, or if it contains zh_CN without the
            // no-privilege course message. For example, a timeout keeps 请求超时, because only its
            // code, not its cause, contains Exception.
            if (appErrorInfo.getCause().contains("Exception")
                    || (appErrorInfo.getCause().contains("zh_CN")
                    && !appErrorInfo.getCause().contains("user has no privilege with this course"))) {
                appErrorInfo.setCause("网络异常请求失败，请检查您的网络设置后再试");
                appErrorInfo.setErrorCode("network exception");
            }
        }

        return appErrorInfo;
    }

    /***
     * 获取详细的java异常信息
     */
    private static String getThrowableInfo(Throwable ex) {
        Writer info = new StringWriter();
        PrintWriter printWriter = new PrintWriter(info);
        ex.printStackTrace(printWriter);
        // Each cause in the chain is printed separately, in addition to the Caused by sections
        // that printStackTrace already writes.
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        String result = info.toString();
        printWriter.close();
        // The full text also goes to the Android error log under the tag test.
        Log.e("test", result);
        return result;
    }
}
