/*
 * MVP view contract: the presenter passes a list of SCO entries for a course chapter to display.
 */
package com.galmetra.android.defaults.els.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.app.mapper.ElsScoInfo;

import java.util.List;

public interface ElsChapterView extends BaseMVPView{
	void showElsChapter(List<ElsScoInfo> elsSco);
}
