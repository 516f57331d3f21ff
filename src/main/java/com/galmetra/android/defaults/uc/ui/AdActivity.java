/*
 * Shows a cached splash advertisement image for three seconds, then opens IndexActivity, passing
 * on the messageType and messageValue extras this screen was started with. If a content URL is
 * stored in preferences, tapping the image records an entrance event and opens AdWebViewActivity
 * instead. A skip button goes straight to IndexActivity. The click flag is shared between those
 * handlers and the timer, so a tap or skip before the timer fires keeps the timer from starting a
 * second navigation.
 */
package com.galmetra.android.defaults.uc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.utils.AppCommonUtil;
import com.galmetra.android.defaults.app.utils.AppPathUtil;
import com.galmetra.android.defaults.app.utils.LinkUtil;
import com.galmetra.android.defaults.ck.util.CkEventColectionUtil;
import com.galmetra.android.defaults.index.ui.IndexActivity;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.storage.TbcSharedpreferences;

import java.io.File;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class AdActivity extends BaseAppCompatActivity {

    private String navigateType;
    private String navigateValue;
    /**
     * Set by either tap handler; the three-second timer reads it to decide whether it still needs
     * to navigate.
     */
    boolean click = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_ad_activity);
        initData();
        initComponents();
    }

    private void initData() {
        Intent intent = getIntent();
        // This navigation payload is passed on unchanged to whichever screen comes next; it is
        // null if the launching intent lacked it.
        navigateType = intent.getStringExtra("messageType");
        navigateValue = intent.getStringExtra("messageValue");
    }

    private void initComponents() {
        // Loads welcome.jpg from the image disk cache directory; skipping Glide's memory and disk
        // caches means a replaced file is read fresh rather than served from a cached copy.
        File fileCacheItem = new File(AppPathUtil.getImageDiskCacheDir(MainApplication.getInstance()).getPath(), "welcome" +
                ".jpg");
        final ImageView img = (ImageView) findViewById(R.id.uc_ad_img);
        Glide.with(this).load(fileCacheItem).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(img);
        final String contentUrl = TbcSharedpreferences.get("AD_CONTENT_URL", "");
        // A blank or missing URL leaves the image non-clickable, so the ad links out only when
        // content was configured.
        if (StringUtils.isNotBlank(contentUrl)) {
            img.setClickable(true);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click = true;
                    String contentTitle = TbcSharedpreferences.get("AD_CONTENT_TITLE", "");
                    new CkEventColectionUtil().pushEntranceStartData(contentTitle);
                    Intent intent = new Intent(AdActivity.this, AdWebViewActivity.class);
                    // The URL is formatted with the AD tag, then handed over with the title and
                    // the navigation extras so the web screen can continue to IndexActivity later.
                    String url = LinkUtil.getFormatLink(contentUrl, "AD");
                    intent.putExtra("url", url);
                    intent.putExtra("title", contentTitle);
                    intent.putExtra("messageType", navigateType);
                    intent.putExtra("messageValue", navigateValue);
                    startActivity(intent);
                    finish();
                }
            });
        } else {
            img.setClickable(false);
        }

        // Emits once after three seconds on the main thread, where startActivity is called; the
        // Func1 return value is discarded.
        Observable.timer(3, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).map(new Func1<Long, Object>() {
            @Override
            public Object call(Long aLong) {
                // Skipped when a tap or the skip button has already navigated, which avoids a
                // duplicate IndexActivity launch.
                if (click==false){
                    Intent intent = new Intent();
                    intent.setClass(AdActivity.this, IndexActivity.class);
                    intent.putExtra("messageType", navigateType);
                    intent.putExtra("messageValue", navigateValue);
                    startActivity(intent);
                    finish();
                }
                return null;
            }
        }).subscribe();
        TextView skipBtn = (TextView) findViewById(R.id.uc_ad_skip_btn);
        skipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click = true;
                Intent intent = new Intent();
                intent.setClass(AdActivity.this, IndexActivity.class);
                intent.putExtra("messageType", navigateType);
                intent.putExtra("messageValue", navigateValue);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * The empty override means the base class's status bar setup is not applied on this screen.
     */
    @Override
    protected void setStatusBar() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:// 返回键
                // Only the key-down event is consumed, and it exits the app instead of going back;
                // other keys fall through to the default handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    AppCommonUtil.exitApp(AdActivity.this);
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

}
