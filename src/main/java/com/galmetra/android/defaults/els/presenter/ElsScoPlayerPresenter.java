/*
 * Fetches player data for one sco of a course and hands it to a player view. loadData shows
 * progress and asks the model with both ids. The model calls back with either a player result for
 * playSco or an error, and both paths hide progress first.
 */
package com.galmetra.android.defaults.els.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.els.domain.ElsPlayerResult;
import com.galmetra.android.defaults.els.model.ElsScoPlayerModel;
import com.galmetra.android.defaults.els.view.ElsScoPlayerView;

public class ElsScoPlayerPresenter extends BaseMVPPresenter<ElsScoPlayerView,ElsScoPlayerModel> {

    public ElsScoPlayerPresenter(ElsScoPlayerView elsScoPlayerView){
        attachView(elsScoPlayerView);
    }

    @Override
    protected ElsScoPlayerModel initModel() {
        // The model receives this presenter as the target of its callbacks.
        return new ElsScoPlayerModel(this);
    }

    public void loadData(String courseId,String scoId){
        mView.showProgress();
        mModel.getElsScoPlayerResult(courseId,scoId);
    }

    public void getElsPlayerResultSuccess(ElsPlayerResult elsPlayerResult){
        mView.hideProgress();
        mView.playSco(elsPlayerResult);
    }

    public void getElsPlayerResultFailed(AppErrorInfo appErrorInfo){
        mView.hideProgress();
        mView.showErrorMessage(appErrorInfo);
    }
}
