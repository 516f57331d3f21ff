/*
 * Shows the H5 page for a sign-in the user has not joined, loaded in an X5 web view whose address
 * is built from a shared base URL plus the "signId" Intent extra. A close button finishes the
 * screen. A WebChromeClient drives the progress bar and hides it once loading reaches 100. The web
 * view is torn down in onDestroy.
 */
package com.galmetra.android.defaults.tam.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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

public class TamActivityNoJoinActivity extends BaseAppCompatActivity {

    private X5WebView mWebview;
    private ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tam_no_join);
        initComponents();
    }

    /**
     * 初始化组件
     */
    private void initComponents() {
        initCloseBtn();
        initWebView();
    }

    /**
     * 初始化返回按钮
     */
    private void initCloseBtn() {
        TextView closeBtn = (TextView) findViewById(R.id.tam_activity_no_join_close_btn);
        // The lookup can fail if the layout has no such id, so the listener is attached only when
        // the view exists.
        if (closeBtn != null) {
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * 加载WEBVIEW
     */
    private void initWebView() {
        Intent intent = getIntent();
        // The "signId" extra is supplied by TamActivitySignActivity when the sign-in check reports
        // the user is not a member.
        String singId = intent.getStringExtra("signId");
        mWebview = (X5WebView) findViewById(R.id.tam_activity_no_join_webview);
        StringBuilder stringBuilder = new StringBuilder();
        // The base part comes from formatH5Url with the corp code, session id and app version
        // name; the sign-specific path is then appended by formatting tamNotJoinUrl with the sign
        // id.
        String string = GlobalH5UrlDefine.formatH5Url(GlobalH5UrlDefine.wxBaseUrl,
                false, MainApplication.getCorpCode(), MainApplication.getSessionId(),
                AppInfoUtil.getVersionName(getApplicationContext()));
        stringBuilder.append(string);
        stringBuilder.append(String.format(GlobalH5UrlDefine.tamNotJoinUrl,singId));
        mWebview.loadUrl(stringBuilder.toString());
        // Assigned before setWebChromeClient, so mProgressBar is already set when the first
        // onProgressChanged arrives.
        mProgressBar = (ProgressBar) findViewById(R.id.tam_activity_no_join_progressbar);
        mWebview.setWebChromeClient(new ProgressBarWebChromeClient());
    }


    /**
     * 通过WebChromeClient更新加载进度条
     */
    private class ProgressBarWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress runs 0 to 100; the bar is hidden only at exactly 100 and nothing in this
            // class shows it again.
            mProgressBar.setProgress(newProgress);
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    protected void onDestroy() {
        // Child views are removed and the web view destroyed before super.onDestroy; mWebview can
        // be null only if initWebView never ran.
        if (mWebview != null) {
            mWebview.removeAllViews();
            mWebview.destroy();
        }
        super.onDestroy();
    }
}
