/*
 * Shows one banner image and, on tap, opens the content it points to. newInstance packs six
 * strings into the arguments, and onCreate copies them into fields. The click listener reads those
 * fields at tap time and picks a destination from the type string. Every tap first records a
 * banner click event with the link title. A type that matches no branch records the event and
 * opens nothing.
 */
package com.galmetra.android.defaults.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.app.business.base.BaseAppFragment;
import com.galmetra.android.defaults.app.utils.LinkUtil;
import com.galmetra.android.defaults.ck.util.CkEventColectionUtil;
import com.galmetra.android.defaults.els.ui.ElsMainActivity;
import com.galmetra.android.defaults.square.util.MobileAppUtil;
import com.galmetra.android.defaults.tam.ui.TamActivityDetailActivity;
import com.galmetra.android.defaults.tam.util.TamUtil;
import com.galmetra.android.defaults.task.util.TaskUtil;

public class HomeBannerBarFragment extends BaseAppFragment {

	private String type;
	private String linkTilte;
	private String imgUrl;
	private String resourceId;
	private String link;
	private String popularizeId;
	public final static String TYPE = "type";
	public final static String LINKTITLE = "linkTitle";
	public final static String IMGURL = "imgUrl";
	public final static String RESOURCEID = "resourceId";
	public final static String LINK = "link";
	/**
	 * This constant holds the key used for popularizeId; both newInstance and onCreate go through
	 * it.
	 */
	public final static String CHANNELID = "popularizeId";
	
	public static HomeBannerBarFragment newInstance(String type, String linkTitle, String imgUrl, String resourceId, String link, String popularizeId) {
		HomeBannerBarFragment homeBannerBarFragment = new HomeBannerBarFragment();
		Bundle bundle = new Bundle();
		bundle.putString(TYPE, type);
		bundle.putString(LINKTITLE, linkTitle);
		bundle.putString(IMGURL, imgUrl);
		bundle.putString(RESOURCEID, resourceId);
		bundle.putString(LINK, link);
		bundle.putString(CHANNELID, popularizeId);
		homeBannerBarFragment.setArguments(bundle);
		return homeBannerBarFragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle data = getArguments();
		// Each read is guarded, so a fragment without arguments gets null fields instead of
		// failing here.
		this.type = (data != null) ? data.getString(TYPE) : null;
		this.linkTilte = (data != null) ? data.getString(LINKTITLE) : null;
		this.imgUrl = (data != null) ? data.getString(IMGURL) : null;
		this.resourceId = (data != null) ? data.getString(RESOURCEID) : null;
		this.link = (data != null) ? data.getString(LINK) : null;
		this.popularizeId = (data != null) ? data.getString(CHANNELID) : null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.home_extension_fragment, container, false);
		ImageView imageView = (ImageView) view.findViewById(R.id.home_extension_fragment_image);
		// Glide.with(this) ties the image load to this fragment's lifecycle, and the image
		// cross-fades in when loaded.
		Glide.with(this).load(imgUrl).crossFade().into(imageView);

		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//首页Banner点击率埋点
				CkEventColectionUtil ckEventCollectionUtil = new CkEventColectionUtil();
				ckEventCollectionUtil.pushEntranceBannerData(linkTilte);
				
				// Comparing from the constant side means a null type does not throw; it simply
				// matches no branch.
				if ("LINK".equals(type)) {
					Intent intent = new Intent(getActivity(), AppWebViewActivity.class);
					String url = LinkUtil.getFormatLink(link,"android_banner");
					intent.putExtra("url", url);
					intent.putExtra("title", linkTilte);
					// LINK is the only branch that sends a channel marker and the popularizeId to
					// the web view; its link also gets the banner tag from LinkUtil.
					intent.putExtra(AppWebViewActivity.channel, "BANNER");
					intent.putExtra("popularizeId", popularizeId);
					startActivity(intent);
				} else if ("COURSE".equals(type)) {
					Intent intent = new Intent(getActivity(), ElsMainActivity.class);
					intent.putExtra("title", MobileAppUtil.getAppDefaultName("up_my_course"));
					// COURSE and SUBJECT follow one pattern: the title and detail link come from
					// MobileAppUtil for a fixed module key plus resourceId, and the link then gets
					// the banner tag.
					String url = MobileAppUtil.getModelDetailLink("up_my_course", resourceId);
					url = LinkUtil.getFormatLink(url,"android_banner");
					intent.putExtra("url", url);
					startActivity(intent);
				} else if ("ACTIVITY".equals(type)) {
					Intent intent = new Intent();
					intent.putExtra("activityId", resourceId);
					// ACTIVITY passes resourceId as the activity id to the detail screen, with two
					// boolean flags, and builds no URL.
					intent.putExtra("need_authority", true);
					intent.putExtra("is_extension", true);
					intent.setClass(getActivity(), TamActivityDetailActivity.class);
					startActivity(intent);
				} else if ("MICRO_COURSE".equals(type) || "MICRO_WEBSITE".equals(type)) {
					Intent intent = new Intent(getActivity(), AppWebViewActivity.class);
					// Both micro types get their link from TamUtil, from the type and resourceId
					// with nulls for the other two inputs, and the link then gets the banner tag.
					String url = TamUtil.getMircoActivityLink(type, null, resourceId, null);
					url = LinkUtil.getFormatLink(url,"android_banner");
					intent.putExtra("url", url);
					startActivity(intent);
				} else if ("SUBJECT".equals(type)) {
					Intent intent = new Intent(getActivity(), ElsMainActivity.class);
					intent.putExtra("title", MobileAppUtil.getAppDefaultName("els_subject_manage"));
					String url = MobileAppUtil.getModelDetailLink("els_subject_manage", resourceId);
					url = LinkUtil.getFormatLink(url,"android_banner");
					intent.putExtra("url", url);
					startActivity(intent);
				} else if ("SURVEY".equals(type) || "EXAM".equals(type)) {
					// SURVEY and EXAM hand navigation to TaskUtil with the type, resource id,
					// banner tag and title instead of building an intent here.
					TaskUtil.navigateToTaskDetail(type,resourceId,"android_banner",linkTilte,getActivity());
				}
			}
		});
		return view;
	}
}
