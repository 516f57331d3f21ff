/*
 * Shows a ranking web page in an X5WebView, with a progress bar that hides itself when loading
 * finishes. onCreate must run initData before initComponents, because initWebView appends the
 * "type" intent extra to the URL. setWebSetting must come after initComponents, because mWebView
 * is only assigned in initWebView. onDestroy tears the web view down.
 */
package com.galmetra.android.defaults.dis.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.business.constants.GlobalH5UrlDefine;
import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.galmetra.android.mc.util.AppInfoUtil;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class AwardRankActivity extends BaseAppCompatActivity {

    private X5WebView mWebView;

    private ProgressBar mProgressBar;

    String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_award_rank);
        initData();
        initComponents();
        setWebSetting();
    }

    private void setWebSetting() {
       // 允许混合内容
       mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
    }


    private void initData() {
        type = getIntent().getStringExtra("type");
    }

    /**
     * Mirrors page load progress into mProgressBar and hides the bar when progress reaches 100.
     */
    private class ProgressBarWebChromeClient extends WebChromeClient {

        public void onProgressChanged(WebView view, int newProgress) {
            mProgressBar.setProgress(newProgress);
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    private void initComponents() {
        initCloseBtn();
        initWebView();
    }

    @SuppressWarnings("deprecation")
    private void initWebView() {
        mWebView = (X5WebView) findViewById(R.id.award_rank_list_webView);
        String url = GlobalH5UrlDefine.awardRankUrl;
        url = GlobalH5UrlDefine.formatH5Url(url, false,MainApplication.getCorpCode(), MainApplication.getSessionId(),AppInfoUtil.getVersionName(getApplicationContext()));
        // If the intent carried no "type" extra, type is null and the parameter becomes
        // "&rankType=null".
        String param = "&rankType=" + type;
        mWebView.loadUrl(url + param);
        // The progress bar is looked up before the chrome client is attached, so the first
        // progress callback already has a bar to update.
        mProgressBar = (ProgressBar) findViewById(R.id.award_rank_list_progressbar);
        mWebView.setWebChromeClient(new ProgressBarWebChromeClient());
        GlobalH5UrlDefine.setWebViewClient(mWebView);
    }

    private void initCloseBtn() {
        TextView closeBtn = (TextView) findViewById(R.id.close_btn);
        // The layout may lack close_btn; without it the activity simply has no close control.
        if (null != closeBtn) {
            closeBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }
    
    @Override
    protected void onDestroy() {
        // Guards against destruction before initWebView ran; child views are removed before
        // destroy is called.
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
