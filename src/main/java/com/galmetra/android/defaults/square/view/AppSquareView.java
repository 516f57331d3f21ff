/*
 * Declares the MVP view callback that receives a list of mobile apps to display.
 */
package com.galmetra.android.defaults.square.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.app.mapper.MobileApp;

import java.util.List;

public interface AppSquareView extends BaseMVPView {
	void showMobileAppList(List<MobileApp> list);
}
