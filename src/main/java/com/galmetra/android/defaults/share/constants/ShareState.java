/*
 * String constants naming the three outcomes a share action can report.
 */
package com.galmetra.android.defaults.share.constants;

public class ShareState {

    // 分享成功
    public static final String SUCCESS = "success";

    // 分享失败
    public static final String FAIL = "fail";

    // 取消分享
    public static final String CANCEL = "cancel";


}
