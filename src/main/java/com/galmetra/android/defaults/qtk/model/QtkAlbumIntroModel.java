/*
 * Model half of the album intro screen. It only holds its presenter and makes no requests.
 */
package com.galmetra.android.defaults.qtk.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.qtk.presenter.QtkAlbumIntroPresenter;

public class QtkAlbumIntroModel extends BaseMVPModel {

    private QtkAlbumIntroPresenter mQtkAlbumIntroPresenter;

    public QtkAlbumIntroModel(QtkAlbumIntroPresenter qtkAlbumIntroPresenter) {
        this.mQtkAlbumIntroPresenter = qtkAlbumIntroPresenter;
    }

    @Override
    protected void detachModel() {

    }
}
