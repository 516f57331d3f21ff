/*
 * Web-view screen that loads a course page from the launching intent and exposes a JavaScript
 * bridge named "mobile_android". The page's playSco and courseDownload calls become Messages to a
 * Handler, which opens ElsScoPlayerActivity or CourseDownloadDetailActivity. Returning from the
 * player reloads the page. onCreate starts the sync service, reads the title and url extras and
 * builds the handler before super.onCreate, so all three are in place before anything the base
 * class runs from onCreate.
 */
package com.galmetra.android.defaults.els.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseWebViewActivity;
import com.galmetra.android.defaults.app.business.x5.WebViewJavaScriptFunction;
import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.galmetra.android.defaults.dm.ui.CourseDownloadDetailActivity;
import com.galmetra.android.defaults.els.service.ElsSyncServiceUtil;
import com.galmetra.android.mc.character.StringUtils;

public class ElsMainActivity extends BaseWebViewActivity {


	private X5WebView mX5WebView;
	private String title;
	private String url;

	private TextView mTitleTv;

	private Handler handler;

	/**
	 * Message what codes for the handler: the course download screen and SCO playback.
	 */
	private static final int DOWNLOAD_MESSAGEWHAT = 100;
	private static final int PLAY_MESSAGEWHAT     = 101;

	/**
	 * Marks a return from ElsScoPlayerActivity in onActivityResult.
	 */
	private static final int REQUESTCODE = 102;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// Starts the sync service each time this activity is created, with an empty intent and no
		// extras.
		ElsSyncServiceUtil.startService(this, new Intent());
		initData();
		initHandler();
		super.onCreate(savedInstanceState);

	}

	private void initData() {
		Intent intent = getIntent();
		// Both extras are null if the launching intent did not supply them.
		title = intent.getStringExtra("title");
		url = intent.getStringExtra("url");
	}

	@Override
	protected View initTitleLayout() {
		View titileRl = LayoutInflater.from(this).inflate(R.layout.els_main, null);

		TextView returnBtn = (TextView) titileRl.findViewById(R.id.close_btn);
		initFinishBtn(returnBtn);

		mTitleTv = (TextView) titileRl.findViewById(R.id.els_main_title_tv);

		// The title view keeps its layout text unless a non-empty title extra was given.
		if (mTitleTv != null && StringUtils.isNotEmpty(title)) {
			mTitleTv.setText(title);
		}

		return titileRl;
	}

	@Override
	protected TextView showPageTitle() {
		// Null when a title extra was supplied; the title view only when there was none.
		return StringUtils.isNotEmpty(title) ? null : mTitleTv;
	}

	@Override
	protected void initWebView(@NonNull X5WebView x5WebView) {

		System.out.println("els--url------->" + url);

		x5WebView.loadUrl(url);

		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		x5WebView.getView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);
		// Kept so that onActivityResult can reload the page.
		mX5WebView = x5WebView;

		// The bridge methods only post a Message to handler, so the activity launches run on the
		// looper that created handler rather than inside the JavaScript call.
		x5WebView.addJavascriptInterface(new WebViewJavaScriptFunction() {
			@Override
			public void onJsFunctionCalled(final String s) {

			}

			@JavascriptInterface
			public void playSco(String courseId, String scoId) {

				// Both ids travel together in msg.obj as one Pair, which handleMessage unpacks.
				Pair<String, String> data = new Pair<String, String>(courseId, scoId);

				Message
						.obtain(handler, PLAY_MESSAGEWHAT, data)
						.sendToTarget();

			}

			@JavascriptInterface
			public void courseDownload(String courseId) {

				Message
						.obtain(handler, DOWNLOAD_MESSAGEWHAT, courseId)
						.sendToTarget();

			}

		}, "mobile_android");

	}


	private void initHandler() {

		// Bound to the looper of the thread running onCreate, so bridge messages are handled
		// there.
		handler = new Handler(Looper.myLooper()) {
			@Override
			public void handleMessage(final Message msg) {

				switch (msg.what) {

				case DOWNLOAD_MESSAGEWHAT:

					Intent downloadIntent = new Intent();
					downloadIntent.setClass(ElsMainActivity.this, CourseDownloadDetailActivity.class);
					// The download screen gets the id under the key "courseId", while the player
					// below uses "course_id" and "sco_id".
					downloadIntent.putExtra("courseId", (String) msg.obj);
					ElsMainActivity.this.startActivity(downloadIntent);

					break;
				case PLAY_MESSAGEWHAT:
					Intent playIntent = new Intent();

					Pair<String, String> data = (Pair<String, String>) msg.obj;

					playIntent.setClass(ElsMainActivity.this, ElsScoPlayerActivity.class);
					playIntent.putExtra("course_id", data.first);
					playIntent.putExtra("sco_id", data.second);

					// Started for a result so that onActivityResult can reload the page once the
					// player closes.
					ElsMainActivity.this.startActivityForResult(playIntent, REQUESTCODE);
					break;

				default:
					break;

				}

				super.handleMessage(msg);
			}
		};

	}


	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		try {
			super.onConfigurationChanged(newConfig);

			System.out.println("------------onconfig");

			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

			} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any result code from the player, including a cancel, triggers the reload; the reload is
		// posted to run through the web view's queue.
		if (requestCode == REQUESTCODE) {
			mX5WebView.post(new Runnable() {
				@Override
				public void run() {
					mX5WebView.reload();
				}
			});

		}

	}
}
