/*
 * Full-screen web page for a headline, loaded from the URL in the WEB_URL extra, with an optional
 * WEB_TITLE shown in a custom title bar. The page can call HeadlineJsInterface under the name
 * mobile_android. Back, from the key or the close button, first steps back through the web history
 * and closes the screen only when there is none.
 */
package com.galmetra.android.defaults.headline.ui;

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
import com.galmetra.android.defaults.headline.ctrl.HeadlineJsInterface;
import com.galmetra.android.mc.character.StringUtils;

import static com.galmetra.android.defaults.headline.constants.HeadlineConstants.WEB_TITLE;
import static com.galmetra.android.defaults.headline.constants.HeadlineConstants.WEB_URL;

public class HeadlineWebViewActivity extends BaseWebViewActivity {

    private String home_url;
    private String referenceTitle;
    private TextView mTitleTextView;
    private X5WebView tbcWebView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The title is read before super.onCreate so it is already set if the base class builds
        // the title layout during its own onCreate.
        initData();
        super.onCreate(savedInstanceState);

    }

    private void initData() {
        referenceTitle = getIntent().getStringExtra(WEB_TITLE);
    }

    @Override
    protected View initTitleLayout() {
        View titleLayout = LayoutInflater.from(this).inflate(R.layout.headline_webview, null);
        TextView closeBtn = (TextView) titleLayout.findViewById(R.id.close_btn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBack();
            }
        });
        mTitleTextView = (TextView) titleLayout.findViewById(R.id.headline_webview_title_tv);
        // Without a title extra the text view keeps whatever text the layout gives it.
        if (mTitleTextView != null && StringUtils.isNotEmpty(referenceTitle)) {
            mTitleTextView.setText(referenceTitle);
        }
        return titleLayout;
    }

    @Override
    protected TextView showPageTitle() {
        return null;
    }

    @Override
    protected void initWebView(@NonNull X5WebView webView) {
        tbcWebView = webView;
        // Registered before loadUrl so the interface is present from the first page load.
        webView.addJavascriptInterface(new HeadlineJsInterface(this), "mobile_android");
        String url = getUrl();
        webView.loadUrl(url);
    }

    private String getUrl() {
        String url = getIntent().getStringExtra(WEB_URL);
        // The first loaded URL is remembered as home_url.
        home_url = url;
        return url;
    }

    /**
     * 是否是主页
     *
     * @param url 当前页面地址
     * @return 与首次加载的地址相同时为true
     */
    private boolean isHomePage(String url) {
        return home_url != null && home_url.equals(url);
    }

    private void handleBack() {
        // Relies on tbcWebView having been set in initWebView.
        if (tbcWebView.canGoBack()) {
            tbcWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN of the back key is consumed here; every other key event goes to the
        // base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
