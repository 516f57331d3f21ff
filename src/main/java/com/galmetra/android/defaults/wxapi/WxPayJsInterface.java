/*
 * Gives web pages a wxPay JavaScript call that never starts a payment: it posts a short
 * "unavailable" toast and answers false at once.
 */
package com.galmetra.android.defaults.wxapi;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ActivityUtils;

/**
 * 网页调用微信支付的 JS 接口(mobile_android.wxPay)。
 * 微信支付是外部收费服务，此处为其替身(Stand-in)：不发起支付，始终答复未支付。
 */
public class WxPayJsInterface {

    private Activity mActivity;

    public WxPayJsInterface(Activity activity) {
        mActivity = activity;
    }

    /**
     * 发起微信支付
     * @param payInfo 服务端生成的支付参数(JSON)
     * @return 是否已支付：始终为 false
     */
    @JavascriptInterface
    public boolean wxPay(String payInfo) {
        // WebView calls JavascriptInterface methods on a background thread, not the UI thread, so
        // the toast has to be posted to the UI thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ActivityUtils.showShortToast(mActivity, R.string.wx_pay_unavailable);
            }
        });
        return false;
    }
}
