/*
 * Looks up a stored sco by id in the local course data source and passes its path to the video
 * player presenter given at construction.
 */
package com.galmetra.android.defaults.els.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.mapper.DmSco;
import com.galmetra.android.defaults.dm.repository.DmCourseLocalDataSource;
import com.galmetra.android.defaults.els.presenter.ElsVideoPlayerPresenter;

public class ElsVideoPlayerModel extends BaseMVPModel {
	private ElsVideoPlayerPresenter mElsVideoPlayerPresenter;

	public ElsVideoPlayerModel(ElsVideoPlayerPresenter elsVideoPlayerPresenter) {
		this.mElsVideoPlayerPresenter = elsVideoPlayerPresenter;
	}

	/**
	 * When no sco matches the id, no callback is made, so neither the presenter nor the view
	 * receives a path or an error.
	 */
	public void loadScoInfoByScoId(String scoId) {
		DmSco dmSco = DmCourseLocalDataSource.getDmSco(scoId);
		if (dmSco != null) {
			mElsVideoPlayerPresenter.loadScoInfoSuccess(dmSco.getPath());
		}
	}

	protected void detachModel() {
	}
}
