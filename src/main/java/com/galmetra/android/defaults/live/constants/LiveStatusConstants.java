/*
 * Defines the four string codes for a live session's state, plus a lookup map from each code to
 * its Chinese display label.
 */
package com.galmetra.android.defaults.live.constants;

import java.util.HashMap;
import java.util.Map;

/**
 * 直播状态
 */
public class LiveStatusConstants {

    // 直播状态，未开始状态
    public static final String WAIT = "WAIT";

    // 直播状态，直播中
    public static final String LIVING = "LIVING";

    // 直播状态，直播结束
    public static final String FINISH = "FINISH";

    // 直播状态，可以回看
    public static final String RECORD = "RECORD";

    /**
     * The final modifier fixes only the reference: the entries are put once at class load by the
     * initializer block of an anonymous HashMap subclass.
     */
    public static final Map<String, String> STATUSMAP = new HashMap<String, String>() {
        {
            put(WAIT, "未开始");
            put(LIVING, "直播中");
            put(FINISH, "已结束");
            put(RECORD, "可回放");
        }
    };

}
