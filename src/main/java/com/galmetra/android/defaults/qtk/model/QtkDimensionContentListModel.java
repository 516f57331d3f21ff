/*
 * Model half of the dimension content list screen. It only keeps its presenter and issues no
 * requests.
 */
package com.galmetra.android.defaults.qtk.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.qtk.presenter.QtkDimensionContentListPresenter;

public class QtkDimensionContentListModel extends BaseMVPModel {
    
    private QtkDimensionContentListPresenter mQtkDimensionContentListPresenter;
    
    public QtkDimensionContentListModel(QtkDimensionContentListPresenter qtkDimensionContentListPresenter){
        this.mQtkDimensionContentListPresenter = qtkDimensionContentListPresenter;
    }

    @Override
    protected void detachModel() {
        
    }
    
}
