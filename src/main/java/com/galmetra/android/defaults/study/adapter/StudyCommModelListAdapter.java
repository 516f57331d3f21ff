/*
 * Feeds a RecyclerView of common modules, each a MobileApp shown as an icon and a name that opens
 * the app when tapped. The list passed in is kept as given. When it is null, a one-item list
 * holding an "ALL" placeholder is used instead. Binding looks up a default icon and name by app
 * code as fallbacks, and hands the fragment to both the image loader and the launch call.
 */
package com.galmetra.android.defaults.study.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.mapper.MobileApp;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.square.util.MobileAppUtil;
import com.galmetra.android.mc.character.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class StudyCommModelListAdapter extends RecyclerView.Adapter<StudyCommModelListAdapter.ModelViewHolder> {

	//常用模块
	private List<MobileApp> mCommModelList;
	
	/**
	 * Used as the image-loading context and as the source of the activity that apps are launched
	 * from.
	 */
	private Fragment mFragment;
	
	/**
	 * Holds the caller's list by reference, not a copy; only a null list is replaced, and a
	 * non-null list gets no placeholder added.
	 */
	public StudyCommModelListAdapter(List<MobileApp> commModelList, Fragment fragment) {
		mFragment = fragment;
		if(commModelList == null) {
			this.mCommModelList = new ArrayList<MobileApp>();
			// The field still refers to the new empty list here, so size() is 0 and the "ALL"
			// entry becomes the only item.
			this.mCommModelList.add(mCommModelList.size(), getAppSquarItem());
		}else {
			this.mCommModelList = commModelList;
		}
	}
	
	/**
	 * The placeholder has app code and type "ALL" but no name or icon, so its row relies on the
	 * defaults looked up for the code "ALL".
	 */
	private MobileApp getAppSquarItem() {
		MobileApp appSquare = new MobileApp();
		appSquare.setAppCode("ALL");
		appSquare.setAppType("ALL");
		return appSquare;
	}

	@Override
	public ModelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_model_item, null);
		ModelViewHolder viewHolder = new ModelViewHolder(view);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(ModelViewHolder holder, int position) {
		final MobileApp appInfo = mCommModelList.get(position);
		
		// The default icon is chosen by app code and passed to the loader together with the item's
		// own icon URL.
		int defaultIcon = MobileAppUtil.getAppDefaultIcon(appInfo.getAppCode());
		ImageLoader.setImageView(holder.modelIconIv, appInfo.getAppIcon(), defaultIcon, mFragment);
		
		String appDefaultName = MobileAppUtil.getAppDefaultName(appInfo.getAppCode());
		// The app's own name wins when non-empty; the "ALL" placeholder has none, so it shows the
		// default name for "ALL".
		holder.modelNameTv.setText(StringUtils.isNotEmpty(appInfo.getAppName()) ? appInfo.getAppName() : appDefaultName);
		holder.modelLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// appInfo is final and captured per bind, so a recycled row opens the app bound to
				// it most recently, passing the fixed string "STUDY".
				MobileAppUtil.openApp(mFragment.getActivity(), appInfo, "STUDY");
			}
		});
	}

	@Override
	public int getItemCount() {
		return mCommModelList == null ? 0 : mCommModelList.size();
	}

	/**
	 * Looks the three child views up once per inflated row so binding does not search the view
	 * tree again.
	 */
	public class ModelViewHolder extends RecyclerView.ViewHolder {
		TextView modelNameTv;
		ImageView modelIconIv;
		LinearLayout modelLayout;

		public ModelViewHolder(View itemView) {
			super(itemView);
			modelNameTv = (TextView) itemView.findViewById(R.id.home_common_model_item_name);
			modelIconIv = (ImageView) itemView.findViewById(R.id.home_common_model_item_icon);
			modelLayout = (LinearLayout) itemView.findViewById(R.id.home_common_model_item_layout);
		}
	}
}
