/*
 * Shows a help page in an X5 web view, with the URL and title taken from the launching intent. A
 * custom title bar carries a return button and a feedback button, which opens AppWebViewActivity
 * on a formatted question link. The intent extras are read before the base onCreate, so the fields
 * are already set if the base setup reaches initWebView. A JavaScript bridge is registered before
 * the page loads, and the web view is torn down on destroy.
 */
package com.galmetra.android.defaults.see.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.app.business.base.BaseWebViewActivity;
import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.galmetra.android.defaults.app.utils.LinkUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.see.util.SeeUtil;
import com.galmetra.android.defaults.share.api.ShareJsInterface;
import com.galmetra.android.mc.comp.textview.TbcTextView;

public class SeeHelpActivity extends BaseWebViewActivity {
    private String mTitle;
    private String mUrl;
    private X5WebView mWebView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // getIntent already works at this point, because the activity has its intent before
        // onCreate is called.
        initData();
        super.onCreate(savedInstanceState);
    }

    private void initData() {
        Intent intent = getIntent();
        mTitle = intent.getStringExtra("title");
        // A missing extra leaves its field null.
        mUrl = intent.getStringExtra("url");
    }

    @Override
    protected View initTitleLayout() {
        // Inflated with no parent, so layout params on the root are not applied here.
        View view = LayoutInflater.from(this).inflate(R.layout.see_help_webview, null);
        TextView returnBtn = (TextView) view.findViewById(R.id.return_btn);
        initFinishBtn(returnBtn);
        TbcTextView feedbackBtn = (TbcTextView) view.findViewById(R.id.see_help_feedback_btn);
        feedbackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SeeHelpActivity.this,AppWebViewActivity.class);
                // The question URL is formatted with the tag "SEE" and opened with a fixed
                // feedback title.
                String url = LinkUtil.getFormatLink(SeeUtil.getQuestionUrl(), "SEE");
                intent.putExtra("url",url);
                intent.putExtra("title",ResourcesUtils.getString(R.string.see_feedback_title));
                SeeHelpActivity.this.startActivity(intent);
            }
        });
        return view;
    }

    @Override
    protected TextView showPageTitle() {
        // Returns null because the custom layout above provides the title bar.
        return null;
    }

    @Override
    protected void initWebView(@NonNull X5WebView webView) {
        mWebView = webView;
        System.out.println("webview.url------->" + mUrl);
        // Added before loadUrl, so scripts on the loaded page can find the bridge under the name
        // mobile_android.
        webView.addJavascriptInterface(new ShareJsInterface(this,mWebView),"mobile_android");
        webView.loadUrl(mUrl);
    }

    @Override
    protected void onDestroy() {
        // mWebView is set only in initWebView, hence the null check. Child views are removed
        // before destroy, and the base onDestroy runs last.
        if(mWebView !=null){
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
