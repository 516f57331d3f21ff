/*
 * Shows a course resource page in the base web-view screen, with its own title bar holding a close
 * button. The URL comes from the intent. An explicit title from the intent is shown if present;
 * otherwise the page's own title is used. Both the close button and the back key step back through
 * web history before leaving the screen.
 */
package com.galmetra.android.defaults.tmc.ui;

import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseWebViewActivity;
import com.galmetra.android.defaults.app.business.constants.GlobalH5UrlDefine;
import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.galmetra.android.defaults.tmc.constants.TmcConstants;
import com.galmetra.android.mc.character.StringUtils;

/**
 * 微课资源（微课、考试、评估、问卷、微站）的h5页面，参数：web_url 地址，web_title 标题（没有时显示页面标题）
 */
public class TmcWebviewActivity extends BaseWebViewActivity {

    private TextView mTitleTextView;
    private X5WebView mWebView;

    @Override
    protected View initTitleLayout() {
        View titleLayout = LayoutInflater.from(this).inflate(R.layout.tmc_webview, null);
        titleLayout.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBack();
            }
        });
        mTitleTextView = (TextView) titleLayout.findViewById(R.id.tmc_webview_title_tv);
        String title = getIntent().getStringExtra(TmcConstants.WEB_TITLE);
        if (StringUtils.isNotEmpty(title)) {
            mTitleTextView.setText(title);
        }
        return titleLayout;
    }

    @Override
    protected TextView showPageTitle() {
        // The title view is handed to the base class only when the intent has no title, so an
        // explicit title is never replaced by the page title.
        return StringUtils.isNotEmpty(getIntent().getStringExtra(TmcConstants.WEB_TITLE)) ? null : mTitleTextView;
    }

    @Override
    protected void initWebView(@NonNull X5WebView webView) {
        mWebView = webView;
        GlobalH5UrlDefine.setWebViewClient(webView);
        webView.loadUrl(getIntent().getStringExtra(TmcConstants.WEB_URL));
    }

    private void handleBack() {
        // Uses the web view captured in initWebView, so it relies on that having run before any
        // back or close press.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Takes only the key-down of back and always consumes it, so the activity never finishes
        // through the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
