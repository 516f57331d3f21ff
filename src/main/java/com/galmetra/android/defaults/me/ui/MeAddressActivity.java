/*
 * Shows the receiving address page inside an X5WebView, with a title in the header and a close
 * button that finishes the activity. The page URL joins the protocol, host, a fixed path with its
 * query and the current session ID.
 */
package com.galmetra.android.defaults.me.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.app.business.constants.GlobalH5UrlDefine;
import com.galmetra.android.defaults.app.business.x5.X5WebView;

public class MeAddressActivity extends BaseAppCompatActivity {
	private X5WebView add_webView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_address);
		initData();
	}

	private void initData() {
		((TextView) findViewById(R.id.webview_title)).setText("收货地址");
		TextView close_btn = (TextView) findViewById(R.id.close_btn);
		// The close button may be absent from the layout, so its listener is set only when it is
		// found.
		if(close_btn != null) {
			close_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					finish();
				}
			});
		}

		initWebView();

	}

	private void initWebView(){

		add_webView = (X5WebView) findViewById(R.id.address_tbc_webview);
		String wxProtocol = GlobalH5UrlDefine.wxProtocol;
		String host = AppEnvConstants.host;
		String cardAddressPath = "/imall/html/user/mobile/cardAddress.do?mobileType=android&cloud_version=6.0.6";
		// This starts with & because the path already carries a query string, so the session ID
		// becomes one more query parameter.
		String params = "&eln_session_id="  + MainApplication.getSessionId();
		String url = wxProtocol + host + cardAddressPath + params;
		add_webView.loadUrl(url);
	}

	/**
	 * 返回  按下back按钮处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		int code = event.getKeyCode();
		// A back key press closes the page at once and consumes the event; other keys fall through
		// to default handling.
		if (code == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
