/*
 * Presenter that adds one score for a list of user ids under the given actId and matId. addScore
 * shows progress and passes every argument to the model, which is built with this presenter so it
 * can call back. Both callbacks hide the progress; on success it also shows a tip, updates the
 * add-score button state and resets the OK button.
 */
package com.galmetra.android.defaults.tam.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.tam.model.TamTestRankAddScoreModel;
import com.galmetra.android.defaults.tam.view.TamTestRankAddScoreView;

import java.util.List;

public class TamTestRankAddScorePresenter extends
		BaseMVPPresenter<TamTestRankAddScoreView, TamTestRankAddScoreModel> {

	public TamTestRankAddScorePresenter(TamTestRankAddScoreView view) {

		attachView(view);
	}
	
	public void addScore(String actId , String matId , Integer score ,List<String> userIdList ){
		
		mView.showProgress();
		mModel.addScore(actId, matId, score, userIdList);
	}
	
	public void addScoreFailed(AppErrorInfo appErrorInfo){
		
		mView.hideProgress();
		mView.showErrorMessage(appErrorInfo);
	}
	
	public void addScoreSuccess(){
		
		mView.hideProgress();
		mView.showSuccessTip();
		mView.updateAddScoreBtnState();
		mView.resetOkBtn();
	}

	@Override
	protected TamTestRankAddScoreModel initModel() {
		
		return new TamTestRankAddScoreModel(this);
	}

}
