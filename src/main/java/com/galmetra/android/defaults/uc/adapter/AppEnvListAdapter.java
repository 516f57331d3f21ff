/*
 * Builds the list of selectable environments once, in the constructor, and never changes it
 * afterwards. Each row shows an environment's name and host, and a tap hands that AppEnv to the
 * registered listener.
 */
package com.galmetra.android.defaults.uc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.domain.AppEnv;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用环境列表：第一项为启动时的默认环境(系统属性 app.env.*)，
 * 其后为 R.array.app_env_list 中配置的环境(每项为 名称|host|appKey|appSecret)
 */
public class AppEnvListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<AppEnv> mEnvList;
	private OnAppEnvSelectListener mEnvSelectListener;

	public AppEnvListAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		mEnvList = new ArrayList<>();
		// Each property falls back on its own default, so this entry is added even when no
		// property is set.
		mEnvList.add(createEnv(ResourcesUtils.getString(R.string.app_env_default_name),
				System.getProperty("app.env.host", "localhost"),
				System.getProperty("app.env.appKey", "galmetra-android"),
				System.getProperty("app.env.appSecret", "galmetra-android-secret")));
		for (String item : context.getResources().getStringArray(R.array.app_env_list)) {
			// split drops trailing empty strings, so "a|b|c|" yields three fields and is skipped,
			// while "a|b||d" yields four with an empty appKey; any count other than four is
			// skipped without notice.
			String[] fields = item.split("\\|");
			if (fields.length == 4) {
				mEnvList.add(createEnv(fields[0], fields[1], fields[2], fields[3]));
			}
		}
	}

	private AppEnv createEnv(String name, String host, String appKey, String appSecret) {
		AppEnv appEnv = new AppEnv();
		appEnv.setName(name);
		appEnv.setHost(host);
		appEnv.setAppKey(appKey);
		appEnv.setAppSecret(appSecret);
		return appEnv;
	}

	public void setEnvSelectListener(OnAppEnvSelectListener listener) {
		mEnvSelectListener = listener;
	}

	@Override
	public int getCount() {
		return mEnvList.size();
	}

	@Override
	public Object getItem(int position) {
		return mEnvList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.app_env_list_item, parent, false);
		}
		// The click listener is rebound on every call, so a recycled row reports the environment
		// now at its position, not the one it was first inflated for.
		final AppEnv appEnv = mEnvList.get(position);
		((TextView) convertView.findViewById(R.id.app_env_list_item_name_tv)).setText(appEnv.getName());
		((TextView) convertView.findViewById(R.id.app_env_list_item_host_tv)).setText(appEnv.getHost());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener set, taps are ignored.
				if (mEnvSelectListener != null) {
					mEnvSelectListener.onAppEnvSelected(appEnv);
				}
			}
		});
		return convertView;
	}

	public interface OnAppEnvSelectListener {
		void onAppEnvSelected(AppEnv appEnv);
	}
}
