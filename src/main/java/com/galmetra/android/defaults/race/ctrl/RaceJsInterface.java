/*
 * JavaScript bridge that extends WxPayJsInterface with goToHomePage, which finishes the hosting
 * activity so the page can close itself.
 */
package com.galmetra.android.defaults.race.ctrl;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.galmetra.android.defaults.wxapi.WxPayJsInterface;

public class RaceJsInterface extends WxPayJsInterface {

	private Activity mActivity;

	public RaceJsInterface(Activity activity) {
		super(activity);
		mActivity = activity;
	}

	@JavascriptInterface
	public void goToHomePage() {
		mActivity.finish();
	}

}
