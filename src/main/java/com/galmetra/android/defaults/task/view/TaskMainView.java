/*
 * Callbacks a presenter uses to make the view navigate, each passed the TimeMicroCourse to open.
 */
package com.galmetra.android.defaults.task.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.tmc.domain.TimeMicroCourse;

public interface TaskMainView extends BaseMVPView {
    void navigationToTmcCourseMultitaskAndDetailsActivity(TimeMicroCourse timeMicroCourse);

    void navigationToTmcActionReviewActivity(TimeMicroCourse timeMicroCourse);
}
