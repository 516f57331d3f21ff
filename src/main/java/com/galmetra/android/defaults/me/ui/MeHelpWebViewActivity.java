/*
 * Shows a help page in a web view. The address comes from the "help_url" intent extra. The title
 * bar inflated here gives a close button that finishes the activity, and a text view that
 * showPageTitle hands to the base class for the page title.
 */
package com.galmetra.android.defaults.me.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseWebViewActivity;
import com.galmetra.android.defaults.app.business.x5.X5WebView;

/**
 * 设置-帮助：有帮助地址(help_url)时打开的网页帮助
 */
public class MeHelpWebViewActivity extends BaseWebViewActivity {

	private String helpUrl;
	private TextView mTitleTv;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// Read before super.onCreate so helpUrl is already set if the base class calls initWebView
		// while it is creating.
		helpUrl = getIntent().getStringExtra("help_url");
		super.onCreate(savedInstanceState);
	}

	@Override
	@Nullable
	protected View initTitleLayout() {
		View view = LayoutInflater.from(this).inflate(R.layout.app_webview, null);
		TextView closeBtn = (TextView) view.findViewById(R.id.close_btn);
		if (closeBtn != null) {
			closeBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
		mTitleTv = (TextView) view.findViewById(R.id.app_webview_title_tv);
		return view;
	}

	@Nullable
	@Override
	protected TextView showPageTitle() {
		// 标题显示网页标题
		return mTitleTv;
	}

	@Override
	protected void initWebView(@NonNull X5WebView webView) {
		webView.loadUrl(helpUrl);
	}
}
