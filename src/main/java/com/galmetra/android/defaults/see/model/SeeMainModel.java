/*
 * Model part of the See main screen's MVP trio. It keeps a reference to the presenter that created
 * it and has no other state.
 */
package com.galmetra.android.defaults.see.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.see.presenter.SeeMainPresenter;

public class SeeMainModel extends BaseMVPModel {
    private SeeMainPresenter mSeeMainPresenter;
    public SeeMainModel(SeeMainPresenter seeMainPresenter){
        mSeeMainPresenter = seeMainPresenter;
    }

    /**
     * Left empty, as there is nothing besides the presenter reference.
     */
    @Override
    protected void detachModel() {

    }
}
