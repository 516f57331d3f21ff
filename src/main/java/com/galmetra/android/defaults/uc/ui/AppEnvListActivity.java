/*
 * Lets the user pick a backend environment from a list and then returns to the login screen.
 * Selecting an entry overwrites the static host, base URL, app key and secret in AppEnvConstants,
 * so later code in this process that reads them sees the new environment. The choice is also
 * stored as JSON under CURRENTENV in preferences. Both the return button and a selection end in
 * handleBack.
 */
package com.galmetra.android.defaults.uc.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.app.business.domain.AppEnv;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.uc.adapter.AppEnvListAdapter;
import com.galmetra.android.mc.comp.textview.TbcDrawableTextView;
import com.galmetra.android.mc.storage.TbcSharedpreferences;

/**
 * 应用环境切换界面
 */
public class AppEnvListActivity extends BaseAppCompatActivity {
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_env_list);
		mContext = this;

		initFinishBtn();

		initListView();
	}

	private void initFinishBtn() {
		TbcDrawableTextView returnBtn = (TbcDrawableTextView) findViewById(R.id.return_btn);
		// The null checks let the screen run even with a layout that lacks the button or the list.
		if (returnBtn != null) {
			returnBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					handleBack();
				}
			});
		}
	}

	private void initListView() {
		ListView listView = (ListView) findViewById(R.id.app_env_listview);
		if (listView != null) {
			AppEnvListAdapter adapter = new AppEnvListAdapter(mContext);
			listView.setAdapter(adapter);

			adapter.setEnvSelectListener(new AppEnvListAdapter.OnAppEnvSelectListener() {
				@Override
				public void onAppEnvSelected(AppEnv appEnv) {

					// 设置应用使用环境
					setSelectedAppEnv(appEnv);

					handleBack();
				}
			});
		}
	}

	/**
	 * 设置应用使用环境
	 *
	 * @param appEnv
	 *            应用环境
	 */
	private void setSelectedAppEnv(AppEnv appEnv) {
		AppEnvConstants.host = appEnv.getHost();
		// The base URL embeds the host, so it must be rebuilt whenever the host changes; it always
		// uses plain http and the /open/ path.
		AppEnvConstants.baseUrl = "http://" + AppEnvConstants.host + "/open/";
		AppEnvConstants.appKey = appEnv.getAppKey();
		AppEnvConstants.appSecret = appEnv.getAppSecret();

		// 保存使用的环境
		String envJson = new Gson().toJson(appEnv);
		// Stores the whole AppEnv serialized by Gson, including the app key and secret.
		TbcSharedpreferences.save("CURRENTENV", envJson);

		ActivityUtils.showMiddleShortToast(mContext, ResourcesUtils.getString(R.string.app_env_switch_success, appEnv.getName()));
	}

	private void handleBack() {
		// 跳转到登录界面
		Intent intent = new Intent(mContext, LoginActivity.class);
		// A negative request code means Android returns no result here, which matters little,
		// since this activity finishes right after.
		startActivityForResult(intent, -1);

		finish();
	}
}
