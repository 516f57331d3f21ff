package com.galmetra.android.defaults.live.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;

/**
 * 微吼直播列表
 */
public interface VHallLiveMainView extends BaseMVPView {

    /**
     * 是否显示创建直播按钮
     *
     * @param canCreateActivity 当前账号是否可以创建直播，null时显示
     */
    void showCreateActivityBtn(Boolean canCreateActivity);
}
