/*
 * Supplies grid cells for a list of apps, each showing the app name and a square icon. getView
 * inflates a cell once, caches its child views in a ViewHolder stored as the view's tag, and on
 * every call rebinds the current app through setItemComponent. setAppIcon chooses a bundled
 * drawable by app code when the app type is "DEFAULT", and otherwise loads the app's icon address
 * with Glide. The icon size is resolved once in the constructor and reused for every cell.
 */
package com.galmetra.android.defaults.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.mapper.MobileApp;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.mc.util.DensityUtils;

import java.util.List;

public class HomeAppsFragmentGridViewAdapter extends BaseAdapter {

	/**
	 * Used for the screen width in setColumnSize and as the Glide request context.
	 */
	Context mContext;

	private List<MobileApp> apps;

	/**
	 * Keeps the caller's list itself rather than a copy, and resolves the mc_dp_40 dimension once
	 * so binding does no resource lookups.
	 */
	public HomeAppsFragmentGridViewAdapter(Context context,
			List<MobileApp> pagerApps) {
		super();
		this.mContext = context;
		this.apps = pagerApps;
		appIconSize = ResourcesUtils.getDimen(R.dimen.mc_dp_40);
	}

	@Override
	public int getCount() {
		// A null list yields zero cells, so getView and getItem are never asked for a position.
		return (apps != null) ? apps.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Field initializers run before the constructor body, so the 0 here is always replaced by the
	 * constructor's value.
	 */
	int appIconSize = 0;

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder viewHolder;
		// Only a fresh cell is inflated and searched for its children; a recycled cell returns its
		// tagged holder, which skips the findViewById calls.
		if (convertView == null) {
			convertView = ((LayoutInflater) MainApplication.getInstance()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.home_apps_fragment_gridview_grid_view_item, null);
			viewHolder = initViewHolder(convertView);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Binding runs for new and recycled cells alike, so a reused cell always shows the app at
		// the current position.
		setItemComponent(apps.get(position), viewHolder);
		return convertView;
	}

	/**
	 * 设置列宽，默认每行显示4列
	 */
	private void setColumnSize(View convertView) {
		// With a 1080 px wide screen each column gets 270 px; integer division drops any
		// remainder, so 1081 px also gives 270.
		int columnSize = DensityUtils.getScreenWidth(mContext) / 4;
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				columnSize, AbsListView.LayoutParams.WRAP_CONTENT);
		convertView.setLayoutParams(params);
	}

	/**
	 * 初始化ViewHolder
	 */
	private ViewHolder initViewHolder(View convertView) {
		ViewHolder viewHolder = new ViewHolder();
		// Each id must exist in the inflated item layout, otherwise the holder field is null and
		// binding fails.
		viewHolder.icon = (ImageView) convertView
				.findViewById(R.id.app_pager_grid_view_item_icon);
		viewHolder.name = (TextView) convertView
				.findViewById(R.id.app_pager_grid_view_item_name);
		viewHolder.notify = (TextView) convertView
				.findViewById(R.id.app_pager_grid_view_item_notify);

		return viewHolder;
	}

	/**
	 * 设置相关内容
	 */
	private void setItemComponent(MobileApp mobileApp, ViewHolder viewHolder) {
		viewHolder.name.setText(mobileApp.getAppName());
		
		// A fresh params object makes the icon appIconSize square on every bind and replaces any
		// layout rules the XML gave the icon.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				appIconSize, appIconSize);
		viewHolder.icon.setLayoutParams(params);
		// 图标设置
		setAppIcon(mobileApp, viewHolder.icon);

	}

	/**
	 * The type check is case-sensitive while code checks ignore case: type "DEFAULT" with code
	 * "KM_USER" gets app_km_normal, an unlisted or null code gets app_default_normal, and type
	 * "default" or null goes to Glide.
	 */
	public void setAppIcon(MobileApp item, ImageView imageView) {
		if ("DEFAULT".equals(item.getAppType())) {
			String appCode = item.getAppCode();
			if ("up_my_course".equalsIgnoreCase(item.getAppCode())) {
				imageView.setImageResource(R.drawable.app_els_normal);
			} else if ("ems_my_exam".equalsIgnoreCase(appCode)) {
				imageView.setImageResource(R.drawable.app_ems_normal);
			} else if ("qsm_user".equalsIgnoreCase(appCode)) {
				imageView.setImageResource(R.drawable.app_qsm_normal);
			} else if ("wb_user".equalsIgnoreCase(appCode)) {
				imageView.setImageResource(R.drawable.app_wb_normal);
			} else if ("qa_wenda".equalsIgnoreCase(appCode)) {
				imageView.setImageResource(R.drawable.app_qa_normal);
			} else if ("im_information_center".equalsIgnoreCase(appCode)) {
				imageView.setImageResource(R.drawable.app_nc_normal);
			} else if ("uc_personal_manage".equalsIgnoreCase(appCode)) {
				imageView.setImageResource(R.drawable.app_shp_normal);
			} else if ("km_user".equalsIgnoreCase(appCode)) {
				imageView.setImageResource(R.drawable.app_km_normal);
			} else if ("els_subject_manage".equalsIgnoreCase(appCode)) {
				imageView.setImageResource(R.drawable.app_els_subject_normal);
			} else if ("ems_race_manage".equalsIgnoreCase(appCode)) {
				imageView.setImageResource(R.drawable.app_ems_race_normal);
			} else if ("im_information_manager".equalsIgnoreCase(appCode)) {
				imageView.setImageResource(R.drawable.app_im_manager_normal);
			} else if ("tam_activity_manage".equalsIgnoreCase(appCode)) {
				imageView.setImageResource(R.drawable.app_tam_activity_normal);
			} else if ("els_course_center".equalsIgnoreCase(appCode)) {
				imageView.setImageResource(R.drawable.app_micro_course_center_normal);
			} else if ("wp_oa".equalsIgnoreCase(appCode)) {
				imageView.setImageResource(R.drawable.app_oa_normal);
			} else if ("els_my_road_map".equalsIgnoreCase(appCode)) {
				imageView.setImageResource(R.drawable.app_map_normal);
			} else if ("oem_user".equalsIgnoreCase(appCode)) {
				imageView.setImageResource(R.drawable.app_oem_normal);
			} else if ("cmsinner_user".equalsIgnoreCase(appCode)) {
				imageView.setImageResource(R.drawable.app_cms_normal);
			} else if ("ems_marking_center".equalsIgnoreCase(appCode)) {
				imageView.setImageResource(R.drawable.app_ems_judge_normal);
			} else if ("af_my_approveflow".equalsIgnoreCase(appCode)) {
				imageView.setImageResource(R.drawable.app_af_normal);
			} else if ("is_store_user".equalsIgnoreCase(appCode)) {
				imageView.setImageResource(R.drawable.app_is_normal);
			} else {
				imageView.setImageResource(R.drawable.app_default_normal);
			}
		}else {
			// Loads the app's own icon address with a cross-fade once the image arrives.
			Glide.with(mContext).load(item.getAppIcon()).crossFade().into(imageView);
		}
	}

	/**
	 * Holds the child views found once per inflated cell so later binds reuse them.
	 */
	private static class ViewHolder {
		ImageView icon;
		TextView name;
		TextView notify;
	}

}
