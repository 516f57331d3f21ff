/*
 * Activity that shows a web page in an X5WebView, taking the URL and title from its launching
 * intent, under a custom title bar with a close button. onCreate reads the intent extras and
 * creates the shared handler before delegating to the base class's onCreate. Messages sent to the
 * static handler open course download, course playback or knowledge download screens. On resume it
 * reloads the page when the inherited webView_title holds the course-details title.
 */
package com.galmetra.android.defaults.me.ui;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseWebViewActivity;
import com.galmetra.android.defaults.app.business.constants.GlobalH5UrlDefine;
import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.dm.ui.CourseDownloadDetailActivity;
import com.galmetra.android.defaults.els.ui.ElsScoPlayerActivity;
import com.galmetra.android.defaults.km.ui.KnowledgeDownloadActivity;
import com.galmetra.android.defaults.share.api.ShareJsInterface;

public class MeFunctionWebViewActivity extends BaseWebViewActivity{
	private String url;
	private String title;
	public static final int DOWNLOAD_MESSAGEWHAT=100;
	public static final int PLAY_MESSAGEWHAT=101;
	public static final int REQUESTCODE=102;
	public static final int ALLOWED_DOWNLOADKM=104;
	/**
	 * Static and replaced on every onCreate, so it always points at the most recently created
	 * instance; senders pick the action through msg.what.
	 */
	public  static Handler handler;
	private X5WebView x5WebView;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// Both run before the base class's onCreate, so url, title and handler are already set
		// when its setup begins.
		this.initData();
		this.initHandler();
		super.onCreate(savedInstanceState);
	}

	private void initHandler(){
		// onCreate runs on the main thread, so this handler's messages, and the activity launches
		// they trigger, run there too.
		handler=new Handler(Looper.myLooper()){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what){
					//课程下载
					case DOWNLOAD_MESSAGEWHAT:
						Intent downloadIntent=new Intent();
						downloadIntent.setClass(MeFunctionWebViewActivity.this, CourseDownloadDetailActivity.class);
						// The sender must pass the course id as a String in msg.obj, or this cast
						// throws.
						downloadIntent.putExtra("courseId",(String)msg.obj);
						startActivity(downloadIntent);
						break;
				   //课程播放
					case PLAY_MESSAGEWHAT:
						Intent playIntent=new Intent();
						// Playback expects a Pair of course id (first) and sco id (second).
						Pair<String, String> pair=(Pair<String, String>)msg.obj;
						playIntent.setClass(MeFunctionWebViewActivity.this, ElsScoPlayerActivity.class);
						playIntent.putExtra("course_id",pair.first);
						playIntent.putExtra("sco_id",pair.second);
						// The result comes back through onActivityResult with request code 102.
						startActivityForResult(playIntent,REQUESTCODE);
						break;
					case ALLOWED_DOWNLOADKM:
						Intent knowledgeIntent=new Intent();
						knowledgeIntent.setClass(MeFunctionWebViewActivity.this,KnowledgeDownloadActivity.class);
						knowledgeIntent.putExtra("knowledgeId",(String)msg.obj);
						startActivity(knowledgeIntent);
						break;
					default:
						break;
				}
				super.handleMessage(msg);
			}
		};
	}


	private void initData(){
		Intent intent=getIntent();
		this.url=intent.getStringExtra("url");
		this.title = intent.getStringExtra("title");
		LogUtil.debug("MeFunction.url----->", url);
	}

	@Override
	protected View initTitleLayout() {
		// Inflated without a parent; a missing title or close view is simply skipped.
		View view = LayoutInflater.from(this).inflate(R.layout.me_card_webview, null);
		TextView titleTextView = (TextView)view.findViewById(R.id.webview_title);
		if (titleTextView != null) {
			titleTextView.setText(this.title);
		}
		
		TextView closeBtn = (TextView)view.findViewById(R.id.close_btn);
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
		return null;
	}

	@Override
	protected void initWebView(@NonNull X5WebView webView) {
		StringBuilder builder=new StringBuilder();
		// If the intent had no url extra, append(null) adds the text "null", and that is what gets
		// loaded.
		builder.append(url);
		webView.loadUrl(builder.toString());
		Log.e(">>>>>>+++",builder.toString());
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		webView.getView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);

		// Kept so onResume can reload the same view.
		x5WebView=webView;
		GlobalH5UrlDefine.setWebViewClient(x5WebView);
		// Page scripts reach the share interface under the name mobile_android.
		webView.addJavascriptInterface(new ShareJsInterface(this, webView), "mobile_android");
	}

	//回到课程详情页时重新加载页面
	@Override
	protected void onResume() {
		super.onResume();
		// Calling equals on the literal avoids a null check on webView_title; post defers the
		// reload to the view's message queue.
		if("课程详情".equals(webView_title)){
			x5WebView.post(new Runnable() {
				@Override
				public void run() {
					x5WebView.reload();
				}
			});
		}
	}

}
