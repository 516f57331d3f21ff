/*
 * Hosts a web page named by the web_url extra inside the base web view activity, with its own
 * title bar and back navigation through web history. The web_title extra, if present, fixes the
 * title. Otherwise the title view is handed to the base class. Urls for the front index that
 * mention tmsActivity get app, device, corp and version parameters inserted before their own
 * query. A JavaScript bridge named mobile_android is then registered on the web view.
 */
package com.galmetra.android.defaults.tam.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseWebViewActivity;
import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.galmetra.android.defaults.eim.util.EimPopupActUtil;
import com.galmetra.android.defaults.tam.api.TamWebViewActivityJsInterface;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.util.AppInfoUtil;

public class TamWebViewActivity extends BaseWebViewActivity {

  X5WebView tbcWebView;
  private String home_url;
  private String referenceTitle;
  private TextView mTitleTextView;
  private String scanUrl;
  private String mImmediatelyFinishedId;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    // Runs before super.onCreate so referenceTitle and the finished id are already set when the
    // base class's creation code runs.
    initData();
    super.onCreate(savedInstanceState);

    //重新设置立即销毁的课件id
    if (StringUtils.isNotEmpty(mImmediatelyFinishedId)) {
      // The static id is overwritten only when the extra is non-empty. Otherwise any earlier value
      // stays.
      EimPopupActUtil.finishedMaterialId = mImmediatelyFinishedId;
    }
  }

  private void initData() {
    Intent i = getIntent();
    referenceTitle = i.getStringExtra("web_title");
    mImmediatelyFinishedId = i.getStringExtra("IMMEDIATELY_FINISHED_MATERIAL_ID");
  }

  @Override
  protected View initTitleLayout() {
    View v = LayoutInflater.from(this).inflate(R.layout.tam_webview, null);
    TextView tv_returnBtn = (TextView) v.findViewById(R.id.close_btn);
    initFinishBtn(tv_returnBtn);
    mTitleTextView = (TextView) v.findViewById(R.id.tam_webview_title_tv);
    if (mTitleTextView != null && StringUtils.isNotEmpty(referenceTitle)) {
      mTitleTextView.setText(referenceTitle);
    }
    return v;
  }

  @Override
  protected TextView showPageTitle() {
    // Returns null when the intent carried a title, so that title stays as set in initTitleLayout.
    // Without one, the view is returned to the base class.
    return StringUtils.isNotEmpty(referenceTitle) ? null : mTitleTextView;
  }

  @Override
  protected void initWebView(@NonNull X5WebView webView) {
    tbcWebView = webView;
    if (getUrl().contains("wx/html/front/index.do")
        && getUrl().contains("tmsActivity")) {
      // Everything up to and including the first '?' is kept as the prefix, and the original query
      // is re-appended after the added parameters. For example, index.do?page=tmsActivity becomes
      // index.do?app_id=CloudStudy&mobileType=android&corp_code=…&cloud_version=…&page=tmsActivity.
      int pos = getUrl().indexOf("?");
      String s = getUrl().substring(0, pos + 1);
      scanUrl = s;
      StringBuilder stringBuilder = new StringBuilder(s);
      stringBuilder.append("app_id=CloudStudy");
      stringBuilder.append("&mobileType=android");
      stringBuilder.append("&corp_code=" + MainApplication
          .getCorpCode());
      stringBuilder.append(
          "&cloud_version=" + AppInfoUtil
              .getVersionName(getApplicationContext()))
          .append("&" + getUrl().substring(pos + 1, getUrl().length()));
      webView.loadUrl(stringBuilder.toString());
    } else {
      webView.loadUrl(getUrl());
    }
    webView.addJavascriptInterface(new TamWebViewActivityJsInterface(this, tbcWebView),
        "mobile_android");
  }

  private boolean isHomePage(String url) {
    if (home_url != null) {
      return home_url.equals(url);
    }
    return false;
  }

  /**
   * Reads the extra on every call and records it in home_url as a side effect.
   */
  private String getUrl() {
    String url = getIntent().getStringExtra("web_url");
    home_url = url;
    System.out.println("url------------>" + url);
    return url;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The back key walks back through web history first, and only finishes the activity when there
    // is none. Both branches consume the event, while other keys go to the superclass.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
      if (tbcWebView.canGoBack()) {
        tbcWebView.goBack();
        return true;
      } else {
        finish();
        return true;
      }
    }
    return super.onKeyDown(keyCode, event);
  }
}
