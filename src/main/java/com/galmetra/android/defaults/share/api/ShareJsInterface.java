/*
 * Exposes methods to page JavaScript for sharing, playing and downloading courses, and downloading
 * knowledge documents. Course play and download requests are turned into Messages and posted to
 * the static handler of whichever web page activity hosts this interface. A document download
 * first stores the id and starts an allowed-type check; the answer comes back as a
 * KM_DOWNLOAD_CHECKED message on this instance's main-thread handler. Sharing opens the system
 * share chooser and reports a ShareResult back to the page through a shareCallback JavaScript
 * call.
 */
package com.galmetra.android.defaults.share.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.util.Pair;
import android.webkit.JavascriptInterface;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.km.model.KmDownloadModel;
import com.galmetra.android.defaults.me.ui.MeFunctionWebViewActivity;
import com.galmetra.android.defaults.share.constants.ShareState;
import com.galmetra.android.defaults.share.domain.ShareResult;
import com.google.gson.Gson;

/**
 * 网页(mobile_android)调用的通用 JS 接口：分享、课程播放/下载、资料下载。
 * 播放与下载交给所在网页页面(AppWebViewActivity / MeFunctionWebViewActivity)的 handler 打开对应页面。
 */
public class ShareJsInterface {

    /** 资料是否允许下载的检查结果(KmDownloadModel.getKmInFo 回传，obj 为 Boolean) */
    public static final int KM_DOWNLOAD_CHECKED = 101;

    /**
     * Static, so each new instance replaces it; kmDownload sets it back to its own handler before
     * starting a check.
     */
    public static Handler handler;

    private Activity mActivity;
    private X5WebView mWebView;
    private String mKnowledgeId; // 正在检查能否下载的资料ID
    private Handler mHandler;

    public ShareJsInterface(Activity activity, X5WebView webView) {
        mActivity = activity;
        mWebView = webView;
        // Built on the main looper, so the message handling, including the toast, runs on the UI
        // thread.
        handler = mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == KM_DOWNLOAD_CHECKED) {
                    // Boolean.TRUE.equals treats a null or non-Boolean obj as not allowed.
                    if (Boolean.TRUE.equals(msg.obj)) {
                        sendToPage(AppWebViewActivity.DOWNLOAD_KNOWlEDGE, MeFunctionWebViewActivity.ALLOWED_DOWNLOADKM, mKnowledgeId);
                    } else {
                        ActivityUtils.showShortToast(mActivity, R.string.share_km_not_allowed);
                    }
                }
            }
        };
    }

    /**
     * 播放课程
     */
    @JavascriptInterface
    public void playSco(String courseId, String scoId) {
        // The page handler receives the course and SCO ids together as one Pair.
        sendToPage(AppWebViewActivity.PLAY_MESSAGEWHAT, MeFunctionWebViewActivity.PLAY_MESSAGEWHAT,
                new Pair<String, String>(courseId, scoId));
    }

    /**
     * 下载课程
     */
    @JavascriptInterface
    public void courseDownload(String courseId) {
        sendToPage(AppWebViewActivity.DOWNLOAD_MESSAGEWHAT, MeFunctionWebViewActivity.DOWNLOAD_MESSAGEWHAT, courseId);
    }

    /**
     * 下载资料：先检查资料类型是否支持下载，结果经 handler 回来
     */
    @JavascriptInterface
    public void kmDownload(String knowledgeId) {
        // Stored before the check starts, because the handler reads it when the answer arrives; a
        // second call made before then overwrites it.
        mKnowledgeId = knowledgeId;
        handler = mHandler;
        KmDownloadModel.getKmInFo(knowledgeId);
    }

    /**
     * 分享：用系统分享面板分享标题、内容与链接，并把结果(ShareResult)回调给网页的 shareCallback
     * @param shareType 分享类型(appMessage 好友、timeline 朋友圈、qq)
     */
    @JavascriptInterface
    public void share(final String shareType, final String title, final String content, final String url) {
        // JavascriptInterface methods run on a WebView background thread, so starting an activity
        // and calling loadUrl must move to the UI thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, title);
                // With content "Hi" the text is "Hi\n" followed by the url; with null content it
                // is just the url.
                intent.putExtra(Intent.EXTRA_TEXT, (content == null ? "" : content + "\n") + url);
                ShareResult result = new ShareResult();
                result.setShareType(shareType);
                try {
                    mActivity.startActivity(Intent.createChooser(intent, title));
                    // SUCCESS means the chooser opened; the result is set before the user picks a
                    // target.
                    result.setShareState(ShareState.SUCCESS);
                } catch (ActivityNotFoundException e) {
                    ActivityUtils.showShortToast(mActivity, R.string.share_no_app);
                    result.setShareState(ShareState.FAIL);
                }
                if (mWebView != null) {
                    // The ShareResult is put into the script as a JSON object literal.
                    mWebView.loadUrl("javascript:shareCallback(" + new Gson().toJson(result) + ")");
                }
            }
        });
    }

    // 交给所在网页页面的 handler 处理
    private void sendToPage(int appWebViewWhat, int meFunctionWhat, Object obj) {
        // When the host is neither page type, or its handler is null, the request is dropped with
        // no feedback.
        if (mActivity instanceof AppWebViewActivity && AppWebViewActivity.handler != null) {
            Message.obtain(AppWebViewActivity.handler, appWebViewWhat, obj).sendToTarget();
        } else if (mActivity instanceof MeFunctionWebViewActivity && MeFunctionWebViewActivity.handler != null) {
            Message.obtain(MeFunctionWebViewActivity.handler, meFunctionWhat, obj).sendToTarget();
        }
    }
}
