package com.galmetra.android.defaults.headline.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;

/**
 * 头条新闻
 */
public interface HeadlineNewsView extends BaseMVPView{
}
