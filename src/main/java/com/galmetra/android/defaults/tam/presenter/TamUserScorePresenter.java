/*
 * Presenter for one user's score in an activity, holding its own view and model fields. The
 * constructor attaches the view before creating the model with this presenter. loadData then shows
 * progress and requests the score for the activity and user ids. The success and failure callbacks
 * hide the progress and show either the score or the error, and detachView drops the view
 * reference and closes the model.
 */
package com.galmetra.android.defaults.tam.presenter;

import com.galmetra.android.defaults.app.business.base.BasePresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.tam.domain.UserScoreInfo;
import com.galmetra.android.defaults.tam.model.TamUserScoreModel;
import com.galmetra.android.defaults.tam.view.TamUserScoreView;

public class TamUserScorePresenter extends BasePresenter<TamUserScoreView>
		implements ITamUserScorePresenter {
	private TamUserScoreView mTamUserScoreView;
	private TamUserScoreModel mTamUserScoreModel;
	
	public TamUserScorePresenter(TamUserScoreView view) {
		attachView(view);
		// The model is created after attachView, so the view field is already set by the time
		// loadData can run.
		mTamUserScoreModel = new TamUserScoreModel(this);
	}
	
	@Override
	public void attachView(TamUserScoreView view) {
		mTamUserScoreView = view;
	}
	
	public void loadData(String activityId, String userId) {
		mTamUserScoreView.showProgress();
		mTamUserScoreModel.getUserScoreInfo(activityId, userId);
	}

	@Override
	public void detachView() {
		mTamUserScoreView = null;
		mTamUserScoreModel.close();
	}

	@Override
	public void getUserScoreInfoSuccess(UserScoreInfo userScoreInfo) {
        mTamUserScoreView.hideProgress();
        mTamUserScoreView.showUserScoreInfo(userScoreInfo);
	}

	@Override
	public void getUserScoreInfoFailure(AppErrorInfo appErrorInfo) {
        mTamUserScoreView.hideProgress();
        mTamUserScoreView.showErrorMessage(appErrorInfo);
	}

}
