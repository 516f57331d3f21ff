/*
 * Loads the category list for a view. loadData shows progress and asks the model. The model
 * answers with getCategoryListSuccess, which gives the CategoryDimensionInfo list to showCategory,
 * or with getCategoryListFailed, which shows the error.
 */
package com.galmetra.android.defaults.qtk.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.qtk.domain.CategoryDimensionInfo;
import com.galmetra.android.defaults.qtk.model.QtkCategoryModel;
import com.galmetra.android.defaults.qtk.view.QtkCategoryView;

import java.util.List;

public class QtkCategoryPresenter extends BaseMVPPresenter<QtkCategoryView, QtkCategoryModel> {

    public QtkCategoryPresenter(QtkCategoryView view) {
        attachView(view);
    }

    @Override
    protected QtkCategoryModel initModel() {
        return new QtkCategoryModel(this);
    }

    /**
     * 初始化数据
     */
    public void loadData() {
        mView.showProgress();
        mModel.getCategoryList();
    }

    public void getCategoryListSuccess(List<CategoryDimensionInfo> list) {
        // Both callbacks hide progress first, so the indicator closes however the request ends.
        mView.hideProgress();
        mView.showCategory(list);
    }

    public void getCategoryListFailed(AppErrorInfo errorInfo) {
        mView.hideProgress();
        mView.showErrorMessage(errorInfo);
    }
}
