/*
 * Presenter for the See main screen. It binds the given view in its constructor and creates a
 * model that holds a reference back to it.
 */
package com.galmetra.android.defaults.see.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.see.model.SeeMainModel;
import com.galmetra.android.defaults.see.view.SeeMainView;

public class SeeMainPresenter extends BaseMVPPresenter<SeeMainView, SeeMainModel> {
    public SeeMainPresenter(SeeMainView seeMainView){
        attachView(seeMainView);
    }
    /**
     * Passes this presenter to the model so that the model can reach it later.
     */
    @Override
    protected SeeMainModel initModel() {
        return new SeeMainModel(this);
    }
}
