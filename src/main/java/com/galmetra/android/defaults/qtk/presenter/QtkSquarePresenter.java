/*
 * Loads the customized album columns for a given dimension into the square view. loadData shows
 * progress and asks the model. On success, progress is hidden and the CustomizedAlbumColumnDetail
 * is passed to the grid; on failure, progress is hidden and the error is shown.
 */
package com.galmetra.android.defaults.qtk.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.qtk.model.QtkSquareModel;
import com.galmetra.android.defaults.qtk.view.QtkSquareView;
import com.ximalaya.ting.android.opensdk.model.customized.CustomizedAlbumColumnDetail;

public class QtkSquarePresenter extends BaseMVPPresenter<QtkSquareView, QtkSquareModel> {

    public QtkSquarePresenter(QtkSquareView view) {
        attachView(view);
    }

    @Override
    protected QtkSquareModel initModel() {
        return new QtkSquareModel(this);
    }

    /**
     * 初始化数据
     * @param dimension
     */
    public void loadData(String dimension) {
        // The dimension string is handed to the model unchanged, and this presenter keeps no state
        // between loads.
        mView.showProgress();
        mModel.getCustomizedAlbumColumns(dimension);
    }

    public void getCustomizedAlbumColumnSuccess(CustomizedAlbumColumnDetail customizedAlbumColumnDetail) {
        mView.hideProgress();
        mView.showColumnAlbumItemGridView(customizedAlbumColumnDetail);
    }

    public void getCustomizedAlbumColumnsTotalFailed(AppErrorInfo errorInfo) {
        mView.hideProgress();
        mView.showErrorMessage(errorInfo);
    }
}
