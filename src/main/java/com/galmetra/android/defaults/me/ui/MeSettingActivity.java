/*
 * Runs a settings screen: each row of the layout is wired to an action, and work is handed to
 * MeSettingPresenter, which reports back through the MeSettingView callbacks implemented here.
 * onCreate inflates the layout, then initData creates the presenter and handler before
 * initComponents attaches the listeners that use them. Cache clearing and update checks go through
 * the presenter, whose results return as progress, dialog, toast or error callbacks. The reminder
 * flag under WIFI_DOWNLOAD_REMINDER_KEY is kept directly in shared preferences, and logout is
 * passed to AppCommonUtil before the screen closes.
 */
package com.galmetra.android.defaults.me.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.business.comp.TbcDialog;
import com.galmetra.android.defaults.app.business.comp.TbcProgressBar;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.business.domain.AppVersion;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.AppCommonUtil;
import com.galmetra.android.defaults.app.utils.LinkUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.me.presenter.MeSettingPresenter;
import com.galmetra.android.defaults.me.util.MeUtil;
import com.galmetra.android.defaults.me.view.MeSettingView;
import com.galmetra.android.defaults.uc.repository.WelcomeLocalDataSource;
import com.galmetra.android.defaults.uc.ui.HelpActivity;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.textview.TbcDrawableTextView;
import com.galmetra.android.mc.storage.TbcSharedpreferences;
import com.galmetra.android.mc.util.AppInfoUtil;

