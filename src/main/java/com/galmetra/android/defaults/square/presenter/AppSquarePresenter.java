/*
 * Connects the app-square view to its model. A request shows a progress indicator and asks the
 * model for the apps. The success or failure callback then hides the indicator and passes the list
 * or the error on to the view.
 */
package com.galmetra.android.defaults.square.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.MobileApp;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.square.model.AppSquareModel;
import com.galmetra.android.defaults.square.view.AppSquareView;

import java.util.List;

public class AppSquarePresenter extends BaseMVPPresenter<AppSquareView,AppSquareModel> {

  public AppSquarePresenter(AppSquareView view){
    attachView(view);
  }

  @Override
  protected AppSquareModel initModel() {
    // The model is given this presenter, so it holds a reference back to it.
    return new AppSquareModel(this);
  }

  public void getMobileApps(){
    mView.showProgress();
    mModel.getMobileApps();
  }

  public void getMobileAppsSuccess(List<MobileApp> mobileAppList){
    mView.hideProgress();

    // An empty or absent list only hides progress, so such a result shows neither a list nor an
    // error.
    if(ListUtil.isNotEmptyList(mobileAppList)){
      mView.showMobileAppList(mobileAppList);
    }
  }

  public void getMobileAppsFailed(AppErrorInfo appErrorInfo){
    mView.hideProgress();
    mView.showErrorMessage(appErrorInfo);
  }
}
