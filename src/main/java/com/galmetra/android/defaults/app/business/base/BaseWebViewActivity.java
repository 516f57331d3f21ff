/*
 * Base activity for web pages. onCreate inflates a fixed layout and inserts the subclass's title
 * bar at the top. It then attaches a chrome client that drives the progress bar and copies the
 * page title when loading reaches 100. Last, it hands the web view to the subclass to configure
 * and load. onDestroy empties the window's view tree and destroys the web view.
 */
package com.galmetra.android.defaults.app.business.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * <p>Description: 带标题栏和进度条的webView页面基类，页面标题显示在showPageTitle()给出的TextView中</p>
 */
public abstract class BaseWebViewActivity extends BaseAppCompatActivity {
	/** 进度条 */
	private ProgressBar mProgressBar;
	/** 加载h5页面的webView */
	private X5WebView mX5WebView;
	/** 当前h5页面的标题 */
	protected String webView_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This goes through BaseAppCompatActivity.setContentView, so the status bar gets styled
		// here too, while any setContentView override in a subclass is bypassed.
		super.setContentView(R.layout.base_tbc_webview);
		LinearLayout tbcWebViewLinearLayout = (LinearLayout) findViewById(R.id.base_tbc_webview_ll);
		// Index 0 places the title bar before the layout's existing children.
		tbcWebViewLinearLayout.addView(initTitleLayout(), 0);
		mX5WebView = (X5WebView) findViewById(R.id.base_tbc_webview);
		mProgressBar = (ProgressBar) findViewById(R.id.base_tbc_webview_progressbar);
		// Set before initWebView so that the first load a subclass starts is already tracked; a
		// subclass that installs its own chrome client replaces this one and loses the progress
		// and title updates.
		mX5WebView.setWebChromeClient(new TitleWebChromeClient());
		initWebView(mX5WebView);
	}

	/**
	 * 自定义标题栏布局的方法
	 */
	protected abstract View initTitleLayout();

	/**
	 * 显示h5页面标题的TextView，返回null则不显示页面标题
	 */
	protected abstract TextView showPageTitle();

	/**
	 * 初始化mX5WebView的
	 */
	protected abstract void initWebView(@NonNull X5WebView webView);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ViewGroup view = (ViewGroup) getWindow().getDecorView();
		// Removing every view from the decor view detaches the web view from the window before it
		// is destroyed.
		view.removeAllViews();
		if (mX5WebView != null) {
			mX5WebView.destroy();
		}
	}

	/**
	 * 显示加载进度的WebChromeClient，页面加载完成时取页面标题
	 */
	private class TitleWebChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			mProgressBar.setProgress(newProgress);
			// The bar is hidden at 100, and nothing here makes it visible again for later loads;
			// the title is shown only when both a TextView and a page title exist.
			if (newProgress == 100) {
				mProgressBar.setVisibility(View.GONE);
				webView_title = view.getTitle();
				TextView titleView = showPageTitle();
				if (titleView != null && webView_title != null) {
					titleView.setText(webView_title);
				}
			}
			super.onProgressChanged(view, newProgress);
		}
	}
}
