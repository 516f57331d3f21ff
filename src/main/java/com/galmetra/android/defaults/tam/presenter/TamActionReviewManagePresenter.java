/*
 * Marks a piece of review material as important. markImportant shows progress and passes the
 * material ID and type to the model, which reports back through markImportantSuccess or
 * markImportantFailed. The view and model fields come from BaseMVPPresenter: the constructor
 * attaches the view, and initModel supplies a model built around this presenter.
 */
package com.galmetra.android.defaults.tam.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.tam.model.TamActionReviewManageModel;
import com.galmetra.android.defaults.tam.view.TamActionReviewManageView;

/**
 * Tam环节管理Presenter
 */
public class TamActionReviewManagePresenter extends BaseMVPPresenter<TamActionReviewManageView, TamActionReviewManageModel> {
    public TamActionReviewManagePresenter(TamActionReviewManageView tamActionReviewManageView) {
        attachView(tamActionReviewManageView);
    }

    @Override
    protected TamActionReviewManageModel initModel() {
        // The model is created with this presenter so it can call markImportantSuccess and
        // markImportantFailed.
        return new TamActionReviewManageModel(this);
    }

    /**
     * @param actMatId      TAM人工审核素材ID
     * @param importantType 重要活动标记
     */
    public void markImportant(String actMatId, String importantType) {
        mView.showProgress();
        mModel.markImportant(actMatId, importantType);
    }

    public void markImportantSuccess() {
        // On success only the progress indicator is hidden, and the view gets no other update.
        mView.hideProgress();
    }

    public void markImportantFailed(AppErrorInfo appErrorInfo) {
        mView.hideProgress();
        mView.showErrorMessage(appErrorInfo);
    }
}
