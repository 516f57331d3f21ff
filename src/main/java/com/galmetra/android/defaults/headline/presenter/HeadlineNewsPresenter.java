/*
 * Presenter for one channel's news page that attaches its view and creates a HeadlineNewsModel
 * bound to itself, adding no request or view logic of its own.
 */
package com.galmetra.android.defaults.headline.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.headline.model.HeadlineNewsModel;
import com.galmetra.android.defaults.headline.view.HeadlineNewsView;

public class HeadlineNewsPresenter extends BaseMVPPresenter<HeadlineNewsView, HeadlineNewsModel> {

    /**
     * 基本方法：头条分类新闻Presenter
     *
     * @param headlineNewsView 头条分类新闻View
     */
    public HeadlineNewsPresenter(HeadlineNewsView headlineNewsView) {
        attachView(headlineNewsView);
    }

    /**
     * 创建头条分类新闻Model
     *
     * @return 头条分类新闻Model
     */
    @Override
    protected HeadlineNewsModel initModel() {
        return new HeadlineNewsModel(this);
    }
}
