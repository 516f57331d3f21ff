/*
 * Opens the welfare shop page in the web view provided by BaseWebViewActivity. It supplies a
 * custom title bar with a fixed title and a close button, offers no view for a page-supplied
 * title, and builds the shop URL from the environment host and the current session before loading
 * it.
 */
package com.galmetra.android.defaults.dis.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseWebViewActivity;
import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.app.business.constants.GlobalH5UrlDefine;
import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.galmetra.android.defaults.app.utils.DeviceInfoUtil;
import com.galmetra.android.mc.util.AppInfoUtil;

public class GuanghuafuliActivity extends BaseWebViewActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }
    @Override
    protected View initTitleLayout() {
        // Inflated with a null root, so layout params declared on the root of
        // discover_fulishe_webview are not applied here. The returned view is handed to the base
        // activity.
        View view = LayoutInflater.from(this).inflate(R.layout.discover_fulishe_webview,
                null);
        TextView titleTextView = (TextView) view.findViewById(R.id.webview_title);
        if (titleTextView != null) {
            titleTextView.setText("星河福利社");
        }
        TextView closeBtn = (TextView) view.findViewById(R.id.close_btn);
        if (closeBtn != null) {
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        return view;
    }
    @Override
    protected TextView showPageTitle() {
        // The fixed title set in initTitleLayout is the only title; no view is offered for a title
        // coming from the page.
        return null;
    }
    @Override
    protected void initWebView(@NonNull X5WebView webView) {
        // The URL is protocol, host and path, followed by fixed and session parameters. Because
        // the path ends in "?" and the first parameter starts with "&", the result reads like
        // "…/mobileIndex.do?&app_id=CloudStudy&terminal=app&mobileType=android&channel=FIND&corp_code=…".
        StringBuilder reviewUrl = new StringBuilder();
        reviewUrl.append(GlobalH5UrlDefine.wxProtocol);
        reviewUrl.append(AppEnvConstants.host);
        reviewUrl.append("/imall/html/user/mobile/mobileIndex.do?");
        reviewUrl.append("&app_id=CloudStudy");
        reviewUrl.append("&terminal=app");
        reviewUrl.append("&mobileType=android");
        reviewUrl.append("&channel=FIND");
        reviewUrl.append("&corp_code=" + MainApplication.getCorpCode());
        reviewUrl.append("&eln_session_id=" + MainApplication.getSessionId());
        reviewUrl.append("&cloud_version=" + AppInfoUtil.getVersionName(getApplicationContext()));
        reviewUrl.append("&device_info=" + DeviceInfoUtil.getDeviceInfo());
        reviewUrl.append("&os_version=" + DeviceInfoUtil.getPhoneOsVersion());
        webView.loadUrl(reviewUrl.toString());
    }
}
