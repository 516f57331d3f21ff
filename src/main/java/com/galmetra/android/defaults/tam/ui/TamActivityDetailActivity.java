/*
 * Shows an activity's detail page as an H5 page in an X5 web view and lets that page's script call
 * back into the screen. initHandler runs before super.onCreate, so the handler field is set before
 * the base class begins its setup. getUrl builds the page address from the launching Intent's
 * extras and the session held by MainApplication. The script bridge never acts on the screen
 * directly: each bridge call posts a Message to the handler, which runs on the looper captured in
 * onCreate and either closes the screen or parses a JSON payload into ActInfo and hands it to
 * TamUtil.
 */
package com.galmetra.android.defaults.tam.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseWebViewActivity;
import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.app.business.constants.GlobalH5UrlDefine;
import com.galmetra.android.defaults.app.business.x5.WebViewJavaScriptFunction;
import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.galmetra.android.defaults.tam.domain.ActInfo;
import com.galmetra.android.defaults.tam.util.TamUtil;

public class TamActivityDetailActivity extends BaseWebViewActivity {

    /**
     * Message codes the bridge posts and handleMessage switches on; 100 closes this screen and 101
     * opens another activity from a JSON payload.
     */
    private static final int BACK_MESSAGEWHAT = 100;
    private static final int NAVIGATION_MESSAGEWHAT = 101;
    private Handler handler;

    /**
     * Name the bridge object is registered under, so page script reaches the methods below as
     * mobile_android.goToActivityListPage() and so on.
     */
    public static final String JSOBJECTNAME = "mobile_android";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must come before super.onCreate so the handler exists by the time the bridge can post to
        // it.
        initHandler();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View initTitleLayout() {
        // Inflated with no parent; the returned view becomes the title area, and its close_btn is
        // wired to finish through initFinishBtn.
        View view = LayoutInflater.from(this).inflate(R.layout.tam_activity_detail, null);
        TextView returnBtn = (TextView) view.findViewById(R.id.close_btn);
        initFinishBtn(returnBtn);
        return view;
    }

    @Override
    protected TextView showPageTitle() {
        // Returning null supplies no separate title TextView for the base class to fill.
        return null;
    }

    @Override
    protected void initWebView(@NonNull X5WebView x5WebView) {
        // The page address comes from getUrl, and the bridge is registered under JSOBJECTNAME.
        x5WebView.loadUrl(getUrl());
        x5WebView.addJavascriptInterface(new WebViewJavaScriptFunction() {
            @Override
            public void onJsFunctionCalled(String tag) {

            }

            @JavascriptInterface
            public void goToActivityListPage() {
                // Bridge methods may be called off the main thread, so this only posts code 100
                // and leaves finish() to handleMessage on the handler's looper.
                Message.obtain(handler, BACK_MESSAGEWHAT).sendToTarget();
            }

            @JavascriptInterface
            public void openActivityByState(String obj) {
                // The raw string from script travels unparsed as msg.obj; parsing happens in
                // handleMessage.
                Message.obtain(handler, NAVIGATION_MESSAGEWHAT, obj).sendToTarget();
            }
        }, JSOBJECTNAME);
    }

    /**
     * 初始化handler
     */
    private void initHandler() {
        // Looper.myLooper() is the looper of the thread running onCreate, so every message posted
        // by the bridge is handled there.
        handler = new Handler(Looper.myLooper()) {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case BACK_MESSAGEWHAT: {
                        finish();
                    }
                    break;
                    case NAVIGATION_MESSAGEWHAT: {
                        Gson gson = new Gson();
                        // A null payload gives a null ActInfo from Gson, and malformed JSON makes
                        // fromJson throw on this looper's thread.
                        ActInfo activity = gson.fromJson((String) msg.obj, ActInfo.class);
                        TamUtil.openActivityByState(activity, TamActivityDetailActivity.this);
                    }
                    break;

                    default:
                        break;
                }
                // Runs for every code, after the switch has acted.
                super.handleMessage(msg);
            }
        };
    }

    /**
     * 拼接url
     */
    private String getUrl() {
        // Resulting shape: wxProtocol + host + "/mobile/html/mobile/trainActivity.index.do?" +
        // optional "corpCode=C&" + optional "activityOrigin=extension&" +
        // "eln_session_id=S#/activity_detail/" + activityId; with both flags false and id 42 it
        // ends "...index.do?eln_session_id=S#/activity_detail/42".
        Intent intent = getIntent();
        String activityId = intent.getStringExtra("activityId");
        boolean isNeedAuthority = intent.getBooleanExtra("need_authority", false);
        boolean isExtension = intent.getBooleanExtra("is_extension", false);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(GlobalH5UrlDefine.wxProtocol);
        stringBuilder.append(AppEnvConstants.host);
        stringBuilder.append("/mobile/html/mobile/trainActivity.index.do?");
        if (isNeedAuthority) {
            // Each optional parameter ends with "&", so eln_session_id always follows a separator
            // whichever flags are set.
            stringBuilder.append("corpCode=").append(MainApplication.getUserInfo().getCorpCode()).append("&");
        }
        if (isExtension){
            stringBuilder.append("activityOrigin=").append("extension").append("&");//需要带上 =extension
        }
        // The activity id goes after "#" as a fragment route rather than a query parameter; a
        // missing "activityId" extra is appended as the text "null".
        stringBuilder.append("eln_session_id=").append(MainApplication.getSessionId()).
                append("#/activity_detail/").append(activityId);
        return stringBuilder.toString();
    }
}
