/*
 * Object that a headline web page calls from JavaScript to open a tapped image in
 * CommonShowImageActivity, starting at that image within the full set sent by the page. It extends
 * WxPayJsInterface, keeping whatever methods that class exposes.
 */
package com.galmetra.android.defaults.headline.ctrl;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.galmetra.android.defaults.tam.ui.CommonShowImageActivity;
import com.galmetra.android.defaults.wxapi.WxPayJsInterface;

import java.util.ArrayList;

public class HeadlineJsInterface extends WxPayJsInterface {

    private Activity mActivity;

    public HeadlineJsInterface(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    @JavascriptInterface
    public void getMicroCourseUrl(String imgUrl, String microCouserUrls) {
        // Expects a bracketed list of quoted strings: the outer brackets are cut off, the rest is
        // split on commas, and each piece loses its first and last character, e.g.
        // ["a.png","b.png"] gives a.png and b.png.
        String[] microCouserUrlArray = microCouserUrls.substring(1, microCouserUrls.length() - 1).split(",");
        ArrayList<String> microCourseUrlList = new ArrayList<String>();
        for (String eachMicroUrlSet : microCouserUrlArray) {
            String microCourseUrl = eachMicroUrlSet.substring(1, eachMicroUrlSet.length() - 1);
            microCourseUrlList.add(microCourseUrl);
        }
        // Is -1 when imgUrl is not among the parsed URLs; it is passed on unchanged as the start
        // position.
        int postion = microCourseUrlList.indexOf(imgUrl);
        Intent intent = new Intent(mActivity, CommonShowImageActivity.class);
        intent.putStringArrayListExtra("url", microCourseUrlList);
        intent.putExtra("save_img", true);
        intent.putExtra("position", postion);
        mActivity.startActivity(intent);
    }
}
