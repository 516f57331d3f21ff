/*
 * MVP view contract for course details: it receives the result of checking whether the user may
 * load the course, and the course information to show.
 */
package com.galmetra.android.defaults.els.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.els.domain.ElsCourseVerification;

public interface ElsCourseInfoView extends BaseMVPView {
	void checkUserCanLoadCourse(ElsCourseVerification courseVerification);
	void showCourseInfo(ElsCourseInfo courseCatalog);
}
