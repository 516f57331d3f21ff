package com.galmetra.android.defaults.qtk.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.ximalaya.ting.android.opensdk.model.customized.CustomizedAlbumColumnDetail;

/**
 * @Description 广场
 */
public interface QtkSquareView extends BaseMVPView {

    /**
     * 显示广场列表
     *
     * @param albumColumnDetail
     */
    void showColumnAlbumItemGridView(CustomizedAlbumColumnDetail albumColumnDetail);

}
