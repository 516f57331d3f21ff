/*
 * Hosts a web page in the shared web-view base activity, taking its title, URL and header
 * visibility from the launching intent. A static Handler lets other code post messages that open
 * the knowledge download, course download or course player screen. Activity results, including the
 * player's, are passed on to the share SDK. On resume the page reloads when its title equals one
 * fixed string, and on destroy the web view is torn down.
 */
package com.galmetra.android.defaults.app.business.base;

import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.constants.GlobalH5UrlDefine;
import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.galmetra.android.defaults.app.utils.LinkUtil;
import com.galmetra.android.defaults.dm.ui.CourseDownloadDetailActivity;
import com.galmetra.android.defaults.els.ui.ElsScoPlayerActivity;
import com.galmetra.android.defaults.km.ui.KnowledgeDownloadActivity;
import com.galmetra.android.defaults.share.api.ShareJsInterface;
import com.galmetra.android.mc.character.StringUtils;
import com.umeng.socialize.UMShareAPI;

public class AppWebViewActivity extends BaseWebViewActivity {
    private String title;
    private String url;
    public static String channelId;
    public static String channel;
    /**
     * These statics are shared by every instance; each onCreate replaces the handler, so messages
     * go to the most recently created activity.
     */
    public static Handler handler;
    /**
     * Message codes the handler dispatches on; REQUESTCODE is the request code used when the
     * player is started for a result.
     */
    public static final int DOWNLOAD_KNOWlEDGE = 100;
    public static final int DOWNLOAD_MESSAGEWHAT = 101;
    public static final int PLAY_MESSAGEWHAT = 102;
    public static final int REQUESTCODE = 103;
    TextView mTextView;
    private boolean isShowNativeHead = true;
    X5WebView mWebView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The title, URL and header flag are filled in before super.onCreate, so they are already
        // set if the base class calls the layout or web-view hooks while it is being created.
        initData();
        initHandler();
        super.onCreate(savedInstanceState);
    }

    private void initHandler(){
        // Bound to the looper of the thread running onCreate, so message handling and the
        // startActivity calls run on that thread.
        handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case DOWNLOAD_KNOWlEDGE:
                        Intent downloadIntent = new Intent();
                        downloadIntent.setClass(AppWebViewActivity.this, KnowledgeDownloadActivity.class);
                        // For both download codes, msg.obj must be a String id; any other type
                        // raises ClassCastException.
                        downloadIntent.putExtra("knowledgeId", (String) msg.obj);
                        startActivity(downloadIntent);
                        break;
                    case DOWNLOAD_MESSAGEWHAT:
                        Intent downloadElsIntent = new Intent();
                        downloadElsIntent.setClass(AppWebViewActivity.this, CourseDownloadDetailActivity.class);
                        downloadElsIntent.putExtra("courseId", (String) msg.obj);
                        startActivity(downloadElsIntent);
                        break;
                    case PLAY_MESSAGEWHAT:
                        Intent playIntent = new Intent();
                        // For PLAY_MESSAGEWHAT, msg.obj must be a Pair whose first is the course
                        // id and whose second is the sco id.
                        Pair<String,String> playIds = (Pair<String, String>) msg.obj;
                        playIntent.setClass(AppWebViewActivity.this, ElsScoPlayerActivity.class);
                        playIntent.putExtra("course_id", playIds.first);
                        playIntent.putExtra("sco_id", playIds.second);
                        startActivityForResult(playIntent, REQUESTCODE);
                        break;
                }
                // Codes other than the three above start nothing and only reach the default
                // handling.
                super.handleMessage(msg);
            }
        };
    }

    @Override
    protected View initTitleLayout() {
        // Inflated without a parent, so layout parameters come from whatever container later adds
        // this view.
        View view = LayoutInflater.from(this).inflate(R.layout.app_webview,null);
        RelativeLayout headTitle = (RelativeLayout) view.findViewById(R.id.app_webview_title_layout);
        // The native header is hidden only when the intent passes show_native_head as false.
        headTitle.setVisibility(isShowNativeHead ? View.VISIBLE : View.GONE);
        TextView returnBtn = (TextView) view.findViewById(R.id.close_btn);
        initFinishBtn(returnBtn);
        mTextView = (TextView)view.findViewById(R.id.app_webview_title_tv);
        if(mTextView != null && StringUtils.isNotEmpty(title)){
            mTextView.setText(title);
        }
        return view;
    }

	@Override
    protected TextView showPageTitle() {
        // Returns the title view only when the intent gave no title, for example null or "" yields
        // mTextView, while "News" yields null, because that text was already set in
        // initTitleLayout.
        return StringUtils.isNotEmpty(title) ? null : mTextView;
	}

	@Override
    protected void initWebView(@NonNull X5WebView webView) {

        mWebView = webView;
        GlobalH5UrlDefine.setWebViewClient(mWebView);
        // Exposes ShareJsInterface to the page's JavaScript under the name mobile_android.
        webView.addJavascriptInterface(new ShareJsInterface(this, mWebView), "mobile_android");

        // The URL is passed through LinkUtil before loading; the log line prints that same
        // converted value.
        mWebView.loadUrl(LinkUtil.getLinkUrl(url));
        Log.e("Url--->>>",LinkUtil.getLinkUrl(url).toString());
	}
	/**
	 * 初始化数据
	 */
    private void initData() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        channel = intent.getStringExtra(channel);
        channelId = intent.getStringExtra("popularizeId");
        // Defaults to true, so the native header shows unless the caller turns it off.
        isShowNativeHead = intent.getBooleanExtra("show_native_head",true) ;
    }

	@Override
	protected void onDestroy() {
		if(mWebView != null){
			// Child views are removed before destroy, and the null check covers a web view that
			// was never set up.
			mWebView.removeAllViews();
			mWebView.destroy();
		}
		super.onDestroy();
	}

    /**
     * 分享回调
     * @param requestCode
     * @param resultCode
     * @param data
     */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is passed on to the share SDK after the base handling, whatever its request
		// code.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

    @Override
    protected void onResume() {
        super.onResume();
        // The reload is posted to the web view's queue, so it runs after the current resume work
        // has finished.
        if ("课程详情".equals(webView_title)){
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    mWebView.reload();
                }
            });
        }
    }
}
