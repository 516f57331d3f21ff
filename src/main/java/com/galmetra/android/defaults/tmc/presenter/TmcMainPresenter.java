/*
 * Presenter that attaches its view and creates a TmcMainModel bound to itself; it declares no
 * requests or callbacks of its own.
 */
package com.galmetra.android.defaults.tmc.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.tmc.model.TmcMainModel;
import com.galmetra.android.defaults.tmc.view.TmcMainView;

public class TmcMainPresenter extends BaseMVPPresenter<TmcMainView, TmcMainModel> {
    public TmcMainPresenter(TmcMainView view) {
        this.attachView(view);
    }

    @Override
    protected TmcMainModel initModel() {
        return new TmcMainModel(this);
    }
}
