/*
 * Renders one guide image, and on the final page makes the image itself the control that leaves
 * the guide. HelpActivity builds each instance through newInstance, and onCreate unpacks that
 * arguments bundle. onCreateView then loads the bitmap and, when showSkipBtn is set, attaches a
 * tap handler that follows the same first-login rule as the swipe-out in HelpActivity.
 */
package com.galmetra.android.defaults.uc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppFragment;
import com.galmetra.android.defaults.uc.repository.HelpLocalDataSource;
import com.galmetra.android.defaults.uc.util.BitmapUtil;
import com.galmetra.android.mc.character.StringUtils;

/**
 * 引导页fragment
 */
public class HelpAppFragment extends BaseAppFragment {

	private Integer imgRes;
	private boolean showSkipBtn;
	private String method;

	/**
	 * The values go into the arguments Bundle rather than fields so they survive the fragment
	 * being recreated. imgRes must not be null, because putInt unboxes it.
	 */
	public static HelpAppFragment newInstance(Integer imgRes, boolean showSkipBtn, String method){
		HelpAppFragment helpFragment = new HelpAppFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("imgRes", imgRes);
		bundle.putBoolean("showSkipBtn", showSkipBtn);
		bundle.putString("method",method);
		helpFragment.setArguments(bundle);
		return helpFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// Without arguments the fragment falls back to resource 0, no tap handler and an empty
		// method, which the tap logic treats like a non-first launch.
		imgRes = bundle != null ? bundle.getInt("imgRes"): 0;
		showSkipBtn = bundle != null ? bundle.getBoolean("showSkipBtn") : false;
		method = bundle != null ? bundle.getString("method") : "";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.uc_help_fragment, container, false);
		ImageView imageView= (ImageView) view.findViewById(R.id.uc_help_fragment_image);
		if(showSkipBtn){
			imageView.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// A first-launch tap clears the first-login flag before it opens LoginActivity
					// and closes the host activity; any other method only closes the host.
					if(StringUtils.isNotBlank(method) && "login_method_firstLogin".equals(method)){
						HelpLocalDataSource.updateFirstLoginSp(false);
						Intent intent = new Intent();
						intent.setClass(getActivity(), LoginActivity.class);
						getActivity().startActivity(intent);
						getActivity().finish();
					}else{
						getActivity().finish();
					}
				}
			});
		}
		imageView.setImageBitmap(BitmapUtil.getBitmapFromRes(MainApplication.getInstance(), imgRes));
		return view;
	}
}
