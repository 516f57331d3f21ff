/*
 * Model with no requests of its own: it keeps the presenter given at construction, and detachModel
 * is empty, so detaching releases nothing here.
 */
package com.galmetra.android.defaults.tmc.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.tmc.presenter.TmcMainPresenter;

public class TmcMainModel extends BaseMVPModel {

    private TmcMainPresenter mTmcMainPresenter;

    public TmcMainModel(TmcMainPresenter tmcMainPresenter) {
        mTmcMainPresenter = tmcMainPresenter;
    }

    @Override
    protected void detachModel() {

    }
}
