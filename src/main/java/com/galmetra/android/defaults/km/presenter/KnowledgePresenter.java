/*
 * Mediates between a knowledgeView and KmDownloadModel: loadData shows progress and asks the model
 * for a knowledge item, and the model calls back one of the two result methods, each of which
 * hides progress before showing the item or the error.
 */
package com.galmetra.android.defaults.km.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.km.domain.KmKnowledgeDetail;
import com.galmetra.android.defaults.km.model.KmDownloadModel;
import com.galmetra.android.defaults.km.view.knowledgeView;

public class KnowledgePresenter extends BaseMVPPresenter<knowledgeView, KmDownloadModel> {

    public KnowledgePresenter(knowledgeView knowledgeView) {
        attachView(knowledgeView);
    }
    @Override
    protected KmDownloadModel initModel() {
        // Passes itself so the model can report results back.
        return new KmDownloadModel(this);
    }

    public void loadData(String knowledgeId) {
        mView.showProgress();
        mModel.getKnowledgeInfo(knowledgeId);
    }

    public void getKmInfoSuccess(KmKnowledgeDetail kmKnowledgeDetail) {
        mView.hideProgress();
        mView.showKnowledge(kmKnowledgeDetail);
    }

    public void getKmInfoFailed(AppErrorInfo appErrorInfo) {
        mView.hideProgress();
        mView.showErrorMessage(appErrorInfo);
    }
}
