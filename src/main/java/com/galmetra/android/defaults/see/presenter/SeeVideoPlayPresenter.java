/*
 * Presenter for See video playback. The constructor attaches the view, and initModel builds a
 * model that points back at this presenter, as in the main-screen presenter.
 */
package com.galmetra.android.defaults.see.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.see.model.SeeVideoPlayModel;
import com.galmetra.android.defaults.see.view.SeeVideoPlayView;

public class SeeVideoPlayPresenter extends BaseMVPPresenter<SeeVideoPlayView, SeeVideoPlayModel> {

    public SeeVideoPlayPresenter(SeeVideoPlayView seeVideoPlayView) {
        attachView(seeVideoPlayView);
    }

    /**
     * The model receives this presenter as its back-reference.
     */
    @Override
    protected SeeVideoPlayModel initModel() {
        return new SeeVideoPlayModel(this);
    }

}
