/*
 * Loads a course's sco list for a chapter view through its model. loadData shows progress and asks
 * the model, which reports back through one of the two callbacks below. Each callback hides the
 * progress before giving the list or the error to the view.
 */
package com.galmetra.android.defaults.els.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.ElsScoInfo;
import com.galmetra.android.defaults.els.model.ElsChapterModel;
import com.galmetra.android.defaults.els.view.ElsChapterView;

import java.util.List;

public class ElsChapterPresenter extends BaseMVPPresenter<ElsChapterView, ElsChapterModel> {

    public ElsChapterPresenter(ElsChapterView elsChapterView){
        this.attachView(elsChapterView);
    }

    @Override
    protected ElsChapterModel initModel() {
        // The model receives this presenter so it can call the success and failure methods below.
        return new ElsChapterModel(this);
    }

    public void loadData(String courseId){
        mView.showProgress();
        mModel.getCourseScoList(courseId);
    }

    public void getElsChapterSuccess(List<ElsScoInfo> elsScoInfoList) {
        mView.hideProgress();
        mView.showElsChapter(elsScoInfoList);
     }

    public void getElsChapterFailed(AppErrorInfo errorInfo) {
        mView.hideProgress();
        mView.showErrorMessage(errorInfo);
    }
}
