/*
 * Shows a transfer application page in an X5 web view, with a close button and a load progress
 * bar. The address is the base H5 url, formatted with the corp code, session id and app version,
 * followed by the transfer path filled in with the signId extra. A chrome client pushes load
 * progress into the bar and hides it at 100. onDestroy tears down the web view before calling
 * super.
 */
package com.galmetra.android.defaults.tam.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.constants.GlobalH5UrlDefine;
import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.galmetra.android.mc.util.AppInfoUtil;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class TamTransferActivity extends AppCompatActivity {

  private ProgressBar mProgressBar;
  private X5WebView mWebview;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_tam_transfer);
    initComponents();
  }

  private void initComponents() {
    initCloseBtn();
    initWebView();
  }

  private void initCloseBtn() {
    TextView closeBtn = (TextView) findViewById(R.id.tam_transfer_close_btn);
    if (closeBtn != null) {
      closeBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          finish();
        }
      });
    }
  }

  private void initWebView() {
    String signId = getIntent().getStringExtra("signId_transfer");
    StringBuilder sb = new StringBuilder();
    mWebview = (X5WebView) findViewById(R.id.tam_transfer_webview);
    String resultUrl = GlobalH5UrlDefine.formatH5Url(GlobalH5UrlDefine.wxBaseUrl,
        false, MainApplication.getCorpCode(), MainApplication.getSessionId(),
        AppInfoUtil.getVersionName(getApplicationContext()));
    sb.append(resultUrl);
    // String.format inserts signId into the transfer path, which is appended directly after the
    // formatted base.
    sb.append(String.format(GlobalH5UrlDefine.tamTransferApplyUrl, signId));
    mWebview.loadUrl(sb.toString());
    // The bar is looked up before the chrome client is installed, because the client dereferences
    // mProgressBar on every progress event.
    mProgressBar = (ProgressBar) findViewById(R.id.tam_transfer__progressbar);
    mWebview.setWebChromeClient(new ProgressBarWebChromeClient());
  }

  @Override
  protected void onDestroy() {
    if (mWebview != null) {
      // Child views are removed and the web view is destroyed before super.onDestroy, so it is
      // released while the activity still exists.
      mWebview.removeAllViews();
      mWebview.destroy();
    }
    super.onDestroy();
  }

  private class ProgressBarWebChromeClient extends WebChromeClient {

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
      mProgressBar.setProgress(newProgress);
      if (newProgress == 100) {
        // Nothing in this class shows the bar again, so later page loads in the same web view run
        // without a visible bar.
        mProgressBar.setVisibility(View.GONE);
      }
      super.onProgressChanged(view, newProgress);
    }
  }
}
