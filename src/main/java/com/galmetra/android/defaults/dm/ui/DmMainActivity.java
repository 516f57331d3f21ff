/*
 * Hosts the downloads screen with two tabs, courses and documents, each backed by its own
 * fragment. The login_method intent extra decides how leaving works. The return button and the
 * Back key both go through closeThisPage, which opens LoginActivity when the page was entered by
 * offline login and otherwise finishes.
 */
package com.galmetra.android.defaults.dm.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.uc.ui.LoginActivity;
import com.galmetra.android.mc.character.StringUtils;

public class DmMainActivity extends BaseAppCompatActivity {

    String method;
    /**
     * Reused for each tab; every getIndicatorView call inflates a new view, so earlier tabs keep
     * their own indicator.
     */
    private View indicator = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dm_main);
        initData();
        initView();
        initTab();
    }

    private void initTab() {
        FragmentTabHost tab = (FragmentTabHost) findViewById(R.id.tab);
        // setup must come before addTab; tab fragments are placed in the standard tabcontent
        // container.
        tab.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);

        indicator = getIndicatorView("课程", R.layout.course_tab);
        // Tags "1" and "2" identify the tabs; neither fragment receives arguments.
        tab.addTab(tab.newTabSpec("1").setIndicator(indicator),CourseDownloadFragment.class, null);

        indicator = getIndicatorView("资料", R.layout.km_tab);
        tab.addTab(tab.newTabSpec("2").setIndicator(indicator), DocumentDownloadFragment.class, null);
    }

    private void initData() {
        method = getIntent().getStringExtra("login_method");
    }

    private void initView() {
        findViewById(R.id.return_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeThisPage();
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acts only on the key-down of Back and returns true, so the default Back handling is
        // skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            closeThisPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    private void closeThisPage() {
        // In the offline-login case LoginActivity is started and finish is not called.
        if (StringUtils.isNotBlank(method) && "login_method_offline".equals(method)) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            this.startActivity(intent);
        } else {
            this.finish();
        }
    }

    private View getIndicatorView(String name,int layoutRes) {
        // Each tab layout must contain a TextView with id tabText; inflating with no parent leaves
        // the view unattached so the tab host can add it.
        View v = getLayoutInflater().inflate(layoutRes, null);
        TextView tv = (TextView) v.findViewById(R.id.tabText);
        tv.setText(name);
        return v;
    }

}
