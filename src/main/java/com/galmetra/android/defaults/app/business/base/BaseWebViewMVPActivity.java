/*
 * Base activity that sets a fixed layout holding a title bar, a loading bar and an X5 web view.
 * During onCreate, subclasses supply the title view, then configure the web view, then create the
 * presenter, in that order. A private chrome client moves the loading bar and swaps the web view
 * for a custom view while one is shown. It implements the MVP view with a modal progress indicator
 * and toast errors. On destroy it clears the window, destroys the web view, detaches the presenter
 * and dismisses any progress bar.
 */
package com.galmetra.android.defaults.app.business.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.comp.TbcProgressBar;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * <p>Description: 带标题栏和进度条的MVP webView页面基类</p>
 */
public abstract class BaseWebViewMVPActivity<P extends BaseMVPPresenter> extends BaseAppCompatActivity implements BaseMVPView {
	/** 进度条 */
	private ProgressBar mProgressBar;
	/** 加载h5页面的webView */
	private X5WebView mX5WebView;
	/** 标题栏 和 webView 在此布局中*/
	private LinearLayout tbcWebViewLinearLayout;
	protected P mPresenter;
	protected TbcProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.base_tbc_webview);
		tbcWebViewLinearLayout = (LinearLayout) findViewById(R.id.base_tbc_webview_ll);
		// Inserted at index 0, so the title bar comes before the web view in the linear layout.
		tbcWebViewLinearLayout.addView(initTitleLayout(), 0);
		mX5WebView = (X5WebView) findViewById(R.id.base_tbc_webview);
		mProgressBar = (ProgressBar) findViewById(R.id.base_tbc_webview_progressbar);
		mX5WebView.setWebChromeClient(new ProgressBarWebChromeClient());
		// initWebView runs before initPresenter, so mPresenter is still null inside it.
		initWebView(mX5WebView);
		mPresenter = initPresenter();
	}

	/**
	 * 自定义标题栏布局的方法
	 */
	protected abstract View initTitleLayout();

	/**
	 * mPresenter的具体初始化
	 */
	protected abstract P initPresenter();

	/**
	 * 初始化mX5WebView的
	 */
	protected abstract void initWebView(@NonNull X5WebView webView);

	@Override
	public void showProgress() {
		// Each call builds a new indicator and overwrites the field, so hideProgress only reaches
		// the latest one.
		progressBar = new TbcProgressBar.Builder().createOn(this).build();
		progressBar.show();
	}

	@Override
	public void hideProgress() {	
		if (progressBar != null && progressBar.isShowing()) {
			progressBar.dismiss();
		}
	}

	@Override
	public void showErrorMessage(AppErrorInfo appErrorInfo) {
		// Expects a non-null error whose cause text becomes a short toast.
		ActivityUtils.showShortToast(this, appErrorInfo.getCause());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Strips every view from the window after the base teardown, before the web view is
		// destroyed.
		ViewGroup view = (ViewGroup) getWindow().getDecorView();
		view.removeAllViews();
		if (mX5WebView != null) {
			mX5WebView.destroy();
		}
		if (mPresenter != null) {
			mPresenter.detachView();
		}
		if (progressBar != null) {
			if (progressBar.isShowing()) {
				progressBar.dismiss();
			}
		}
	}
	
	/**
	 * 自定义进度条的WebChromeClient
	 */
	private class ProgressBarWebChromeClient extends WebChromeClient {
		IX5WebChromeClient.CustomViewCallback callback;
		View myNormalView;
		View myVideoView;

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			mProgressBar.setProgress(newProgress);
			// The bar is hidden once progress reaches 100, and nothing here shows it again.
			if (newProgress == 100) {
				mProgressBar.setVisibility(View.GONE);
			}
			super.onProgressChanged(view, newProgress);
		}
		
		@Override
		public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
			
			// Detaches the web view from its parent and puts the custom view in its place, keeping
			// both views and the callback so onHideCustomView can undo the swap.
			FrameLayout normalView = (FrameLayout) findViewById(R.id.base_tbc_webview);
			ViewGroup viewGroup = (ViewGroup) normalView.getParent();
			viewGroup.removeView(normalView);
			viewGroup.addView(view);
			myVideoView = view;
			myNormalView = normalView;
			callback = customViewCallback;
		}
		
		@Override
		public void onHideCustomView() {

			// Tells the engine that the custom view is gone; clearing the callback stops a
			// repeated hide from calling it twice.
			if (callback != null) {
				callback.onCustomViewHidden();
				callback = null;
			}
			if (myVideoView != null){
				ViewGroup viewGroup = (ViewGroup) myVideoView.getParent();
				viewGroup.removeView(myVideoView);
				// addView with no index appends, so the web view goes back at the end of the
				// parent's children.
				viewGroup.addView(myNormalView);
			}
		}
	}
}
