/*
 * Shows a web page opened from a beacon action. The URL and title arrive as intent extras. A
 * custom header with a back button is supplied as the title layout. The URL is formatted by
 * LinkUtil and loaded into the X5 web view.
 */
package com.galmetra.android.defaults.anywhere.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.anywhere.constants.AnywhereConstants;
import com.galmetra.android.defaults.app.business.base.BaseWebViewActivity;
import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.galmetra.android.defaults.app.utils.LinkUtil;
import com.galmetra.android.defaults.app.utils.LogUtil;

public class AnyWhereActionDetailActivity extends BaseWebViewActivity {

    private String title, url;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so url is already set if the base class calls
        // initWebView during its own onCreate.
        initData();
        super.onCreate(savedInstanceState);
    }

    /**
     * 初始化数据
     */
    private void initData(){
        Intent intent = getIntent();
        url = intent.getStringExtra(AnywhereConstants.ACTION_URL);
        title = intent.getStringExtra(AnywhereConstants.ACTION_TITLE);

        LogUtil.debug("anywhere_url----->", url);
    }

    @Override
    protected View initTitleLayout() {
        // Inflated with a null parent, so layout params on the root view of this layout are not
        // applied.
        View reportTitle = LayoutInflater.from(this).inflate(R.layout.anywhere_action_detail, null);
        TextView returnBtn = (TextView) reportTitle.findViewById(R.id.return_btn);
        returnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button only closes this screen.
                finish();
            }
        });
        return reportTitle;
    }

    @Override
    protected TextView showPageTitle() {
        // Returning null supplies no separate page title view.
        return null;
    }

    @Override
    protected void initWebView(@NonNull X5WebView webView) {
        // The "shake" tag is passed with the URL to LinkUtil.getFormatLink, and the result is what
        // gets loaded.
        webView.loadUrl(LinkUtil.getFormatLink(url, "shake"));
    }
}
