/*
 * Attaches a dimension content list view and supplies its model, which is built with this
 * presenter. Beyond what BaseMVPPresenter provides, the class adds no requests of its own.
 */
package com.galmetra.android.defaults.qtk.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.qtk.model.QtkDimensionContentListModel;
import com.galmetra.android.defaults.qtk.view.QtkDimensionContentListView;

public class QtkDimensionContentListPresenter extends BaseMVPPresenter<QtkDimensionContentListView, QtkDimensionContentListModel> {
    public QtkDimensionContentListPresenter(QtkDimensionContentListView view) {
        attachView(view);
    }

    @Override
    protected QtkDimensionContentListModel initModel() {
        return new QtkDimensionContentListModel(this);
    }
}
