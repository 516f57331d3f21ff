/*
 * Shows the advertisement URL in an X5 web view, titled with the title passed in the launching
 * intent. The intent extras are read before the base class's onCreate runs, so they are already
 * set for the overridden hooks. The close button, or back when the web view has no history left,
 * opens IndexActivity with messageType and messageValue and finishes. Otherwise back steps through
 * the web view's history.
 */
package com.galmetra.android.defaults.uc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseWebViewActivity;
import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.galmetra.android.defaults.index.ui.IndexActivity;
import com.galmetra.android.mc.character.StringUtils;

public class AdWebViewActivity extends BaseWebViewActivity {

    private String url;
    private String title;
    private String navigateType;
    private String navigateValue;
    /**
     * The title view from the inflated layout; showPageTitle also returns it when no fixed title
     * was given.
     */
    TextView mTextView;
    X5WebView mWebView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // This must come before super.onCreate so that title, url and the navigation extras are
        // set before base-class setup, which may call the overridden hooks below.
        initData();
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    protected View initTitleLayout() {
        View view = LayoutInflater.from(this).inflate(R.layout.app_webview,
                null);
        TextView closeBtn = (TextView) view.findViewById(R.id.close_btn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(AdWebViewActivity.this, IndexActivity.class);
                intent.putExtra("messageType", navigateType);
                intent.putExtra("messageValue", navigateValue);
                startActivity(intent);
                finish();
            }
        });
        mTextView = (TextView) view.findViewById(R.id.app_webview_title_tv);
        // The intent title is shown only when it is non-empty and the layout contains the title
        // view.
        if (mTextView!= null && StringUtils.isNotEmpty(title)) {
            mTextView.setText(title);
        }
        return view;
    }

    @Nullable
    @Override
    protected TextView showPageTitle() {
        // Returns null when an intent title exists, since initTitleLayout already displayed it;
        // otherwise returns mTextView.
        return StringUtils.isNotEmpty(title) ? null : mTextView;
    }

    @Override
    protected void initWebView(@NonNull X5WebView webView) {
        // Kept for back-key handling and cleanup in onDestroy.
        mWebView = webView;
        System.out.println("webview.url------->" + url);
        webView.loadUrl(url);
    }

    private void initData() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        navigateType = intent.getStringExtra("messageType");
        navigateValue = intent.getStringExtra("messageValue");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:// 返回键
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // mWebView is assigned in initWebView; back walks page history first and
                    // leaves for IndexActivity only from the first page.
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(this, IndexActivity.class);
                        intent.putExtra("messageType", navigateType);
                        intent.putExtra("messageValue", navigateValue);
                        startActivity(intent);
                        finish();
                    }
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Null if initWebView never ran; child views are removed before destroy so the web view is
        // torn down along with the activity.
        if (mWebView!= null) {
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
