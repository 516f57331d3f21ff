/*
 * Presenter that attaches the given view at construction and builds a LiveMainModel bound to
 * itself; it adds no actions of its own.
 */
package com.galmetra.android.defaults.live.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.live.model.LiveMainModel;
import com.galmetra.android.defaults.live.view.LiveMainView;

public class LiveMainPresenter extends BaseMVPPresenter<LiveMainView, LiveMainModel> {

    public LiveMainPresenter(LiveMainView view) {
        attachView(view);
    }

    @Override
    protected LiveMainModel initModel() {
        return new LiveMainModel(this);
    }
}
