/*
 * MVP view contract whose one callback hands over the headline channels to show as a category bar.
 */
package com.galmetra.android.defaults.headline.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.headline.domain.HeadlineChannel;

import java.util.List;

/**
 * 获取头条栏目接口
 *
 */
public interface HeadlineIndexView extends BaseMVPView {

	void showKategoryBar(List<HeadlineChannel> headlineChannelList);
}
