/*
 * MVP view contract with a single callback that delivers an ElsCourseAndScoInfo to the screen for
 * display.
 */
package com.galmetra.android.defaults.dm.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.els.domain.ElsCourseAndScoInfo;

public interface CourseDownloadDetailView extends BaseMVPView {
    void showCourseAndScoList(ElsCourseAndScoInfo elsCourseAndScoInfo);
}
