/*
 * Builds the H5 address for one headline's detail page and opens it in the in-app web view. The
 * address joins the protocol and host with a fixed page path that carries the current session id
 * as a query parameter, then adds a fragment route ending in the content id.
 * navigateToHeadlineDetail passes that address and the channel name to HeadlineWebViewActivity.
 */
package com.galmetra.android.defaults.headline.util;

import android.content.Context;
import android.content.Intent;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.app.business.constants.GlobalH5UrlDefine;
import com.galmetra.android.defaults.headline.ui.HeadlineWebViewActivity;

public class HeadlineUtil {

	/**
	 * For contentId "42" the result ends in "#/headlineDetail/42"; a null id is concatenated as
	 * "/null".
	 */
	public static String getHeadlineDetailLink(String contentId){
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(GlobalH5UrlDefine.wxProtocol);
		urlBuilder.append(AppEnvConstants.host);
		urlBuilder.append("/mobile/html/mobile/todayHeadline.index.do?eln_session_id=");
		urlBuilder.append(MainApplication.getSessionId());
		urlBuilder.append("#");
		urlBuilder.append("/headlineDetail");
		urlBuilder.append("/"+contentId);
		return urlBuilder.toString();
	}
	
	public static void navigateToHeadlineDetail(String contentId, String channelName, Context context){
		String url = getHeadlineDetailLink(contentId);
Intent intent = new Intent(context, HeadlineWebViewActivity.class);
		
		// Intent extras are looked up by name, so the receiving activity must read these exact
		// keys.
		intent.putExtra("web_url", url);
		intent.putExtra("web_title", channelName);
		context.startActivity(intent);
	}
}
