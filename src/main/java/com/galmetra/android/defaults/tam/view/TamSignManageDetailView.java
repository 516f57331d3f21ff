/*
 * Extends BaseMVPView with callbacks for a sign-management detail screen: hiding the right button,
 * list updates, and returning.
 */
package com.galmetra.android.defaults.tam.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;

public interface TamSignManageDetailView extends BaseMVPView {


    void hideRightBtn();

    void updateListViewAfterFiled();

    void clearUpdateSignInfoList();

    void backToTamSignManage();
}
