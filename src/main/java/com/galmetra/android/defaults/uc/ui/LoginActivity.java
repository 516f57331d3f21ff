/*
 * Collects company code, user name and password, and routes the login online or offline.
 * handleLogin validates the three fields. With a network it hands them to WelcomeActivity, which
 * carries on the login. Without one it compares them with the user JSON stored under "CURRENTUSER"
 * and, on a match, offers to enter DmMainActivity in offline mode. Typing certain exact words into
 * the user-name field opens configuration screens, and an OK result from them refills the form
 * from the saved user. messageType and messageValue arrive in the intent and are passed on to
 * WelcomeActivity unchanged.
 */
package com.galmetra.android.defaults.uc.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.business.comp.TbcDialog;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.app.utils.StatusBarUtil;
import com.galmetra.android.defaults.dm.ui.DmMainActivity;
import com.galmetra.android.defaults.uc.util.AppExitDialogUtil;
import com.galmetra.android.mc.character.DesEncrypt;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.net.NetUtils;
import com.galmetra.android.mc.storage.TbcSharedpreferences;

public class LoginActivity extends BaseAppCompatActivity {

	/**
	 * These are intent extra keys shared with WelcomeActivity, which reads the credentials back
	 * under the same names.
	 */
	public static final String LOGINNAME = "loginName";
	public static final String PASSWORD = "passWord";
	public static final String CORPCODE = "corpCode";


	private Context mContext;

	/**
	 * An AppErrorInfo from a failed login is passed in under this key, and initData shows its
	 * cause as a toast.
	 */
	public static final String LOGINFAILURE = "loginFailure";

	private EditText corpCodeEt;
	private EditText userNameEt;
	private EditText passwordEt;

	private Button loginBtn;

