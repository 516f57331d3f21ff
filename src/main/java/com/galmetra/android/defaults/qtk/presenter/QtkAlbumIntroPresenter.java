/*
 * Binds an album introduction view to its model: the constructor attaches the view, and initModel
 * builds the model with this presenter passed to its constructor.
 */
package com.galmetra.android.defaults.qtk.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.qtk.model.QtkAlbumIntroModel;
import com.galmetra.android.defaults.qtk.view.QtkAlbumIntroView;

public class QtkAlbumIntroPresenter extends BaseMVPPresenter<QtkAlbumIntroView, QtkAlbumIntroModel> {

    public QtkAlbumIntroPresenter(QtkAlbumIntroView view) {
        attachView(view);
    }

    @Override
    protected QtkAlbumIntroModel initModel() {
        return new QtkAlbumIntroModel(this);
    }

}
