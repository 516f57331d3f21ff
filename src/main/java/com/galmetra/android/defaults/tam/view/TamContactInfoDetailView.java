/*
 * Extends BaseMVPView with callbacks for a contact detail screen: showing UserInfo, setting or
 * hiding the gag button, and two gag tips.
 */
package com.galmetra.android.defaults.tam.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.app.mapper.UserInfo;

public interface TamContactInfoDetailView extends BaseMVPView {
    void setGagBtn(boolean isGag);
    void hideGagBtn();
    void showUserInfo(UserInfo userInfo);
    void showCancelGagTip();
    void showGagedTip();
}
