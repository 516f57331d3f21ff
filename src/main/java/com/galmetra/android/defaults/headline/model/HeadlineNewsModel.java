/*
 * Model for one channel's news page; it only keeps the presenter passed in, makes no requests, and
 * detachModel has nothing to release.
 */
package com.galmetra.android.defaults.headline.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.headline.presenter.HeadlineNewsPresenter;

public class HeadlineNewsModel extends BaseMVPModel {
    private HeadlineNewsPresenter mHeadlineNewsPresenter;

    /**
     * 头条分类新闻Model
     *
     * @param headlineNewsPresenter 头条分类新闻Presenter
     */
    public HeadlineNewsModel(HeadlineNewsPresenter headlineNewsPresenter) {
        mHeadlineNewsPresenter = headlineNewsPresenter;
    }

    @Override
    protected void detachModel() {

    }
}
