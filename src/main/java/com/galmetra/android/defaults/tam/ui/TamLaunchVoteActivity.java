/*
 * Shows a web page for creating a quick vote for the activity id from "activityId", and turns the
 * page's callback into an activity result. getUrl builds the address from the environment's
 * protocol and host, the current session id as a query parameter, and the activity id at the end
 * of the fragment route. The page reaches publishVote through the object registered as
 * "mobile_android". publishVote returns the vote id, vote type and activity material id to the
 * caller and closes the screen.
 */
package com.galmetra.android.defaults.tam.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.app.business.constants.GlobalH5UrlDefine;
import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.galmetra.android.defaults.eim.ui.EimChatActivity;

/**
 * 发布投票活动
 */
public class TamLaunchVoteActivity extends BaseAppCompatActivity {

    private String mActivityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tam_launch_vote);
        initData();
        initComponents();
    }

    private void initData() {
        this.mActivityId = this.getIntent().getStringExtra("activityId");
    }

    private String getUrl() {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(GlobalH5UrlDefine.wxProtocol);
        urlBuilder.append(AppEnvConstants.host);
        urlBuilder.append("/mobile/html/mobile/trainActivity.index.do?eln_session_id=");
        urlBuilder.append(MainApplication.getSessionId());
        urlBuilder.append("#/create_quick_vote/");
        // StringBuilder appends a null id as the text "null", so a missing extra still yields a
        // route.
        urlBuilder.append(this.mActivityId);
        return urlBuilder.toString();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initComponents() {
        this.initFinishBtn(R.id.return_btn);
        X5WebView webView = (X5WebView) this.findViewById(R.id.tam_launch_vote_webview);
        if (webView != null) {
            webView.loadUrl(this.getUrl());
            // The page calls publishVote by this name.
            webView.addJavascriptInterface(this, "mobile_android");
        }
    }

    @JavascriptInterface
    public void publishVote(String voteId, String voteType, String actMatId) {
        // The explicit component only labels the result; setResult hands the extras to the
        // activity that started this one.
        Intent intent = new Intent(this, EimChatActivity.class);
        intent.putExtra("materialId", voteId);
        intent.putExtra("voteType", voteType);
        intent.putExtra("actMatId", actMatId);
        setResult(RESULT_OK, intent);
        finish();
    }
}
