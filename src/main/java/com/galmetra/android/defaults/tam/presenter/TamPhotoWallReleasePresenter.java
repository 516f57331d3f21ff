/*
 * Presenter for releasing a photo wall post. It attaches the given view when constructed and
 * supplies, through initModel, a TamPhotoWallReleaseModel built with this presenter; it adds no
 * request or callback methods of its own.
 */
package com.galmetra.android.defaults.tam.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.tam.model.TamPhotoWallReleaseModel;
import com.galmetra.android.defaults.tam.view.TamPhotoWallReleaseView;

/**
 * 发布帖子
 */

public class TamPhotoWallReleasePresenter extends BaseMVPPresenter<TamPhotoWallReleaseView, TamPhotoWallReleaseModel> {
    public TamPhotoWallReleasePresenter(TamPhotoWallReleaseView tamPhotoWallReleaseView) {
        attachView(tamPhotoWallReleaseView);
    }

    @Override
    protected TamPhotoWallReleaseModel initModel() {
        return new TamPhotoWallReleaseModel(this);
    }
}
