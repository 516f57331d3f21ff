/*
 * Presenter that loads the test list for an activity. getTestList shows progress and asks the
 * model, which is built with this presenter so it can call back with getTestListSuccess or
 * getTestListFailed. Both callbacks hide the progress first, then show either the ActMatRel list
 * or the error.
 */
package com.galmetra.android.defaults.tam.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.tam.domain.ActMatRel;
import com.galmetra.android.defaults.tam.model.TamTestRankModel;
import com.galmetra.android.defaults.tam.view.TamTestRankView;

import java.util.List;

public class TamTestRankPresenter extends
		BaseMVPPresenter<TamTestRankView, TamTestRankModel> {

	public TamTestRankPresenter(TamTestRankView testRankView) {
		
		attachView(testRankView);
	}
	
	@Override
	protected TamTestRankModel initModel() {
		
		return new TamTestRankModel(this);
	}
	
	public void getTestList(String activityId){
		
		mView.showProgress();		
		mModel.getTestList(activityId);
		
	}
	
	public void getTestListSuccess(List<ActMatRel> testList){
		
		mView.hideProgress();
		 ((TamTestRankView) mView).showTestList(testList);
	}
	
	public void getTestListFailed(AppErrorInfo appErrorInfo){
		
		mView.hideProgress();
		mView.showErrorMessage(appErrorInfo);
	}

}
