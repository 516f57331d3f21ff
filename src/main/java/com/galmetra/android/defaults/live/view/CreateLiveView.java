/*
 * View contract for creating a live event; on top of the base view, it receives the created event
 * info on success.
 */
package com.galmetra.android.defaults.live.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.live.domain.VHallActivityInfo;

/**
 * 创建直播
 */
public interface CreateLiveView extends BaseMVPView {

    void showCreateLiveSuccess(VHallActivityInfo activityInfo);
}
