/*
 * Shows a web page in an X5WebView, set up from intent extras for url, title and whether the
 * native header shows. onCreate reads the extras first so that these fields are filled before
 * super.onCreate runs. Page script gets RaceJsInterface, and the back key walks the web history
 * before the activity closes.
 */
package com.galmetra.android.defaults.race.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseWebViewActivity;
import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.galmetra.android.defaults.race.ctrl.RaceJsInterface;
import com.galmetra.android.mc.character.StringUtils;

public class RaceWebViewActivity extends BaseWebViewActivity {

	TextView mTextView;
	X5WebView mWebView;
	private String url, title;
	private boolean isShowNativeHead = true;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// Runs before super.onCreate so the fields are already set if the base class's setup reads
		// them.
		initData();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected View initTitleLayout() {
		View view = LayoutInflater.from(this).inflate(R.layout.app_webview, null);

	    RelativeLayout headTitle = (RelativeLayout) view.findViewById(R.id.app_webview_title_layout);
		// The header is visible unless the intent passed show_native_head as false.
		headTitle.setVisibility(isShowNativeHead ? View.VISIBLE : View.GONE);

		TextView returnBtn = (TextView) view.findViewById(R.id.close_btn);
		initFinishBtn(returnBtn);

		mTextView = (TextView) view.findViewById(R.id.app_webview_title_tv);
		if (mTextView != null && StringUtils.isNotEmpty(title)) {
			mTextView.setText(title);
		}
		return view;
	}

	@Override
	protected TextView showPageTitle() {
		// Null when a title extra was given, the title view when it was not.
		return StringUtils.isNotEmpty(title) ? null : mTextView;
	}

	@Override
	protected void initWebView(@NonNull X5WebView webView) {
		mWebView = webView;
        // Page script reaches goToHomePage and the inherited calls under the global name
        // mobile_android.
        webView.addJavascriptInterface(new RaceJsInterface(this),"mobile_android");
		System.out.println("webview.url------->"+url);
		webView.loadUrl(url);
	}

	private void initData() {
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		url = intent.getStringExtra("url");
		// A missing show_native_head defaults to true, so the header shows.
		isShowNativeHead = intent.getBooleanExtra("show_native_head", true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through web history first and finishes only when none is left; returning true
		// consumes the key.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == event.ACTION_DOWN) {
			if (mWebView.canGoBack()) {
				mWebView.goBack();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Set only once initWebView has run; children are removed before destroy is called.
		if (mWebView != null) {
			mWebView.removeAllViews();
			mWebView.destroy();
		}
		super.onDestroy();

	}

}
