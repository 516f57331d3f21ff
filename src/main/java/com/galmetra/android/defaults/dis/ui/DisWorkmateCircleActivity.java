/*
 * Hosts a colleague-circle web page in an X5 WebView and bridges it to native screens. initWebView
 * builds the page URL from the protocol, host, a fixed path and query parameters (corp code,
 * session id, app version), loads it and drives a progress bar from the chrome client's callbacks.
 * The field mWebview is shared by the close button, the back-key handler and onDestroy, and the
 * close and back paths either step back in page history or finish the activity. Posting screens
 * open from a native text view and from page script through goToNextPage.
 */
package com.galmetra.android.defaults.dis.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.app.business.constants.GlobalH5UrlDefine;
import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.galmetra.android.mc.util.AppInfoUtil;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * 发现里的工作圈
 */
public class DisWorkmateCircleActivity extends BaseAppCompatActivity {
    /**
     * Assigned in initWebView just before the chrome client that updates it is installed.
     */
    private ProgressBar mProgressBar;
    private X5WebView mWebview;

    /**
     * 初始化Activity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dis_workmate_circle);

        initComponents();
        // Must run after initComponents, because mWebview stays null until initWebView assigns it.
        setWebSetting();
    }

    private void setWebSetting() {
        // Passes the platform's compatibility constant, under which a secure page may still load
        // some insecure content.
        mWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    private void initComponents() {
        initCloseBtn();
        initWebView();
        TextView editText = findViewById(R.id.dis_workmate_edit);
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DisWorkmateCircleActivity.this, DisColleagueSendActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initCloseBtn() {
        // The null check lets the activity work with a layout that has no close button.
        TextView closeBtn = (TextView) findViewById(R.id.close_btn);
        if (closeBtn != null) {
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike onKeyDown, this steps back even when the current page is the index
                    // page.
                    if (mWebview.canGoBack()) {
                        mWebview.goBack();
                    }else{
                        finish();
                    }
                }
            });
        }
    }

    private void initWebView() {
        mWebview = (X5WebView) findViewById(R.id.dis_circle_of_workmate_webView);
        GlobalH5UrlDefine.setWebViewClient(mWebview);
        // Example result: wxProtocol + host +
        // "/im/html/colleague/colleague.index.do?app_id=CloudStudy&mobileType=android&corp_code=<corp>&eln_session_id=<session>&cloud_version=<version>".
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(GlobalH5UrlDefine.wxProtocol);
        urlBuilder.append(AppEnvConstants.host);
        urlBuilder.append("/im/html/colleague");
        urlBuilder.append("/colleague.index.do?");
        urlBuilder.append("app_id=CloudStudy");
        urlBuilder.append("&mobileType=android");
        urlBuilder.append("&corp_code="+MainApplication.getCorpCode());
        urlBuilder.append("&eln_session_id="+MainApplication.getSessionId());
        urlBuilder.append("&cloud_version="+AppInfoUtil.getVersionName(getApplicationContext()));
        mWebview.loadUrl(urlBuilder.toString());
        // Page script reaches this activity's @JavascriptInterface methods, such as goToNextPage,
        // through the name mobile_android.
        mWebview.addJavascriptInterface(DisWorkmateCircleActivity.this,"mobile_android");
        mProgressBar = (ProgressBar)findViewById(R.id.dis_circle_of_workmate_progressbar);
        mWebview.setWebChromeClient(new ProgressBarWebChromeClient());
    }
    private class ProgressBarWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            mProgressBar.setProgress(newProgress);
            // The bar is hidden once and never shown again, so later page loads show no progress.
            if(newProgress == 100){
                mProgressBar.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
    @Override
    protected void onDestroy() {
        // Child views are removed before destroy releases the web view.
        if (mWebview != null) {
            mWebview.removeAllViews();
            mWebview.destroy();
        }
        super.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    // 重写onKeyDown，当浏览网页，WebView可以后退时执行后退操作；在工作圈首页则直接关闭。
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down event is acted on, so one press leads to one navigation step.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mWebview.canGoBack()) {
                // Any URL containing the index path counts as the circle's home page. Back there
                // closes the activity even when history remains, so pages before the index are
                // never revisited.
                if (mWebview.getUrl().contains("colleague.index.do")){
                    finish();
                }else {
                    mWebview.goBack();
                }
            } else {
                finish();
            }
            // Returning true consumes the back key, so the default handling does not finish the
            // activity a second time.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
    @JavascriptInterface
    public void goToNextPage(){
        Log.i("goToNextPage","==============================");
        // The intent is started from a posted Runnable rather than directly inside the script
        // callback.
        Handler mHandler = new Handler();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(DisWorkmateCircleActivity.this, DisSendColleagueActivity.class);
                startActivity(intent);
            }
        });
    }
}
