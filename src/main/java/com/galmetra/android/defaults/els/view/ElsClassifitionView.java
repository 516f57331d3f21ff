/*
 * MVP view contract: the presenter passes an ElsCategory value for the view to display.
 */
package com.galmetra.android.defaults.els.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.els.constants.ElsCategory;

public interface ElsClassifitionView extends BaseMVPView {
	void showElsCategoryData(ElsCategory category);
}
