/*
 * Mutable bean pairing a share outcome with the share type it applies to; both fields stay null
 * until their setters are called.
 */
package com.galmetra.android.defaults.share.domain;

public class ShareResult {

    // 分享状态
    private String shareState;

    // 分享类型
    private String shareType;

    public String getShareState() {
        return shareState;
    }

    public void setShareState(String shareState) {
        this.shareState = shareState;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }
}