public class MeSettingActivity extends BaseAppCompatActivity implements MeSettingView {
	private Context mContext;
	private MeSettingPresenter mMeSettingPresenter;
	/**
	 * Created lazily on the first showProgressBar call and reused after that.
	 */
	private TbcProgressBar progressBar;
	/**
	 * Set by showCurrentVersion and passed to getLatestVersionInfo when the version row is
	 * clicked.
	 */
	private String currentVersionName;
	/**
	 * Created on the main thread in initData, so its messages are handled on the UI thread.
	 */
	private ClearCacheHandler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.me_setting_activity);
		this.initData();
		this.initComponents();
	}

	/**
	 * Must run before initComponents, because the click listeners read mContext,
	 * mMeSettingPresenter and mHandler.
	 */
	private void initData() {
		mContext = this;
		mMeSettingPresenter = new MeSettingPresenter(this);
		mHandler = new ClearCacheHandler();
	}

	private void initComponents() {
		TbcDrawableTextView returnBtn = (TbcDrawableTextView) findViewById(R.id.return_btn);
		if (returnBtn != null) {
			returnBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MeSettingActivity.this.finish();
				}
			});
		}

		RelativeLayout clearCacheLayout = (RelativeLayout)findViewById(R.id.me_setting_clear_cache_layout);
		if(clearCacheLayout != null){
			clearCacheLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The confirm dialog lists cancel then OK; only selection id 1 clears the
					// cache and dismisses the dialog, and any other id leaves it open here.
					TbcDialog dialog = new TbcDialog.Builder()
									.context(mContext)
									.setTitle(R.string.me_setting_clear_cache)
									.setBtnList(new int[]{R.string.app_cancel, R.string.app_ok})
									.setBtnSelectListener(new TbcDialog.BtnSelectListener() {
										@Override
										public void itemSelected(String btn, int id, Dialog dialog) {
											if (id == 1){
												mMeSettingPresenter.clearCache();
												dialog.dismiss();
											}
									}}).setShadow(true).build();
						dialog.show();
					}
				});
			}
		//客服
		RelativeLayout kfLayout = (RelativeLayout) findViewById(R.id.me_setting_service_layout);
		// This row, like the help and logout rows, is not null-checked, so the layout must contain
		// it.
		kfLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//跳转在线客服的时候，需要传参数
				Intent intent = new Intent(MeSettingActivity.this, MeFunctionWebViewActivity.class);
				// The link and the title both come from the "my_cos" function entry; the link is
				// formatted by LinkUtil with "ME" before it is sent as the url extra.
				String url = LinkUtil.getFormatLink(MeUtil.getFunctionLink("my_cos"), "ME");
				String title = MeUtil.getFunctionTitle("my_cos");
				intent.putExtra("url", url);
				intent.putExtra("title", title);
				startActivity(intent);
			}
		});
		//帮助
		RelativeLayout helpLayout = (RelativeLayout) findViewById(R.id.me_setting_help_layout);
		helpLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//有帮助地址时打开网页帮助，否则打开本地帮助
				String helpUrl = WelcomeLocalDataSource.getHelpUrl();
				Intent intent = new Intent();
				// The help URL is read on every click, so a value stored after this screen opened
				// is still picked up.
				if(StringUtils.isNotEmpty(helpUrl)){
					intent.setClass(MeSettingActivity.this,MeHelpWebViewActivity.class);
					intent.putExtra("help_url",helpUrl);
				}else{
					intent.setClass(MeSettingActivity.this,HelpActivity.class);
				}
				startActivity(intent);
			}
		});
		final CheckBox remindCheckBox = (CheckBox) findViewById(R.id.me_setting_switch_checkbox);
		if (remindCheckBox != null) {
			// The checkbox starts from the saved flag, unchecked when nothing is stored, and each
			// change is written back at once.
			boolean isRemind = TbcSharedpreferences.get("WIFI_DOWNLOAD_REMINDER_KEY",false);
			remindCheckBox.setChecked(isRemind);
			remindCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					TbcSharedpreferences.save("WIFI_DOWNLOAD_REMINDER_KEY", isChecked);
				}
			});
		}

		RelativeLayout downloadRemindWithNoWifiLayout = (RelativeLayout) findViewById(R.id.me_setting_download_remind_layout);
		if(downloadRemindWithNoWifiLayout != null){
			downloadRemindWithNoWifiLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(remindCheckBox != null){
						// Toggling the checkbox fires its change listener, so a click on the row
						// is saved the same way as a tap on the box.
						remindCheckBox.setChecked(! remindCheckBox.isChecked());
					}
				}
			});
		}

		RelativeLayout versionLayout = (RelativeLayout) findViewById(R.id.me_setting_version_layout);
		if(versionLayout != null){
			versionLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mMeSettingPresenter.getLatestVersionInfo(currentVersionName);
				}
			});
		}

		// Runs before any click can arrive, so currentVersionName is set before the version row
		// uses it.
		this.showCurrentVersion();

		RelativeLayout logoutLayout = (RelativeLayout) findViewById(R.id.me_setting_logout_layout);
		logoutLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Logout is handed to AppCommonUtil with this activity, and the screen then
				// finishes itself.
				AppCommonUtil.logoutApp(MeSettingActivity.this);
				MeSettingActivity.this.finish();
			}
		});
	}

	private void showCurrentVersion() {
		TextView currentVersionTV = (TextView) findViewById(R.id.me_setting_version_tv);
		// For example, version name 2.1.0 with code 21 are both formatted into
		// me_setting_current_version_text; the name is also kept for the update check.
		currentVersionName = AppInfoUtil.getVersionName(mContext);
		int versionCode = AppInfoUtil.getVersionCode(mContext);
		if (currentVersionTV != null) {
			currentVersionTV.setText(ResourcesUtils.getString(R.string.me_setting_current_version_text, currentVersionName, versionCode));
		}
	}
	@Override
	public void showProgressBar() {
		if (progressBar == null) {
			progressBar = new TbcProgressBar.Builder().createOn(mContext).build();
		}
		progressBar.show();
	}

	@Override
    public void hideProgressBar() {
		// Does nothing if the bar was never created or is already hidden.
		if (progressBar != null && progressBar.isShowing()){
			progressBar.dismiss();
		}
	}

	@Override
	public void showVersionInfoDialog(final AppVersion appVersion) {
		// A null version shows no dialog at all.
		if(appVersion != null){
			boolean isForceUpdate = appVersion.getForceUpgrade();
			// A forced update gets one update button and a dialog that cannot be cancelled;
			// otherwise the buttons are cancel then update. Example: getForceUpgrade() true gives
			// btnList {app_update} and setCancelable(false).
			int[] btnList = new int[isForceUpdate ? 1 : 2];
			if(isForceUpdate){
				btnList[0] = R.string.app_update;
			}else{
				btnList[0] = R.string.app_cancel;
				btnList[1] = R.string.app_update;
			}
			String lastVersionLabel = ResourcesUtils.getString(R.string.app_the_last_version);
			String version = appVersion.getVersion();
			String updateContentLabel = ResourcesUtils.getString(R.string.app_version_update_content);
			String releaseNotes = appVersion.getReleaseNotes();
			// The body is the last-version label joined with the version, then the update content
			// label, then the release notes, each on its own line.
			TbcDialog dialog = new TbcDialog.Builder()
				.context(mContext)
				.setTitle(R.string.app_version_update)
				.setContent(lastVersionLabel + version + "\n" + updateContentLabel + "\n" + releaseNotes)
				.setShadow(true)
				.setBtnList(btnList)
				.setBtnSelectListener(new TbcDialog.BtnSelectListener() {
					@Override
					public void itemSelected(String tag, int position, Dialog dialog) {
						// The button is matched by its text, not its position, because update sits
						// at index 0 or 1 depending on the forced flag; every button dismisses the
						// dialog.
						if (tag.equals(ResourcesUtils.getString(R.string.app_update))) {
							mMeSettingPresenter.updateApplication(MeSettingActivity.this,appVersion.getUrl());
						}
						dialog.dismiss();
					}
				}).build();
			dialog.setCancelable(isForceUpdate ? false : true);
			dialog.show();
		}
	}

	@Override
	public void showNoUpdateDialog() {
		TbcDialog dialog = new TbcDialog.Builder()
			.context(mContext)
			.setTitle(R.string.app_version_is_the_last)
			.setBtnList(new int[]{R.string.app_ok})
			.setShadow(true)
			.setBtnSelectListener(new TbcDialog.BtnSelectListener() {
				@Override
				public void itemSelected(String btn, int id, Dialog dialog) {
					dialog.dismiss();
				}
			}).build();
		dialog.show();
	}

	/**
	 * 清除缓存成功，提示信息
	 */
	@Override
	public void showClearCacheSuccessMessage() {
		// Posted through mHandler so the toast is shown on the UI thread even when the presenter
		// calls back from another thread.
		mHandler.sendEmptyMessage(100);
	}

	/**
	 * 错误提示信息
	 */
	@Override
	public void showErrorMessage(AppErrorInfo appErrorInfo) {
		// Shows the cause carried by the error info as a short toast.
		ActivityUtils.showShortToast(mContext,appErrorInfo.getCause());
	}

	private class ClearCacheHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Code 100 is the only message acted on; any other is ignored.
			if(msg.what == 100){
				ActivityUtils.showMiddleShortToast(mContext,  "清除成功" );
			}
		}
	}
}
