/*
 * Relays shake lookups from the view to AnyWhereShakeModel and maps the model's answer back onto
 * view calls. initModel builds the model with this presenter as its callback target, and mModel
 * and mView come from the base class. On success, only a first entry whose resource type is "LINK"
 * opens the detail screen. Any other outcome ends with the no-result text.
 */
package com.galmetra.android.defaults.anywhere.presenter;

import com.galmetra.android.defaults.anywhere.domain.BeaconActivityInfo;
import com.galmetra.android.defaults.anywhere.model.AnyWhereShakeModel;
import com.galmetra.android.defaults.anywhere.view.AnyWhereShakeView;
import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.home.util.ListUtil;

import java.util.List;

public class AnyWhereShakePresenter extends BaseMVPPresenter<AnyWhereShakeView, AnyWhereShakeModel>{

	
	public AnyWhereShakePresenter(AnyWhereShakeView anyWhereShakeView){
		attachView(anyWhereShakeView);
	}
	
	@Override
	protected AnyWhereShakeModel initModel() {
		return new AnyWhereShakeModel(this);
	}
	
	public void getBeaconAction(String from){
		mModel.getBeaconAction(from);
	}

	public void getBeaconActivitySuccess(List<BeaconActivityInfo> beaconActivityInfos) {
		// Clearing the getting status first also makes the activity cancel its pending timer, so a
		// later shake can start a new lookup.
		mView.setGettingStatus(false);
		if (ListUtil.isNotEmptyList(beaconActivityInfos)){
			BeaconActivityInfo beaconActivityInfo = beaconActivityInfos.get(0);
			if ("LINK".equals(beaconActivityInfo.getResourceType())) {
				mView.playSuccessSound();
				mView.hideSearchingText();
				mView.hideSearchProgress();
				mView.jumpToActionDetailActivity(beaconActivityInfo.getSubTitle(), beaconActivityInfo.getUrl());
			} else {
				mView.hideSearchProgress();
				mView.showNoResultText();
			}
		} else {
			mView.setGettingStatus(false);
			mView.hideSearchProgress();
			mView.showNoResultText();
		}
	}

	/**
	 * A failure shows the error and then leaves the screen in the same state as an empty response.
	 */
	public void getBeaconActivityFailed(AppErrorInfo appErrorInfo) {
		mView.showErrorMessage(appErrorInfo);
		mView.setGettingStatus(false);
		mView.hideSearchProgress();
		mView.showNoResultText();
	}
}
