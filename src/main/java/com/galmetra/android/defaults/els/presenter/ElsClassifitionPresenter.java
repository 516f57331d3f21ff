/*
 * Loads course category data for a classification view through its model. loadData starts the
 * request under a progress indicator, and the model answers with either the success or the failure
 * callback. Both callbacks hide that indicator before showing the categories or the error.
 */
package com.galmetra.android.defaults.els.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.els.constants.ElsCategory;
import com.galmetra.android.defaults.els.model.ElsClassificationModel;
import com.galmetra.android.defaults.els.view.ElsClassifitionView;

public class ElsClassifitionPresenter extends BaseMVPPresenter<ElsClassifitionView,ElsClassificationModel> {

    public ElsClassifitionPresenter(ElsClassifitionView elsClassifitionView){
        attachView(elsClassifitionView);
    }

    @Override
    protected ElsClassificationModel initModel() {
        // Passing this presenter lets the model deliver its results to the callbacks below.
        return new ElsClassificationModel(this);
    }

    public void loadData(){
        mView.showProgress();
        mModel.getCourseCategory();
    }

    public void getElsClassificationSuccess(ElsCategory elsCategory){
        mView.hideProgress();
        mView.showElsCategoryData(elsCategory);
    }

    public void getElsClassificationFailed(AppErrorInfo appErrorInfo){
        mView.hideProgress();
        mView.showErrorMessage(appErrorInfo);
    }
}
