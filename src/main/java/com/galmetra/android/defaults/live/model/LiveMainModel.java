/*
 * Model for the live home screen that only keeps its presenter; it issues no requests, and its
 * detachModel override does nothing.
 */
package com.galmetra.android.defaults.live.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.live.presenter.LiveMainPresenter;

public class LiveMainModel extends BaseMVPModel {

    private LiveMainPresenter mLiveMainPresenter;

    public LiveMainModel(LiveMainPresenter liveMainPresenter) {
        mLiveMainPresenter = liveMainPresenter;
    }

    @Override
    protected void detachModel() {

    }
}
