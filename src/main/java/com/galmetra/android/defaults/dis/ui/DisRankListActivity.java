/*
 * Shows one weekly ranking page in an X5 web view. The launching intent gives the rank type, which
 * picks the title and is appended to the page URL. A progress bar follows the page load, and a
 * button opens AwardRankActivity for the same rank type. onCreate builds the views and loads the
 * page first, then applies the mixed-content setting.
 */
package com.galmetra.android.defaults.dis.ui;

import android.content.Intent;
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
import com.galmetra.android.mc.comp.button.TbcImgButton;
import com.galmetra.android.mc.util.AppInfoUtil;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * 发现里的更多，点击进入webView页面
 *
 */

public class DisRankListActivity extends BaseAppCompatActivity implements View.OnClickListener {
    private ProgressBar mProgressBar;
    private X5WebView mWebView;
    private TextView titleText;
    private String rankType;
    private TbcImgButton imgButton;

    /**
     * 初始化Activity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dis_rank_list);

        initComponents();
        setWebSetting();
    }

    private void setWebSetting() {
        // Compatibility mode lets a secure page load some insecure sub-resources, for example
        // images, instead of blocking all of them.
        mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    private void initComponents() {
        initCloseBtn();
        Intent intent = getIntent();
        rankType = intent.getStringExtra(rankType);
        titleText = (TextView) findViewById(R.id.title_text);
        // Three rank types map to fixed titles. Any other value leaves the title that the layout
        // defines.
        if(rankType.equals("RANK_ACTIVE")){
            titleText.setText("周活跃榜");
        }else if(rankType.equals("RANK_STUDY")){
            titleText.setText("周学霸榜");
        }else if(rankType.equals("RANK_RICH")){
            titleText.setText("周土豪榜");
        }
        initWebView();
    }

    private void initCloseBtn() {
        TextView closeBtn = (TextView) findViewById(R.id.close_btn);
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
        mWebView = (X5WebView) findViewById(R.id.dis_rank_list_webView);
        // The base URL comes from formatH5Url with the corp code, session id, app version and
        // "homePage", and the rank type is appended as a raw query parameter. For RANK_STUDY the
        // suffix is "&rankType=RANK_STUDY".
        String resultUrl = GlobalH5UrlDefine.formatH5Url(GlobalH5UrlDefine.rankActiveUrl,
                true,
                MainApplication.getCorpCode(), MainApplication.getSessionId(), AppInfoUtil.getVersionName(getApplicationContext()),"homePage");
        String s = "&rankType="+rankType;
        mWebView.loadUrl(resultUrl+s);
        mProgressBar = (ProgressBar) findViewById(R.id.dis_rank_list_progressbar);
        // Progress callbacks reach the bar only once this client is set, and mProgressBar is
        // assigned on the line before so the first callback finds it.
        mWebView.setWebChromeClient(new ProgressBarWebChromeClient());
        GlobalH5UrlDefine.setWebViewClient(mWebView);

        imgButton = (TbcImgButton) findViewById(R.id.weak_rank_button);
        imgButton.setOnClickListener(this);
    }

    /**
     * Mirrors the 0–100 load progress onto the bar. At 100 the bar is hidden, and nothing here
     * makes it visible again for later loads.
     */
    private class ProgressBarWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            mProgressBar.setProgress(newProgress);
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * Only the weekly-rank image button uses this listener. It forwards the rank type under the
     * "type" extra.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("type",rankType);
        intent.setClass(this,AwardRankActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Child views are removed before destroy so the web view is torn down empty. The null
        // check covers an activity that ends before initWebView has assigned it.
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
