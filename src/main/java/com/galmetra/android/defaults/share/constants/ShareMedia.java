/*
 * Maps Umeng SHARE_MEDIA platform names to short share-type strings; only the two WeChat targets
 * have entries, so QQ has no mapping.
 */
package com.galmetra.android.defaults.share.constants;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class ShareMedia {
    // 分享类型映射
    public static final Map<String, String> mediaMap = new HashMap<String, String>(){{
        // APPMESSAGE and TIMELINE are compile-time constants, so their values are already in place
        // here even though they are declared below.
        put(SHARE_MEDIA.WEIXIN.name(), APPMESSAGE);               // 微信->好友
        put(SHARE_MEDIA.WEIXIN_CIRCLE.name(), TIMELINE);          // 微信->朋友圈
    }};

    // 微信好友
    public static final String APPMESSAGE = "appMessage";

    // QQ好友
    public static final String QQ = "qq";

    // 微信朋友圈
    public static final String TIMELINE = "timeline";

}
