package com.galmetra.android.defaults.qtk.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;

/**
 * @Description 专辑简介
 */
public interface QtkAlbumIntroView extends BaseMVPView {

}
