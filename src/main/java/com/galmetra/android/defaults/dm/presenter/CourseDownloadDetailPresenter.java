/*
 * Mediates between CourseDownloadDetailView and CourseDownloadDetailModel: loadData shows a
 * progress indicator and asks the model for course data. The model reports back through the
 * success or failure method, each of which hides the progress indicator before showing the list or
 * the error.
 */
package com.galmetra.android.defaults.dm.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.dm.model.CourseDownloadDetailModel;
import com.galmetra.android.defaults.dm.view.CourseDownloadDetailView;
import com.galmetra.android.defaults.els.domain.ElsCourseAndScoInfo;

public class CourseDownloadDetailPresenter extends BaseMVPPresenter<CourseDownloadDetailView,CourseDownloadDetailModel>{

    public CourseDownloadDetailPresenter(CourseDownloadDetailView courseDownloadDetailView) {
        attachView(courseDownloadDetailView);
    }
    
    @Override
    protected CourseDownloadDetailModel initModel() {
        // The model gets this presenter so it can call the result methods.
        return new CourseDownloadDetailModel(this);
    }
    
    public void loadData(String courseId) {
        mView.showProgress();
        mModel.getCourseAndScoInfo(courseId);
    }
    
    public void getCourseAndScoInfoSuccess(ElsCourseAndScoInfo elsCourseAndScoInfo) {
        mView.hideProgress();
        mView.showCourseAndScoList(elsCourseAndScoInfo);
    }
    
    public void getCourseAndScoInfoFailed(AppErrorInfo errorInfo) {
        mView.hideProgress();
        mView.showErrorMessage(errorInfo);
    }
    
}
