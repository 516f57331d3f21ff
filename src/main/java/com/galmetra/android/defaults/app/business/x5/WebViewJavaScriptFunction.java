/*
 * Callback that web pages use to call into native code, passing a tag.
 */
package com.galmetra.android.defaults.app.business.x5;

/**
 * 注入到h5页面的js接口，页面通过它回调原生代码
 */
public interface WebViewJavaScriptFunction {

    void onJsFunctionCalled(String tag);
}
