/*
 * Hands a set of credentials to WelcomePresenter and sends the user onward from the outcome it
 * reports. initData takes the credentials from the intent sent by LoginActivity or, with
 * auto_login set and no login name given, from the saved user, and passes them to loadData. The
 * presenter gets this activity as its WelcomeView. navigationToNextPage opens the ad screen or
 * IndexActivity, and navigationToLoginActivity opens the guide on a first launch or LoginActivity
 * otherwise. messageType and messageValue are forwarded on each route.
 */
package com.galmetra.android.defaults.uc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.index.ui.IndexActivity;
import com.galmetra.android.defaults.uc.presenter.WelcomePresenter;
import com.galmetra.android.defaults.uc.util.AppExitDialogUtil;
import com.galmetra.android.defaults.uc.view.WelcomeView;
import com.galmetra.android.mc.character.DesEncrypt;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.storage.TbcSharedpreferences;

/**
 * 欢迎页Activity
 */
public class WelcomeActivity extends BaseAppCompatActivity implements WelcomeView {

	private WelcomePresenter mWelcomePresenter;
	private String navigateType;
	private String navigateValue;
	private String tokenFlag;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.uc_welcome_activity);
		// The presenter must exist before initData runs, because initData calls loadData on it at
		// once.
		initComponents();
		initData();
	}

	private void initComponents(){
		mWelcomePresenter = new WelcomePresenter(this);
	}

	private void initData(){
		Intent intent = getIntent();
		String corpCode = intent.getStringExtra(LoginActivity.CORPCODE);
		String loginName = intent.getStringExtra(LoginActivity.LOGINNAME);
		String passWord = intent.getStringExtra(LoginActivity.PASSWORD);
		navigateType = intent.getStringExtra("messageType");
		navigateValue = intent.getStringExtra("messageValue");
		UserInfo savedUser = MainApplication.getUserInfo();
		//没有传入账号时，用上次保存的账号自动登录（注销后不再自动登录）
		if (StringUtils.isBlank(loginName) && savedUser != null && TbcSharedpreferences.get("auto_login", false)) {
			corpCode = savedUser.getCorpCode();
			loginName = savedUser.getLoginName();
			passWord = DesEncrypt.decrypt(savedUser.getPassword(), "tbc");
		}
		mWelcomePresenter.loadData(corpCode, loginName, passWord);
	}

	@Override
	protected void setStatusBar() {
		//nothing
	}

	@Override
	public void navigationToNextPage() {
		// A non-blank stored ad image URL routes to AdActivity. Both branches finish this
		// activity, so Back cannot return to it.
		String imgUrl = TbcSharedpreferences.get("AD_IMG_URL","");
		//有广告页图片显示广告页，否则显示首页
		if(!StringUtils.isBlank(imgUrl)) {
			Intent intent = new Intent();
			intent.setClass(this, AdActivity.class);
			intent.putExtra("messageType",navigateType);
			intent.putExtra("messageValue",navigateValue);
			startActivity(intent);
			this.finish();
		} else{
			Intent intent = new Intent();
			intent.setClass(this, IndexActivity.class);
			intent.putExtra("messageType",navigateType);
			intent.putExtra("messageValue",navigateValue);
			startActivity(intent);
			this.finish();
		}
	}

	@Override
	public void navigationToLoginActivity(AppErrorInfo errorInfo) {
		mWelcomePresenter.stopGetData();
		// The target is LoginActivity unless the "first_login" flag, which reads true when never
		// set, is still on. In that case HelpActivity opens in first-login mode and later opens
		// LoginActivity itself.
		Intent intent = new Intent();
		intent.setClass(this, LoginActivity.class);
		//首次启动先显示引导页，引导页结束后再到登录页
		if (TbcSharedpreferences.get("first_login", true)) {
			intent.setClass(this, HelpActivity.class);
			intent.putExtra("login_method", "login_method_firstLogin");
		}
		// HelpActivity forwards only messageType and messageValue, so this failure toast appears
		// only when LoginActivity is opened directly.
		intent.putExtra(LoginActivity.LOGINFAILURE, errorInfo);
		intent.putExtra("messageType",navigateType);
		intent.putExtra("messageValue",navigateValue);
		startActivity(intent);
		this.finish();
	}

	@Override
	public void showErrorMessage(AppErrorInfo appErrorInfo) {
        ActivityUtils.showShortToast(MainApplication.getInstance(), appErrorInfo.getCause());
	}

	@Override
	protected void onDestroy() {
		// The presenter created in initComponents is detached here, before super.onDestroy runs.
		this.mWelcomePresenter.detachView();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK &&  event.getAction() == KeyEvent.ACTION_DOWN) {
			// Back is consumed and opens the exit dialog rather than closing only this screen.
			AppExitDialogUtil.showExitDialog(this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
