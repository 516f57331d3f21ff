/*
 * Presenter of the headline index screen, between HeadlineIndexView and HeadlineIndexModel: the
 * view asks for channels, the model fetches them and calls back one of the two result methods,
 * which then drive the view.
 */
package com.galmetra.android.defaults.headline.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.headline.domain.HeadlineChannel;
import com.galmetra.android.defaults.headline.model.HeadlineIndexModel;
import com.galmetra.android.defaults.headline.view.HeadlineIndexView;

import java.util.List;

public class HeadlineIndexPresenter extends BaseMVPPresenter<HeadlineIndexView, HeadlineIndexModel> {

    /**
     * 头条导读Presenter
     * @param headlineIndexView 头条导读View
     */
    public HeadlineIndexPresenter(HeadlineIndexView headlineIndexView) {
        attachView(headlineIndexView);
    }

    /**
     * 创建头条导读Mode
     * @return 头条导读Model
     */
    @Override
    protected HeadlineIndexModel initModel() {
        return new HeadlineIndexModel(this);
    }

    public void getHeadlineCategorys() {
        // Progress is shown before the request; both result methods hide it again.
        mView.showProgress();
        mModel.getHeadlineCategorys();
    }

    public void getHeadlineCategorysSuccess(List<HeadlineChannel> headlineCategoryList) {
        mView.hideProgress();
        mView.showKategoryBar(headlineCategoryList);
    }

    public void getHeadlineCategorysFailed(AppErrorInfo errorInfo, List<HeadlineChannel> categoryList) {
        mView.hideProgress();
        mView.showErrorMessage(errorInfo);
        // The fallback list from the model still reaches the view, so the tab bar is built even
        // after an error.
        mView.showKategoryBar(categoryList);
    }
}
