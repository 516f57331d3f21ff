/*
 * Shows a swipeable guide of full-screen images and decides where the user goes when the guide is
 * left. initData reads the image list and the intent extras, and then initComponent builds one
 * HelpAppFragment per image and puts them in a ViewPager. A scroll-state listener watches for an
 * extra swipe past the last page. With login_method "login_method_firstLogin", leaving marks first
 * login as done and opens LoginActivity with messageType and messageValue passed on; otherwise the
 * activity only finishes.
 */
package com.galmetra.android.defaults.uc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.uc.adapter.HelpViewPagerAdapter;
import com.galmetra.android.defaults.uc.repository.HelpLocalDataSource;
import com.galmetra.android.defaults.uc.util.AppExitDialogUtil;
import com.galmetra.android.defaults.uc.util.HelpUtil;
import com.galmetra.android.mc.character.StringUtils;

import java.util.ArrayList;

/**
 * 引导页
 */
public class HelpActivity extends BaseAppCompatActivity {

	private Integer[] helpImgRes;
	private ViewPager viewPager;
	/**
	 * A drag sets this flag and settling clears it, so at IDLE it is true only if the last drag
	 * moved no page, as when the user swipes on past the final page.
	 */
	private boolean isMissSettling = false;
	private String method;
	private String navigateType;
	private String navigateValue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uc_help_activity);
		initData();
		initComponent();
	}

	private void initData() {
		helpImgRes = HelpUtil.getWelcomeImageRes();
		// "login_method_firstLogin" sends the user to LoginActivity and makes Back open the exit
		// dialog; any other value, including null, just closes the guide.
		method = getIntent().getStringExtra("login_method");
		navigateType = getIntent().getStringExtra("messageType");
		navigateValue = getIntent().getStringExtra("messageValue");
	}

	private void initComponent() {
		viewPager = (ViewPager) findViewById(R.id.uc_help_activity_viewpager);
		ArrayList<Fragment> list = new ArrayList<>();
		int length = helpImgRes.length;
		for(int i=0;i<helpImgRes.length;i++){
			// Only the image at index length-1 gets isLastImage true, so only the final fragment
			// reacts to taps.
			boolean isLastImage = i==(length-1);
			HelpAppFragment fragment = HelpAppFragment.newInstance(helpImgRes[i], isLastImage, method);
			list.add(fragment);
		}
		FragmentManager manager = getSupportFragmentManager();
		HelpViewPagerAdapter adapter = new HelpViewPagerAdapter(manager, list);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (state == ViewPager.SCROLL_STATE_DRAGGING) { // 1某个fragment正处于拖动状态
					isMissSettling = true;
				} else if (state == ViewPager.SCROLL_STATE_SETTLING) { //2中间过程，某个fragment即将切换过去
					isMissSettling = false;
				} else if (state == ViewPager.SCROLL_STATE_IDLE) { // 0没有切换，默认状态
					// Example with three pages: a swipe from page 1 to page 2 goes DRAGGING
					// (true), SETTLING (false), IDLE, so nothing happens. A further swipe on page
					// 2 goes DRAGGING then IDLE with no settle, so the guide is left.
					if (isMissSettling && (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1)) {
						if(StringUtils.isNotBlank(method) && ("login_method_firstLogin").equals(method)){
							HelpLocalDataSource.updateFirstLoginSp(false);
							Intent intent = new Intent();
							intent.setClass(HelpActivity.this, LoginActivity.class);
							intent.putExtra("messageType",navigateType);
							intent.putExtra("messageValue",navigateValue);
							startActivity(intent);
							finish();
						} else{
							finish();
						}
					}
					// Every idle leaves the flag true, so only a SETTLING step clears it before
					// the next idle check.
					isMissSettling = true;
				}
			}
		});
	}

	@Override
	protected void setStatusBar() {
		//do nothing
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// On a first launch Back opens the exit dialog; for any other method it closes only
			// the guide. Returning true consumes the key, so the default Back handling does not
			// also run.
			if(StringUtils.isNotBlank(method) && ("login_method_firstLogin").equals(method)){
				AppExitDialogUtil.showExitDialog(this);
			} else{
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
