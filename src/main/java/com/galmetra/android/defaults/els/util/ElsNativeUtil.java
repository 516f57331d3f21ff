/*
 * Helpers for opening courses from other modules. getCheckUserCanLoadCourse decides from a status
 * string whether a course may be loaded. The two openElsMainActivity overloads build the same
 * intent, holding the app name as title and the course detail URL, and differ only in using a
 * Fragment's activity or an Activity to start it. getLink rewrites the URL's scheme to match the
 * given protocol.
 */
package com.galmetra.android.defaults.els.util;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.galmetra.android.defaults.app.utils.LinkUtil;
import com.galmetra.android.defaults.els.ui.ElsMainActivity;
import com.galmetra.android.defaults.square.util.MobileAppUtil;

/**
 * 主要用于各类模块调用els帮助方法，如判断课程状态、打开课程
 */
public class ElsNativeUtil {

    /**
     * 根据课程状态，判断用户是否可以加载课程
     */
    public static boolean getCheckUserCanLoadCourse(String state) {
        // Any status other than the three listed, including unknown ones, allows loading. The
        // state must be non-null because equals is called on it.
        boolean isSelect = true;
        //状态是未审批、审批中或被拒绝，则不能访问
        if (state.equals("UNCHECKED") || state.equals("APPLYING") || state
                .equals("REPULSE")) {
            isSelect = false;
        }
        return isSelect;
    }

    /**
     * 打开课程详情
     */
    public static void openElsMainActivity(Fragment mFragment, String courseId, String resourceProtocol) {
        // The fragment must be attached to an activity, since getActivity supplies both the
        // context and the starter.
        Intent intent = new Intent(mFragment.getActivity(), ElsMainActivity.class);
        intent.putExtra("title", MobileAppUtil.getAppName("up_my_course"));
        //兼容http和https之间的切换
        intent.putExtra("url", getLink(
                LinkUtil.getFormatLink(MobileAppUtil.getModelDetailLink("up_my_course", courseId), "android_banner"),
                resourceProtocol));
        mFragment.getActivity().startActivity(intent);
    }

    /**
     * 打开课程详情
     */
    public static void openElsMainActivity(Activity activity, String courseId, String resourceProtocol) {
        Intent intent = new Intent(activity, ElsMainActivity.class);
        intent.putExtra("title", MobileAppUtil.getAppName("up_my_course"));
        //兼容http和https之间的切换
        intent.putExtra("url", getLink(
                LinkUtil.getFormatLink(MobileAppUtil.getModelDetailLink("up_my_course", courseId), "android_banner"),
                resourceProtocol));
        activity.startActivity(intent);
    }

    /**
     * 修正地址(自适应https和http)
     *
     * @param fromUrl --平台返回的地址
     * @param protocol --系统参数返回的协议(http,https)
     */
    public static String getLink(String fromUrl, String protocol) {
        if ("http".equals(protocol)) {
            fromUrl = fromUrl.replaceFirst("https://", protocol + "://");
        } else if ("https".equals(protocol)) {
            fromUrl = fromUrl.replaceFirst("http://", protocol + "://");
        }
        return fromUrl;
    }

}
