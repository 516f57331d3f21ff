/*
 * Exposes methods that JavaScript in the X5 web view can call: recording a finished material id,
 * opening the image viewer on a list of photos, and closing the hosting activity. The constructor
 * keeps the activity and view for these calls after passing both to the share bridge.
 */
package com.galmetra.android.defaults.tam.api;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.galmetra.android.defaults.eim.util.EimPopupActUtil;
import com.galmetra.android.defaults.share.api.ShareJsInterface;
import com.galmetra.android.defaults.tam.constants.CommonConstrants;
import com.galmetra.android.defaults.tam.ui.CommonShowImageActivity;

import java.util.ArrayList;

public class TamWebViewActivityJsInterface extends ShareJsInterface {
    private Activity mActivity;
    private X5WebView mX5WebView;

    public TamWebViewActivityJsInterface(Activity mActivity, X5WebView mX5WebView) {
        super(mActivity, mX5WebView);
        this.mActivity = mActivity;
        this.mX5WebView = mX5WebView;
    }
    @JavascriptInterface
    public void getFinishedMaterial(String materialId) {
        // Writes a static field, so the id stays visible to any later reader of EimPopupActUtil.
        // Bridge calls arrive off the main thread.
        EimPopupActUtil.finishedMaterialId = materialId;
    }
    @JavascriptInterface
    public void getMicroCourseUrl(String url, String photoList) {
        // Expects a bracketed list of quoted paths: ["a.jpg","b.jpg"] becomes a.jpg and b.jpg
        // after stripping the outer and then each inner pair of characters. Input shorter than two
        // characters makes substring throw, and a comma inside a path splits that path.
        photoList = photoList.substring(1,photoList.length()-1);
        String[] photos =photoList.split(",");
        ArrayList<String> imgPathList = new ArrayList<>();
        for(String photo:photos){
            String  imgPath;
            imgPath = photo.substring(1, photo.length() - 1);
            imgPathList.add(imgPath);
        }
        // indexOf returns -1 when url is not among the parsed paths, and that value is passed on
        // as the position extra.
        int position = imgPathList.indexOf(url);

        Intent intent = new Intent(mActivity, CommonShowImageActivity.class);
        intent.putStringArrayListExtra(CommonConstrants.URL, imgPathList);
        intent.putExtra(CommonConstrants.SAVE_IMG, true);
        intent.putExtra(CommonConstrants.POSITION, position);
        mActivity.startActivity(intent);
    }

    @JavascriptInterface
    public void goToActivityListPage() {
        mActivity.finish();
    }

}
