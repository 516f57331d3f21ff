/*
 * Model part of the See video-play MVP trio. It keeps a reference back to its presenter and, so
 * far, has no other state or behaviour.
 */
package com.galmetra.android.defaults.see.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.see.presenter.SeeVideoPlayPresenter;

public class SeeVideoPlayModel extends BaseMVPModel {

    private SeeVideoPlayPresenter mSeeVideoPlayPresenter;

    public  SeeVideoPlayModel(SeeVideoPlayPresenter seeVideoPlayPresenter ){
        mSeeVideoPlayPresenter = seeVideoPlayPresenter;
    }

    /**
     * Empty, since the model holds nothing else.
     */
    @Override
    protected void detachModel() {

    }
}