	private String navigateType;
	private String navigateValue;
    private RelativeLayout relativeLayoutCorpCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.uc_login_activity);

        initData();
        initView();
    }

	private void initData(){
		mContext = this;
		Intent intent = getIntent();
		AppErrorInfo error = (AppErrorInfo)intent.getParcelableExtra(LOGINFAILURE);
		if (error != null) {
			ActivityUtils.showShortToast(this, error.getCause());
		}
		navigateType = intent.getStringExtra("messageType");
		navigateValue = intent.getStringExtra("messageValue");
	}

	private void initView(){
		corpCodeEt = (EditText) findViewById(R.id.uc_login_corpcode_edittext);
		userNameEt = (EditText) findViewById(R.id.uc_login_username_edittext);
		passwordEt = (EditText) findViewById(R.id.uc_login_password_edittext);
		// Returning true consumes every editor action, but only IME_ACTION_DONE starts a login.
		passwordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if(EditorInfo.IME_ACTION_DONE == actionId){
                    handleLogin();
                }
				return true;
			}
		});
		// switchEnv needs userNameEt to be looked up already, so it must stay after the
		// findViewById calls.
		switchEnv();

		loginBtn = (Button)findViewById(R.id.login_login_btn);
		loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleLogin();
            }
        });

        relativeLayoutCorpCode=(RelativeLayout)findViewById(R.id.login_box);
        // When the resources supply a custom company code, the field is hidden and prefilled, so
        // the user never sees it and the blank check in handleLogin still passes.
        if(StringUtils.isNotEmpty(getCorpCode())){
            relativeLayoutCorpCode.setVisibility(View.GONE);
            corpCodeEt.setText(getCorpCode());
        }
	}

	private void showLastLoginInfo() {
		UserInfo u = MainApplication.getUserInfo();
		if (u != null) {
			corpCodeEt.setText(u.getCorpCode());
			userNameEt.setText(u.getLoginName());
			if (StringUtils.isNotEmpty(u.getPassword())) {
				// The stored password is turned back into plain text with DesEncrypt before it is
				// shown; an empty stored password leaves the field untouched.
				String pwd = DesEncrypt.decrypt(u.getPassword(), "tbc");
				passwordEt.setText(pwd);
			}
		}
	}

	private void switchEnv(){
		userNameEt.addTextChangedListener(new TextWatcher(){
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Each keystroke compares the whole field, so a screen opens as soon as the text
				// equals "ipconfig" or "cloudDebug" exactly. Both screens use request code 1234,
				// which onActivityResult checks.
				if ("ipconfig".equals(s.toString())) {
					Intent intent = new Intent(mContext, AppEnvListActivity.class);
					startActivityForResult(intent, 1234);
				}
				if ("cloudDebug".equals(s.toString())) {
					Intent intent = new Intent(mContext, DebugConfigActivity.class);
					startActivityForResult(intent, 1234);
				}
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	private void handleLogin() {
		//非空验证
		if (!isInfoNotEmpty(corpCodeEt, userNameEt, passwordEt)) {
			// isInfoNotEmpty has already shown a toast for the first blank field.
			return;
		}
		String corpCode = corpCodeEt.getText().toString();
		String userName = userNameEt.getText().toString();
		String passWord = passwordEt.getText().toString();
		//有网络
		if (NetUtils.isNetworkConnected(MainApplication.getInstance())) {
			// No login happens here: the raw credentials travel as extras and WelcomeActivity
			// takes over.
			Intent intent = new Intent();
			intent.putExtra(CORPCODE, corpCode);
			intent.putExtra(LOGINNAME, userName);
			intent.putExtra(PASSWORD, passWord);
			intent.putExtra("messageType",navigateType);
			intent.putExtra("messageValue",navigateValue);
			intent.setClass(this, WelcomeActivity.class);
			startActivity(intent);
			finish();
		} else {
			String userInfoJson = TbcSharedpreferences.get("CURRENTUSER","");//当前用户
			//无网络且没登录：登录失败页面
			if(StringUtils.isBlank(userInfoJson)){
				ActivityUtils.showShortToast(this, R.string.login_first_and_have_no_network);
			}else{
				//无网络但是登陆过且登陆信息没有改变：离线模式，跳转到首页
				UserInfo userInfo = new Gson().fromJson(userInfoJson, UserInfo.class);
				String localCorpCode = userInfo.getCorpCode();
                String localLoginName = userInfo.getLoginName();
				String decryptPassword = DesEncrypt.decrypt(userInfo.getPassword(),"tbc");
				// Offline entry needs both company code and login name to equal the stored user.
				// Example: a stored "A"/"u1" with entered "A"/"u2" gives the user-info-changed
				// toast, and "A"/"u1" with a different password gives the password toast.
				if(corpCode.equals(localCorpCode) && userName.equals(localLoginName)){
					if(!passWord.equals(decryptPassword)){
						ActivityUtils.showShortToast(this, R.string.login_pwd_not_same_as_last);
					} else{
						TbcDialog dialog = new TbcDialog.Builder().context(this)
								.setContent(R.string.login_offline_dialog_content)
								.setBtnList(new int[]{R.string.app_cancel, R.string.dm_action_continue})
								.setBtnSelectListener(new TbcDialog.BtnSelectListener() {
									@Override
									public void itemSelected(String text, int index, Dialog dialog) {
										// Buttons are listed cancel then continue, so index 1 is
										// continue, which starts DmMainActivity marked
										// "login_method_offline". The dialog is dismissed for
										// either button.
										if(index == 1){
											Intent intent = new Intent();
											intent.putExtra("login_method", "login_method_offline");
											intent.setClass(LoginActivity.this, DmMainActivity.class);
											startActivity(intent);
											finish();
										}
										dialog.dismiss();
									}
								})
								.setShadow(true)
								.build();
								dialog.show();
					}
				}else{
                    ActivityUtils.showShortToast(this, R.string.login_no_network_and_userinfo_change);
				}
			}
		}
	}

	/**
	 * Checks fields in the order given and reports only the first blank one, using its content
	 * description as the toast text, so each field passed here needs a content description. With
	 * no fields it returns true. Example: a filled company code and a blank user name give one
	 * toast and false, and the password is never checked.
	 */
	public boolean isInfoNotEmpty(EditText ... editTexts){
		boolean flag = true;
		EditText editText;
		for (int i = 0; i < editTexts.length; i++) {
			editText = editTexts[i];
			if (StringUtils.isBlank(editText.getText().toString())) {
				flag = false;
				ActivityUtils.showShortToast(mContext, editText.getContentDescription().toString());
				break;
			}
		}
		return flag;
	}

	@Override
	protected void setStatusBar() {
		StatusBarUtil.setTransparent(this);
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The form is refilled only for RESULT_OK from the screens opened in switchEnv, which use
        // request code 1234.
        if(Activity.RESULT_OK == resultCode && 1234 == requestCode) {
            showLastLoginInfo();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and always opens the exit dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
        	AppExitDialogUtil.showExitDialog(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

	/**
	 * This is static so other screens can read the resource-defined company code; an empty value
	 * leaves the company code field visible.
	 */
	public static String getCorpCode() {
		return ResourcesUtils.getString(R.string.customCorpCode);
	}

}
