/*
 * Holds the photo wall release presenter for the MVP base class. It makes no requests, and its
 * detachModel releases nothing.
 */
package com.galmetra.android.defaults.tam.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.tam.presenter.TamPhotoWallReleasePresenter;

public class TamPhotoWallReleaseModel extends BaseMVPModel {
    private TamPhotoWallReleasePresenter mTamPhotoWallReleasePresenter;
    public TamPhotoWallReleaseModel(TamPhotoWallReleasePresenter tamPhotoWallReleasePresenter) {
        mTamPhotoWallReleasePresenter = tamPhotoWallReleasePresenter;
    }
    @Override
    protected void detachModel() {
    }
}
